/*
 * Shows a passenger form that works in two modes chosen by the passenger id. With no id it adds a
 * passenger; with an id it loads that passenger and lets the user resubmit the edited fields or
 * delete the record. initView labels the title and both buttons by mode, and initData asks the
 * presenter for an existing record. The presenter answers through the show* callbacks, which fill
 * the fields or confirm success in a dialog that closes the fragment. Add and edit both go through
 * sendPassenger, which validates the three fields before any request is made.
 */
package com.melrenex.flyprimaair.view.passenger;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melrenex.flyprimaair.MyApplication;
import com.melrenex.flyprimaair.R;
import com.melrenex.flyprimaair.contract.PassengerDetailContract;
import com.melrenex.flyprimaair.model.response.PassengerResponseBean;
import com.melrenex.flyprimaair.presenter.PassengerDetailPresenter;
import com.melrenex.flyprimaair.utils.Constant;
import com.melrenex.flyprimaair.utils.FastClickUtils;
import com.melrenex.flyprimaair.view.base.BaseFragment;
import com.melrenex.flyprimaair.widget.CustomDialog;

public class PassengerDetailFragment extends BaseFragment<PassengerDetailPresenter> implements PassengerDetailContract.View, View.OnClickListener {

    /**
     * Null or empty selects add mode; any other value is the record id used for get, update and
     * delete. It is fixed at construction, so the mode never changes while the fragment lives.
     */
    private final String mPassengerId;

    private EditText mEtName = null;
    private EditText mEtMobile = null;
    private EditText mEtIdNo = null;

    public PassengerDetailFragment(String passengerId) {
        mPassengerId = passengerId;
    }

    @Override
    protected PassengerDetailPresenter createPresenter() {
        return new PassengerDetailPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_passenger_detail;
    }

    @Override
    protected void initView() {
        // Resizes the window when the keyboard opens and asks for the keyboard to be shown on
        // entry. The flags are set on the activity's window, not only on this fragment.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        mRootView.findViewById(R.id.img_btn_back).setOnClickListener(this);
        TextView tvTitle = mRootView.findViewById(R.id.tv_title);
        if (TextUtils.isEmpty(mPassengerId)) {
            tvTitle.setText(R.string.passenger_detail_add_title);
        } else {
            tvTitle.setText(R.string.passenger_detail_title);
        }

        mEtName = mRootView.findViewById(R.id.et_name);
        mEtMobile = mRootView.findViewById(R.id.et_mobile);
        mEtIdNo = mRootView.findViewById(R.id.et_id_no);

        // The two buttons change meaning with the mode: Cancel and Confirm when adding, Edit and
        // Delete for an existing passenger. onClick repeats the same id test to pick the action.
        Button btnLeft = mRootView.findViewById(R.id.btn_left);
        if (TextUtils.isEmpty(mPassengerId)) {
            btnLeft.setText(getString(R.string.cancel));
        } else {
            btnLeft.setText(getString(R.string.edit));
        }
        btnLeft.setOnClickListener(this);

        Button btnRight = mRootView.findViewById(R.id.btn_right);
        if (TextUtils.isEmpty(mPassengerId)) {
            btnRight.setText(getString(R.string.confirm));
        } else {
            btnRight.setText(getString(R.string.delete));
        }
        btnRight.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Only an existing passenger is fetched. Its result arrives in showGetPassengerSuccess,
        // which writes into the EditTexts found in initView, so those must already be set.
        if (!TextUtils.isEmpty(mPassengerId)) {
            mPresenter.getPassenger(mPassengerId);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that isFastClick flags are dropped before the view id is read, so such a tap
        // reaches neither sendPassenger nor the delete dialog.
        if (FastClickUtils.isFastClick()) {
            return;
        }

        int id = v.getId();
        if (R.id.img_btn_back == id) {
            closeCurrentFragment();
        } else if (R.id.btn_left == id) {
            //取消、编辑
            if (TextUtils.isEmpty(mPassengerId)) {
                closeCurrentFragment();
            } else {
                sendPassenger();
            }
        } else if (R.id.btn_right == id) {
            //确定、删除
            if (TextUtils.isEmpty(mPassengerId)) {
                sendPassenger();
            } else {
                // Deleting needs a second confirmation: the presenter is called only from the
                // dialog's confirm listener, and the dialog can be cancelled instead.
                new CustomDialog(MyApplication.getCurrentActivity())
                        .setMessage(getString(R.string.delete_hint))
                        .setOnConfirmListener(view -> mPresenter.deletePassenger(mPassengerId))
                        .setCancelEnable(true)
                        .show();
            }
        }
    }

    @Override
    public void showAddPassengerSuccess() {
        closeCurrentFragment();
    }

    @Override
    public void showAddPassengerFail() {

    }

    @Override
    public void showGetPassengerSuccess(PassengerResponseBean.PassengerBean bean) {
        // A null record leaves the form untouched. Each field is written only when its value is
        // non-empty, so a record with a name but no id number fills the name and leaves the id
        // field as it was.
        if (bean == null) {
            return;
        }

        String name = bean.getName();
        if (!TextUtils.isEmpty(name)) {
            mEtName.setText(name);
        }

        String mobile = bean.getMobile();
        if (!TextUtils.isEmpty(mobile)) {
            mEtMobile.setText(mobile);
        }

        String idNo = bean.getIdNo();
        if (!TextUtils.isEmpty(idNo)) {
            mEtIdNo.setText(idNo);
        }
    }

    @Override
    public void showGetPassengerFail() {

    }

    @Override
    public void showUpdatePassengerSuccess() {
        // After an update the fragment stays open until the user confirms this message; only then
        // does it close.
        new CustomDialog(MyApplication.getCurrentActivity())
                .setMessage(getString(R.string.passenger_detail_update_success))
                .setOnConfirmListener(view -> closeCurrentFragment())
                .show();
    }

    @Override
    public void showUpdatePassengerFail() {

    }

    @Override
    public void showDeletePassengerSuccess() {
        // As with an update, the fragment closes only when the success message is confirmed.
        new CustomDialog(MyApplication.getCurrentActivity())
                .setMessage(getString(R.string.passenger_detail_delete_success))
                .setOnConfirmListener(view -> closeCurrentFragment())
                .show();
    }

    @Override
    public void showDeletePassengerFail() {

    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows its own message and
     * sends no request: name empty, mobile empty, mobile not matching PHONE, id number empty, id
     * number not matching ID_NO. For example, a filled name with an empty mobile reports only the
     * empty phone, whatever the id field holds. Text is taken as typed without trimming, so a name
     * of three spaces has length 3 and passes the empty test.
     */
    private void sendPassenger() {
        String name = mEtName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            new CustomDialog(MyApplication.getCurrentActivity())
                    .setMessage(getString(R.string.error_passenger_name_empty))
                    .show();
            return;
        }

        String mobile = mEtMobile.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            new CustomDialog(MyApplication.getCurrentActivity())
                    .setMessage(getString(R.string.error_phone_empty))
                    .show();
            return;
        }

        if (!mobile.matches(Constant.MatchRule.PHONE)) {
            new CustomDialog(MyApplication.getCurrentActivity())
                    .setMessage(getString(R.string.error_phone_rule))
                    .show();
            return;
        }

        String idNo = mEtIdNo.getText().toString();
        if (TextUtils.isEmpty(idNo)) {
            new CustomDialog(MyApplication.getCurrentActivity())
                    .setMessage(getString(R.string.error_id_no_empty))
                    .show();
            return;
        }

        if (!idNo.matches(Constant.MatchRule.ID_NO)) {
            new CustomDialog(MyApplication.getCurrentActivity())
                    .setMessage(getString(R.string.error_id_no_rule))
                    .show();
            return;
        }

        // The same mode test as in initView picks add or update; update also passes the fixed id.
        if (TextUtils.isEmpty(mPassengerId)) {
            mPresenter.addPassenger(name, mobile, idNo);
        } else {
            mPresenter.updatePassenger(mPassengerId, name, mobile, idNo);
        }
    }
}
