/*
 * Builds the account screen: a header with avatar, nickname and signature, four order tabs driving
 * one embedded OrderListFragment, and rows that open passenger, invoice, settings and about
 * screens or start a call to customer service. initView finds the views and creates the order
 * list. initData then registers with EventBus, places that list in fragment_order and asks the
 * presenter for user info. Later changes arrive as a MessageEvent on onEvent, which refreshes the
 * header or the unpaid badge. onDestroy unregisters, pairing the registration made in initData.
 */
package com.melrenex.flyprimaair.view.mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melrenex.flyprimaair.MyApplication;
import com.melrenex.flyprimaair.R;
import com.melrenex.flyprimaair.contract.MineContract;
import com.melrenex.flyprimaair.model.MessageEvent;
import com.melrenex.flyprimaair.model.response.UserResponseBean;
import com.melrenex.flyprimaair.presenter.MinePresenter;
import com.melrenex.flyprimaair.utils.Constant;
import com.melrenex.flyprimaair.utils.FastClickUtils;
import com.melrenex.flyprimaair.view.base.BaseFragment;
import com.melrenex.flyprimaair.view.invoice.InvoiceListFragment;
import com.melrenex.flyprimaair.view.order.OrderListFragment;
import com.melrenex.flyprimaair.view.passenger.PassengerListFragment;
import com.melrenex.flyprimaair.view.setting.SettingFragment;
import com.melrenex.flyprimaair.widget.CustomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment<MinePresenter> implements MineContract.View, View.OnClickListener {
    /**
     * Request code sent with the CALL_PHONE permission request. It is public, so code handling the
     * result in the host activity can compare against it.
     */
    public static final int CALL_PHONE_REQUEST_CODE = 1;

    private ImageView mImgHead = null;
    private TextView mTvName = null;
    private TextView mTvSignature = null;
    /**
     * Badge text, set only from UNPAID_NUMBER events and capped at 99.
     */
    private TextView mTvUnpaidNumber = null;

    /**
     * Labels of the four order tabs; setOrderSelectStyle toggles their selected state and bold
     * face together.
     */
    private TextView mTvPendingOrder = null;
    private TextView mTvDepositOrder = null;
    private TextView mTvFullPaymentOrder = null;
    private TextView mTvAllOrder = null;

    /**
     * Created in initView and reused for every tab, so initData depends on initView having run
     * first.
     */
    private OrderListFragment mFragmentOrder = null;

    @Override
    protected MinePresenter createPresenter() {
        return new MinePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        mImgHead = mRootView.findViewById(R.id.img_head);
        mTvName = mRootView.findViewById(R.id.tv_name);
        mTvSignature = mRootView.findViewById(R.id.tv_personal_signature);
        mTvUnpaidNumber=mRootView.findViewById(R.id.tv_unpaid_number);

        RelativeLayout relativePendingOrder = mRootView.findViewById(R.id.relative_pending_order);
        relativePendingOrder.setOnClickListener(this);
        mTvPendingOrder = mRootView.findViewById(R.id.tv_pending_order);
        LinearLayout linearDepositOrder = mRootView.findViewById(R.id.linear_deposit_order);
        linearDepositOrder.setOnClickListener(this);
        mTvDepositOrder = mRootView.findViewById(R.id.tv_deposit_order);
        LinearLayout linearFullPaymentOrder = mRootView.findViewById(R.id.linear_full_payment_order);
        linearFullPaymentOrder.setOnClickListener(this);
        mTvFullPaymentOrder = mRootView.findViewById(R.id.tv_full_payment_order);
        LinearLayout linearAllOrder = mRootView.findViewById(R.id.linear_all_order);
        linearAllOrder.setOnClickListener(this);
        mTvAllOrder = mRootView.findViewById(R.id.tv_all_order);
        // One list instance is created and kept; tab clicks call refresh on it instead of
        // replacing it. UNPAID matches the pending tab selected below.
        mFragmentOrder = new OrderListFragment(Constant.OrderType.UNPAID);
        LinearLayout linearPassenger = mRootView.findViewById(R.id.linear_passenger);
        linearPassenger.setOnClickListener(this);
        LinearLayout linearVoice = mRootView.findViewById(R.id.linear_voice);
        linearVoice.setOnClickListener(this);
        LinearLayout linearCustomer = mRootView.findViewById(R.id.linear_customer);
        linearCustomer.setOnClickListener(this);
        LinearLayout linearSetting = mRootView.findViewById(R.id.linear_setting);
        linearSetting.setOnClickListener(this);
        LinearLayout linearAbout = mRootView.findViewById(R.id.linear_about);
        linearAbout.setOnClickListener(this);

        // Pending is the starting tab and must stay in step with the UNPAID given to OrderListFragment.
        setOrderSelectStyle(R.id.tv_pending_order);
    }

    @Override
    protected void initData() {
        // Must stay paired with the unregister in onDestroy; otherwise EventBus keeps a reference
        // to this fragment and can deliver events to its views after it is gone.
        EventBus.getDefault().register(this);
        // Puts the already created order list into the fragment_order container before user info
        // is requested.
        openFragment(R.id.fragment_order, mFragmentOrder);
        mPresenter.getUserInfo();
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, so no event reaches this fragment during teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Clicks that FastClickUtils reports as too fast are dropped before the view id is read.
        if (FastClickUtils.isFastClick()) {
            return;
        }
        int id = view.getId();
        // Each tab refreshes with its Constant.OrderType. The highlighted tab
        // and the refresh index must change together.
        if (R.id.relative_pending_order == id) {
            setOrderSelectStyle(R.id.tv_pending_order);
            mFragmentOrder.refresh(Constant.OrderType.UNPAID);
        } else if (R.id.linear_deposit_order == id) {
            setOrderSelectStyle(R.id.tv_deposit_order);
            mFragmentOrder.refresh(Constant.OrderType.DEPOSIT);
        } else if (R.id.linear_full_payment_order == id) {
            setOrderSelectStyle(R.id.tv_full_payment_order);
            mFragmentOrder.refresh(Constant.OrderType.FULL_PAYMENT);
        } else if (R.id.linear_all_order == id) {
            setOrderSelectStyle(R.id.tv_all_order);
            mFragmentOrder.refresh(Constant.OrderType.ALL);
        } else if (R.id.linear_passenger == id) {
            // Each row opens a new fragment instance on every click; the false argument to
            // PassengerListFragment is passed through as is.
            openFragment(new PassengerListFragment(false));
        } else if (R.id.linear_voice == id) {
            openFragment(new InvoiceListFragment());
        } else if (R.id.linear_customer == id) {
            // Dials only if CALL_PHONE is already granted. Otherwise ifHaveCallPhonePermission
            // shows the request dialog and this click ends without dialing, so the user must tap
            // again after granting.
            if (ifHaveCallPhonePermission()) {//如果有权限则直接拨号
                callPhone();
            }
        } else if (R.id.linear_setting == id) {
            openFragment(new SettingFragment());
        } else if (R.id.linear_about == id) {
            openFragment(new AboutFragment());
        }
    }

    /**
     * Delivered on the main thread, so views are updated directly. REFRESH_USER_INFO reloads name,
     * signature and avatar from the global user info. UNPAID_NUMBER sets the unpaid badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        int type = event.getType();
        if (type == Constant.EventBusType.REFRESH_USER_INFO) {
            // Values come from MyApplication's global user bean, not from the event. Nickname and
            // signature overwrite the header only when non-empty, so an empty value leaves the
            // previous text shown.
            String nickName = MyApplication.getGlobalBean().getUserInfo().getNickName();
            if (!TextUtils.isEmpty(nickName)) {
                mTvName.setText(nickName);
            }

            String signature = MyApplication.getGlobalBean().getUserInfo().getSignature();
            if (!TextUtils.isEmpty(signature)) {
                mTvSignature.setText(signature);
            }

            // The avatar is always reloaded here. Its URL is Constant.URL.HEAD followed by
            // hurlLink, drawn circle-cropped into mImgHead.
            String hurlLink = MyApplication.getGlobalBean().getUserInfo().getHurlLink();
            Glide.with(requireContext())
                    .load(Constant.URL.HEAD + hurlLink)
                    .apply(new RequestOptions().circleCrop())
                    .into(mImgHead);
        } else if (type == Constant.EventBusType.UNPAID_NUMBER) {
            int unpaidNumber=event.getUnpaidNumber();
            // Caps the badge at 99: 150 shows 99, and 7 shows 7. Any value of 99 or below passes
            // through unchanged, including zero.
            int displayNumber=99<unpaidNumber?99:unpaidNumber;
            mTvUnpaidNumber.setText(String.valueOf(displayNumber));
        }

    }

    @Override
    public void showUserInfo() {
        // Reads the user from MyApplication's global bean rather than a parameter, so the bean
        // must be filled before this is called. Unlike onEvent, the nickname is set even when
        // empty, while the signature still keeps its old text when empty.
        UserResponseBean user = MyApplication.getGlobalBean().getUserInfo();
        String hurlLink = user.getHurlLink();
        Glide.with(requireContext())
                .load(Constant.URL.HEAD + hurlLink)
                .apply(new RequestOptions().circleCrop())
                .into(mImgHead);
        String nickName = user.getNickName();
        mTvName.setText(nickName);
        String signature = user.getSignature();
        if (!TextUtils.isEmpty(signature)) {
            mTvSignature.setText(signature);
        }
    }

    /**
     * 根据选择的按钮设置他的样式
     */
    private void setOrderSelectStyle(int id) {
        // For each of the four labels, selected and bold are true only when its id equals the
        // argument. An id matching none leaves all four unselected and at normal weight.
        mTvPendingOrder.setSelected(R.id.tv_pending_order == id);
        mTvPendingOrder.setTypeface(Typeface.defaultFromStyle(R.id.tv_pending_order == id ? Typeface.BOLD : Typeface.NORMAL));
        mTvDepositOrder.setSelected(R.id.tv_deposit_order == id);
        mTvDepositOrder.setTypeface(Typeface.defaultFromStyle(R.id.tv_deposit_order == id ? Typeface.BOLD : Typeface.NORMAL));
        mTvFullPaymentOrder.setSelected(R.id.tv_full_payment_order == id);
        mTvFullPaymentOrder.setTypeface(Typeface.defaultFromStyle(R.id.tv_full_payment_order == id ? Typeface.BOLD : Typeface.NORMAL));
        mTvAllOrder.setSelected(R.id.tv_all_order == id);
        mTvAllOrder.setTypeface(Typeface.defaultFromStyle(R.id.tv_all_order == id ? Typeface.BOLD : Typeface.NORMAL));
    }

    /**
     * 拨打电话
     */
    private void callPhone() {
        // ACTION_DIAL opens the dialer with the number from about_contact_value already filled in;
        // the user still has to place the call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.about_contact_value))));
    }

    /**
     * 判断是否有拨号权限
     *
     * @return 是否有权限
     */
    private boolean ifHaveCallPhonePermission() {
        // When the permission is not granted, a cancelable dialog explains why. Only its confirm
        // button calls requestPermissions on the host activity with CALL_PHONE_REQUEST_CODE, and
        // false is returned at once without waiting for the answer.
        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            new CustomDialog(MyApplication.getCurrentActivity()).setOnConfirmListener(view ->
                    ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.CALL_PHONE}, CALL_PHONE_REQUEST_CODE)
            ).setCancelEnable(true).setMessage(getString(R.string.mine_phone_permission_hint)).show();

            return false;
        } else {
            return true;
        }
    }
}
