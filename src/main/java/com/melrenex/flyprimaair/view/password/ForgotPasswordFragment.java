/*
 * Resets a forgotten password in two steps through the presenter. The user first requests an SMS
 * passcode for a phone number, then submits the phone, a new password and the passcode. After a
 * successful send, the send button is disabled and counts down once a second on a Timer, each tick
 * applied on the UI thread through the button's post. onDestroy cancels that Timer, and a
 * successful reset opens the success screen and closes this form.
 */
package com.melrenex.flyprimaair.view.password;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.melrenex.flyprimaair.MyApplication;
import com.melrenex.flyprimaair.R;
import com.melrenex.flyprimaair.contract.ForgotPasswordContract;
import com.melrenex.flyprimaair.presenter.ForgotPasswordPresenter;
import com.melrenex.flyprimaair.utils.Constant;
import com.melrenex.flyprimaair.utils.FastClickUtils;
import com.melrenex.flyprimaair.view.base.BaseFragment;
import com.melrenex.flyprimaair.widget.CustomDialog;

import java.util.Timer;
import java.util.TimerTask;

public class ForgotPasswordFragment extends BaseFragment<ForgotPasswordPresenter> implements ForgotPasswordContract.View, View.OnClickListener {

    private EditText mEtPhone = null;
    private EditText mEtPassword = null;
    private EditText mEtPasscode = null;
    private Button mBtnSendPasscode = null;

    /**
     * A Timer is created on each successful send and drives the countdown. sendTime holds the
     * seconds left and is changed only inside the posted runnable, that is, on the UI thread.
     */
    private Timer mTimer = null;
    private int sendTime = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_forgot_password;
    }

    @Override
    protected ForgotPasswordPresenter createPresenter() {
        return new ForgotPasswordPresenter();
    }

    @Override
    protected void initView() {
        // As in the passenger form, the keyboard is shown on entry and the window resizes around
        // it.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        mEtPhone = mRootView.findViewById(R.id.et_phone);
        mEtPassword = mRootView.findViewById(R.id.et_password);
        mEtPasscode = mRootView.findViewById(R.id.et_passcode);
        mBtnSendPasscode = mRootView.findViewById(R.id.btn_send_passcode);
        mBtnSendPasscode.setOnClickListener(this);

        mRootView.findViewById(R.id.btn_reset_password).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_back_login).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        if (FastClickUtils.isFastClick()) {
            return;
        }

        int id = v.getId();
        if (R.id.btn_send_passcode == id) {
            sendPasscode();
        } else if (R.id.btn_reset_password == id) {
            resetPassword();
        } else if (R.id.btn_back_login == id) {
            closeCurrentFragment();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from posting updates to the button after the fragment is
        // destroyed.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Only the phone is checked before asking for a passcode, first for empty and then against
     * PHONE. The password and passcode fields are not read here.
     */
    private void sendPasscode() {
        String phone = mEtPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            new CustomDialog(MyApplication.getCurrentActivity())
                    .setMessage(getString(R.string.error_phone_empty))
                    .show();
            return;
        }

        // The same 11-digit mobile rule is checked in resetPassword and in the passenger form.
        if (!phone.matches(Constant.MatchRule.PHONE)) {
            new CustomDialog(MyApplication.getCurrentActivity())
                    .setMessage(getString(R.string.error_phone_rule))
                    .show();
            return;
        }

        mPresenter.sendPasscode(phone);
    }

    @Override
    public void showSendSmsSuccess() {
        new CustomDialog(MyApplication.getCurrentActivity())
                .setMessage(getString(R.string.send_success))
                .show();

        // Worked countdown: sendTime starts at 30 and the first tick runs at once, so the button
        // shows 29, then 28 a second later, and so on. The thirtieth tick, about 29 seconds in,
        // brings sendTime to 0, restores the label, re-enables the button and cancels the Timer.
        sendTime = 30;
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer's own thread, so the label change is posted to
                // the button's UI thread, where sendTime is also decremented.
                mBtnSendPasscode.post(() -> {
                    sendTime--;
                    if (sendTime == 0) {
                        mBtnSendPasscode.setText(getString(R.string.send_passcode));
                        mBtnSendPasscode.setEnabled(true);
                        mTimer.cancel();
                    } else {
                        mBtnSendPasscode.setText(String.format(getString(R.string.send_passcode_over), sendTime));
                    }
                });
            }
        }, 0, 1000);

        // The first tick only queues a runnable, so it runs after this line has disabled the
        // button.
        mBtnSendPasscode.setEnabled(false);
    }

    @Override
    public void showSendSmsFail() {

    }

    @Override
    public void toResetPasswordSuccessFragment() {
        openFragment(new ForgotPasswordSuccessFragment());
        closeCurrentFragment();
    }

    @Override
    public void showResetPasswordFail() {

    }

    /**
     * Checks run in order and stop at the first failure with its message: phone empty, phone
     * against PHONE, password empty, password against PASSWORD, passcode empty. The passcode only
     * has to be non-empty. The presenter takes the passcode before the password, unlike the order
     * of the fields.
     */
    private void resetPassword() {
        String phone = mEtPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            new CustomDialog(MyApplication.getCurrentActivity())
                    .setMessage(getString(R.string.error_phone_empty))
                    .show();
            return;
        }

        if (!phone.matches(Constant.MatchRule.PHONE)) {
            new CustomDialog(MyApplication.getCurrentActivity())
                    .setMessage(getString(R.string.error_phone_rule))
                    .show();
            return;
        }

        String password = mEtPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            new CustomDialog(MyApplication.getCurrentActivity())
                    .setMessage(getString(R.string.error_password_empty))
                    .show();
            return;
        }

        if (!password.matches(Constant.MatchRule.PASSWORD)) {
            new CustomDialog(MyApplication.getCurrentActivity())
                    .setMessage(getString(R.string.error_password_rule))
                    .show();
            return;
        }

        String passcode = mEtPasscode.getText().toString();
        if (TextUtils.isEmpty(passcode)) {
            new CustomDialog(MyApplication.getCurrentActivity())
                    .setMessage(getString(R.string.error_passcode_empty))
                    .show();
            return;
        }

        mPresenter.resetPassword(phone, passcode, password);
    }
}
