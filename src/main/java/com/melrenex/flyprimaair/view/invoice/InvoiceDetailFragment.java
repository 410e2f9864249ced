/*
 * Shows the form for one invoice heading, in add mode when mDetailId is null or empty and in edit
 * mode otherwise. The mode decides the title and the roles of the two bottom buttons: cancel and
 * confirm when adding, edit and delete when editing, and onClick checks the same condition to pick
 * the action. initData makes the request bean and asks the presenter for data; the reply arrives
 * in showInvoiceDetail, which builds the two choice dialogs and prefills the form. The dialogs and
 * the prefill write type values into the shared mInvoiceRequestBean, sendInvoice validates the
 * form and copies the text fields into it, and presenter results return through the show
 * callbacks.
 */
package com.melrenex.flyprimaair.view.invoice;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrenex.flyprimaair.MyApplication;
import com.melrenex.flyprimaair.R;
import com.melrenex.flyprimaair.contract.InvoiceDetailContract;
import com.melrenex.flyprimaair.model.MenuBean;
import com.melrenex.flyprimaair.model.request.InvoiceRequestBean;
import com.melrenex.flyprimaair.presenter.InvoiceDetailPresenter;
import com.melrenex.flyprimaair.utils.Constant;
import com.melrenex.flyprimaair.utils.FastClickUtils;
import com.melrenex.flyprimaair.view.base.BaseFragment;
import com.melrenex.flyprimaair.widget.BottomMenuDialog;
import com.melrenex.flyprimaair.widget.CustomDialog;

import java.util.List;
import java.util.Objects;

public class InvoiceDetailFragment extends BaseFragment<InvoiceDetailPresenter> implements
        InvoiceDetailContract.View,
        View.OnClickListener {

    /**
     * Null or empty means add mode; otherwise it is the record id passed to getData, to
     * deleteInvoice and, through the bean, to updateInvoice.
     */
    private final String mDetailId;
    private TextView mTvHeadingType = null;
    private TextView mTvInvoiceType = null;
    private TextView mTvInvoiceHeading = null;
    private TextView mTvUserId = null;
    private TextView mBankName = null;
    private TextView mBankNo = null;
    private TextView mAddress = null;
    private TextView mMobile = null;
    /**
     * Both dialogs stay null until showInvoiceDetail receives a non-empty choice list; until then,
     * tapping the matching row does nothing.
     */
    private BottomMenuDialog mInvoiceHeadTypeDialog = null;
    private BottomMenuDialog mInvoiceTypeDialog = null;
    /**
     * Shared form state sent to the presenter. Heading type and invoice type are set only by
     * prefill or a dialog choice; the text fields are copied in only by sendInvoice, after
     * validation.
     */
    private InvoiceRequestBean mInvoiceRequestBean = null;

    public InvoiceDetailFragment(String detailId) {
        mDetailId = detailId;
    }

    @Override
    protected InvoiceDetailPresenter createPresenter() {
        return new InvoiceDetailPresenter();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invoice_detail;
    }

    @Override
    protected void initView() {
        ImageButton backBtn = mRootView.findViewById(R.id.img_btn_back);
        backBtn.setOnClickListener(this);
        TextView titleTv = mRootView.findViewById(R.id.tv_title);
        if (TextUtils.isEmpty(mDetailId)) {
            titleTv.setText(R.string.invoice_detail_add_title);
        } else {
            titleTv.setText(R.string.invoice_detail_title);
        }

        LinearLayout llHeadingType = mRootView.findViewById(R.id.linear_heading_type);
        llHeadingType.setOnClickListener(this);
        mTvHeadingType = mRootView.findViewById(R.id.tv_heading_type);

        LinearLayout llInvoiceType = mRootView.findViewById(R.id.linear_invoice_type);
        llInvoiceType.setOnClickListener(this);
        mTvInvoiceType = mRootView.findViewById(R.id.tv_invoice_type);

        mTvInvoiceHeading = mRootView.findViewById(R.id.et_invoice_heading);
        mTvUserId = mRootView.findViewById(R.id.et_user_id);

        mBankName = mRootView.findViewById(R.id.et_bank_name);
        mBankNo = mRootView.findViewById(R.id.et_bank_no);
        mAddress = mRootView.findViewById(R.id.et_address);
        mMobile = mRootView.findViewById(R.id.et_mobile);
        Button leftBtn = mRootView.findViewById(R.id.btn_left);
        if (TextUtils.isEmpty(mDetailId)) {
            leftBtn.setText(getString(R.string.cancel));
        } else {
            leftBtn.setText(getString(R.string.edit));
        }
        leftBtn.setOnClickListener(this);
        Button rightBtn = mRootView.findViewById(R.id.btn_right);
        if (TextUtils.isEmpty(mDetailId)) {
            rightBtn.setText(getString(R.string.confirm));
        } else {
            rightBtn.setText(getString(R.string.delete));
        }
        rightBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Created before the data request, because showInvoiceDetail and the dialog listeners
        // write into it and sendInvoice reads it.
        mInvoiceRequestBean = new InvoiceRequestBean();
        // Requested in both modes with the possibly empty id; showInvoiceDetail skips the prefill
        // when the reply carries no record.
        mPresenter.getData(mDetailId);
    }


    @Override
    public void onClick(View v) {
        // Drops taps that come too soon after the last one, so a double tap cannot send the
        // invoice twice or open a dialog twice.
        if (FastClickUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (R.id.img_btn_back == id) {
            closeCurrentFragment();
        } else if (R.id.btn_left == id) {
            if (TextUtils.isEmpty(mDetailId)) {
                // cancel
                closeCurrentFragment();
            } else {
                // edit
                sendInvoice();
            }
        } else if (R.id.linear_heading_type == id) {
            if (mInvoiceHeadTypeDialog == null) {
                return;
            }
            // Shown on the parent fragment manager with no tag.
            mInvoiceHeadTypeDialog.show(getParentFragmentManager(), null);
        } else if (R.id.linear_invoice_type == id) {
            if (mInvoiceTypeDialog == null) {
                return;
            }
            mInvoiceTypeDialog.show(getParentFragmentManager(), null);
        } else if (R.id.btn_right == id) {
            // In edit mode, deletion needs a second step: deleteInvoice runs only from the confirm
            // button of the prompt.
            if (TextUtils.isEmpty(mDetailId)) {
                // confirm
                sendInvoice();
            } else {
                // delete
                new CustomDialog(MyApplication.getCurrentActivity())
                        .setMessage(getString(R.string.delete_hint))
                        .setOnConfirmListener(v1 -> mPresenter.deleteInvoice(mDetailId))
                        .setCancelEnable(true)
                        .show();
            }
        }
    }

    @Override
    public void showInvoiceDetail(List<MenuBean> headingTypes,
                                  List<MenuBean> invoiceTypes,
                                  InvoiceRequestBean detail) {
        // Each non-empty list replaces its dialog; an empty or null list keeps the earlier dialog,
        // or none.
        if (headingTypes != null && !headingTypes.isEmpty()) {
            mInvoiceHeadTypeDialog = new BottomMenuDialog(headingTypes, mOnHeadingTypeItemClickListener);
        }
        if (invoiceTypes != null && !invoiceTypes.isEmpty()) {
            mInvoiceTypeDialog = new BottomMenuDialog(invoiceTypes, mOnInvoiceTypeItemClickListener);
        }
        if (detail != null) {
            int headingType = detail.getHeadingType();
            // Prefill finds the entry whose value equals the record's heading type and copies both
            // its name and its value. For example, with headingType 2 and entries valued 1 and 2,
            // the second entry's name is shown and 2 goes into the bean. With no match, or no
            // list, neither the label nor the bean changes.
            if (headingTypes != null) {
                for (MenuBean bean : headingTypes) {
                    if (Objects.equals(bean.getValue(), headingType)) {
                        mTvHeadingType.setText(bean.getName());
                        mInvoiceRequestBean.setHeadingType(bean.getValue());
                        break;
                    }
                }
            }

            int type = detail.getType();
            if (invoiceTypes != null) {
                for (MenuBean bean : invoiceTypes) {
                    if (Objects.equals(bean.getValue(), type)) {
                        mTvInvoiceType.setText(bean.getName());
                        mInvoiceRequestBean.setType(bean.getValue());
                        break;
                    }
                }
            }

            // Text fields are filled only from non-empty values, so an empty one keeps the field's
            // current text; these values reach the bean only when sendInvoice reads the fields
            // back.
            String name = detail.getName();
            if (!TextUtils.isEmpty(name)) {
                mTvInvoiceHeading.setText(name);
            }

            String no = detail.getNo();
            if (!TextUtils.isEmpty(no)) {
                mTvUserId.setText(no);
            }

            String bankName = detail.getBankName();
            if (!TextUtils.isEmpty(bankName)) {
                mBankName.setText(bankName);
            }

            String bankNo = detail.getBankNo();
            if (!TextUtils.isEmpty(bankNo)) {
                mBankNo.setText(bankNo);
            }

            String address = detail.getAddress();
            if (!TextUtils.isEmpty(address)) {
                mAddress.setText(address);
            }

            String mobile = detail.getMobile();
            if (!TextUtils.isEmpty(mobile)) {
                mMobile.setText(mobile);
            }
        }
    }

    @Override
    public void showAddInvoiceSuccess() {
        // Adding closes at once, while update and delete first show a message and close only when
        // it is confirmed.
        closeCurrentFragment();
    }

    @Override
    public void showAddInvoiceFail() {
    }

    @Override
    public void showUpdateInvoiceSuccess() {
        new CustomDialog(MyApplication.getCurrentActivity())
                .setMessage(getString(R.string.invoice_detail_update_success))
                .setOnConfirmListener(v -> closeCurrentFragment())
                .show();

    }

    @Override
    public void showUpdateInvoiceFail() {
    }

    @Override
    public void showDeleteInvoiceSuccess() {
        new CustomDialog(MyApplication.getCurrentActivity())
                .setMessage(getString(R.string.invoice_detail_delete_success))
                .setOnConfirmListener(v -> closeCurrentFragment())
                .show();
    }

    @Override
    public void showDeleteInvoiceFail() {
    }

    @Override
    public void showGetDetailFail() {
    }

    /**
     * Choosing a heading type shows its name and stores its value; apart from the prefill, this is
     * the only place the bean's heading type is set.
     */
    private final BottomMenuDialog.OnItemClickListener mOnHeadingTypeItemClickListener =
            (value, name) -> {
                mTvHeadingType.setText(name);
                mInvoiceRequestBean.setHeadingType(value);
            };

    private final BottomMenuDialog.OnItemClickListener mOnInvoiceTypeItemClickListener =
            (value, name) -> {
                mTvInvoiceType.setText(name);
                mInvoiceRequestBean.setType(value);
            };

    /**
     * Checks run in a fixed order (heading type, invoice type, heading text, user id), and the
     * first failure shows its message and stops, so the user sees one problem at a time. Bank
     * name, bank number, address and mobile are optional and are copied even when empty. Fields
     * are copied in only after every check passes, and then the mode picks add or update.
     */
    private void sendInvoice() {
        // A heading type of DEFAULT (not chosen) blocks sending, the same as an empty required field.
        if (Constant.InitValue.DEFAULT == mInvoiceRequestBean.getHeadingType()) {
            // 显示抬头类型
            new CustomDialog(MyApplication.getCurrentActivity())
                    .setMessage(getString(R.string.error_heading_type_empty))
                    .show();
            return;
        }
        if (Constant.InitValue.DEFAULT == mInvoiceRequestBean.getType()) {
            // 显示发票类型
            new CustomDialog(MyApplication.getCurrentActivity())
                    .setMessage(getString(R.string.error_invoice_type_empty))
                    .show();
            return;
        }

        if (TextUtils.isEmpty(mTvInvoiceHeading.getText().toString())) {
            // 显示发票抬头类型
            new CustomDialog(MyApplication.getCurrentActivity())
                    .setMessage(getString(R.string.error_invoice_heading_empty))
                    .show();
            return;
        }

        if (TextUtils.isEmpty(mTvUserId.getText().toString())) {
            new CustomDialog(MyApplication.getCurrentActivity())
                    .setMessage(getString(R.string.error_user_id_empty))
                    .show();
            return;
        }

        mInvoiceRequestBean.setName(mTvInvoiceHeading.getText().toString());
        mInvoiceRequestBean.setNo(mTvUserId.getText().toString());
        mInvoiceRequestBean.setBankName(mBankName.getText().toString());
        mInvoiceRequestBean.setBankNo(mBankNo.getText().toString());
        mInvoiceRequestBean.setAddress(mAddress.getText().toString());
        mInvoiceRequestBean.setMobile(mMobile.getText().toString());
        if (TextUtils.isEmpty(mDetailId)) {
            mPresenter.addInvoice(mInvoiceRequestBean);
        } else {
            // Only update sets the id on the bean; in add mode the bean, created fresh in
            // initData, never gets one.
            mInvoiceRequestBean.setId(mDetailId);
            mPresenter.updateInvoice(mInvoiceRequestBean);
        }
    }
}
