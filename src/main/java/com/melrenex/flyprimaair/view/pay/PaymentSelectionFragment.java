/*
 * Shows the amount due from the given pay request, a list of payment methods and a countdown, and
 * on confirm writes the chosen method type into the request and hands it to the presenter. The
 * adapter's select and unselect callbacks store the chosen type in mType and toggle the confirm
 * button, so confirm sends whichever type was last selected. A Timer started in initData ticks
 * once a second on its own thread, keeps the remaining time in mPayCalendar and posts text updates
 * to the UI thread; it closes the screen when the count reaches zero, and onDestroy cancels it.
 * Presenter outcomes come back through the contract methods: success opens the success screen with
 * the same amount, and an error shows a dialog whose confirm closes this screen.
 */
package com.melrenex.flyprimaair.view.pay;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrenex.flyprimaair.MyApplication;
import com.melrenex.flyprimaair.R;
import com.melrenex.flyprimaair.adapter.PayMethodAdapter;
import com.melrenex.flyprimaair.contract.PaymentSelectionContract;
import com.melrenex.flyprimaair.model.PayMethodBean;
import com.melrenex.flyprimaair.model.request.PayRequestBean;
import com.melrenex.flyprimaair.presenter.PaymentSelectionPresenter;
import com.melrenex.flyprimaair.utils.Constant;
import com.melrenex.flyprimaair.utils.FastClickUtils;
import com.melrenex.flyprimaair.utils.FormatUtils;
import com.melrenex.flyprimaair.view.base.BaseFragment;
import com.melrenex.flyprimaair.widget.CustomDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 支付选择与支付 fragment
 */
public class PaymentSelectionFragment extends BaseFragment<PaymentSelectionPresenter> implements PaymentSelectionContract.View, View.OnClickListener {

    /**
     * Created in initView; initData relies on it already existing when it calls setData.
     */
    private PayMethodAdapter mPayMethodAdapter = null;
    private Button mBtnConfirmPay = null;
    private TextView mTvPayTime;
    private TextView mTvDownPayment;
    /**
     * Method type last reported selected by the adapter; it stays 0 until a selection arrives, and
     * confirm copies it into the request as it stands.
     */
    private int mType;
    /**
     * Null until startTimer creates it; onDestroy cancels and nulls it so no tick runs after the
     * screen is gone.
     */
    private Timer mTimer = null;
    /**
     * Holds the remaining time in its minute and second fields only, since the display format
     * ignores hours and date; it is created, read and changed only on the Timer thread.
     */
    private Calendar mPayCalendar;

    /**
     * The same request object is shown here, sent to the presenter with its type filled in, and
     * its amount is passed on to the success screen.
     */
    private final PayRequestBean mPayRequestBean;

    /**
     *
     * @param payRequestBean 支付参数
     */
    public PaymentSelectionFragment(final PayRequestBean payRequestBean) {
        mPayRequestBean = payRequestBean;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_payment_selection;
    }

    @Override
    protected PaymentSelectionPresenter createPresenter() {
        return new PaymentSelectionPresenter();
    }

    @Override
    protected void initView() {
        ImageButton imgBtnBack = mRootView.findViewById(R.id.img_btn_back);
        imgBtnBack.setOnClickListener(this);
        TextView tvTitle = mRootView.findViewById(R.id.tv_title);
        tvTitle.setText(R.string.payment_selection_title);

        mTvPayTime = mRootView.findViewById(R.id.tv_pay_time);
        mTvDownPayment = mRootView.findViewById(R.id.tv_down_payment);

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        final RecyclerView rvPayMethod = mRootView.findViewById(R.id.recycle_pay_method);
        rvPayMethod.setLayoutManager(layoutManager);

        mPayMethodAdapter = new PayMethodAdapter(requireContext());
        mPayMethodAdapter.setListener(mOnPayAdapterItemClickListener);
        rvPayMethod.setAdapter(mPayMethodAdapter);
        // 确认支付
        mBtnConfirmPay = mRootView.findViewById(R.id.btn_confirm_pay);
        mBtnConfirmPay.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        startTimer();
        mTvDownPayment.setText(FormatUtils.price(getString(R.string.money), mPayRequestBean.getAmount()));
        ArrayList<PayMethodBean> list = new ArrayList<>();
        PayMethodBean aliPayMethodBean = new PayMethodBean();
        // ALI is the only method offered, so it is the only value mType can receive from the
        // adapter.
        aliPayMethodBean.setType(Constant.PayMethodType.ALI);
        aliPayMethodBean.setName(getString(R.string.payment_selection_we_ali));
        list.add(aliPayMethodBean);
        mPayMethodAdapter.setData(list);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void onClick(@NonNull View v) {

        if (FastClickUtils.isFastClick()) {
            return;
        }

        int id = v.getId();
        if (R.id.img_btn_back == id) { // 返回
            closeCurrentFragment();
        } else if (R.id.btn_confirm_pay == id) { // 确认支付
            // The type is copied at click time, so the request carries the latest selection rather
            // than one from when the screen opened.
            mPayRequestBean.setType(mType);
            mPresenter.createPay(mPayRequestBean);
        }
    }

    // 开启定时
    private void startTimer() {
        // Formats only the minute and second fields, so the remaining time reads as, for example,
        // 11:59.
        SimpleDateFormat dateFormat = new SimpleDateFormat("mm:ss");

        // The null check keeps a second call from starting another timer alongside the first.
        if (mTimer == null) {
            mTimer = new Timer();
            // No initial delay and a 1000 ms period, so the first text appears at once and then
            // changes every second.
            mTimer.schedule(new TimerTask() {
                @SuppressLint("StringFormatInvalid")
                @Override
                public void run() {
                    // The first tick starts the count at 12:00 and falls through to subtract a
                    // second, so 11:59 is shown first; after 720 ticks 00:00 is shown and the next
                    // tick closes the screen instead of counting on.
                    if (mPayCalendar == null) {
                        mPayCalendar = Calendar.getInstance();
                        mPayCalendar.set(Calendar.MINUTE, 12);
                        mPayCalendar.set(Calendar.SECOND, 0);
                    } else {
                        if (mPayCalendar.get(Calendar.MINUTE) == 0 && mPayCalendar.get(Calendar.SECOND) == 0) {
                            // Closed on the UI thread, like the text below.
                            mTvPayTime.post(() -> closeCurrentFragment());
                            return;
                        }
                    }
                    mPayCalendar.add(Calendar.SECOND, -1);
                    // The formatted mm:ss text is inserted into the localized pay-time string
                    // before being posted to the view.
                    String timeText = String.format(getString(R.string.payment_selection_pay_time), dateFormat.format(mPayCalendar.getTime()));
                    // The task runs on the Timer thread; posting moves the view change onto the UI thread.
                    mTvPayTime.post(() -> mTvPayTime.setText(timeText));
                }
            }, 0, 1000);
        }
    }

    @Override
    public void showCreatePayOrderFail() {

    }

    @Override
    public void toPaymentSuccessFragment() {
        // The success screen is opened with the paid amount before this screen closes, so the user
        // is never left on the previous screen.
        openFragment(new PaymentSuccessFragment(mPayRequestBean.getAmount()));
        closeCurrentFragment();
    }

    @Override
    public void showPayError(String errCode, String errMsg) {
        // The message is built from errMsg first and then errCode, in the order the format string
        // expects; confirming the dialog closes this screen.
        new CustomDialog(MyApplication.getCurrentActivity())
                .setMessage(String.format(getString(R.string.payment_selection_error), errMsg, errCode))
                .setOnConfirmListener(view -> closeCurrentFragment())
                .show();
    }

    private void checkPermission() {
        // Requests storage permission only when it is not already granted; the answer arrives in
        // onRequestPermissionsResult with the same request code.
        int isHasPermission = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (isHasPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Constant.PermissionCode.PERMISSIONS_REQUEST_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        // The request code matches the one passed in checkPermission.
        if (requestCode == Constant.PermissionCode.PERMISSIONS_REQUEST_STORAGE) {
            // An empty result array counts as a refusal, so the toast also shows when the request
            // was interrupted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            } else {
                Toast.makeText(requireContext(), "Please give me storage permission!", Toast.LENGTH_LONG).show();
            }
        }
    }

    // 选择支付方式回调
    private final PayMethodAdapter.OnItemClickListener mOnPayAdapterItemClickListener = new PayMethodAdapter.OnItemClickListener() {

        @Override
        public void onItemSelected(final int type) {
            // Any selection stores its type and enables confirm, so pressing confirm always sends
            // the most recently selected method.
            mType = type;
            mBtnConfirmPay.setEnabled(true);
        }

        @Override
        public void onItemUnSelected(final int type) {
            // Confirm is disabled only when the method being unselected is the stored one; an
            // unselect of some other type leaves the current choice active.
            if (mType == type) {
                mBtnConfirmPay.setEnabled(false);
            }
        }
    };
}
