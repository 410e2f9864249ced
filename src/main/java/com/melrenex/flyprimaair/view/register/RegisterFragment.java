/*
 * Registration screen that checks phone, password and passcode input locally, passes valid values
 * to RegisterPresenter, and receives the results through the RegisterContract.View callbacks. A
 * hint dialog opens with the screen, and cancelling it closes the whole fragment. After the
 * presenter reports a successful SMS send, a Timer counts down 30 seconds on the send button and
 * keeps it disabled until the count reaches zero. onDestroy cancels that timer. A successful
 * registration opens RegisterSuccessFragment and closes this one.
 */
package com.melrenex.flyprimaair.view.register;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.melrenex.flyprimaair.MyApplication;
import com.melrenex.flyprimaair.R;
import com.melrenex.flyprimaair.contract.RegisterContract;
import com.melrenex.flyprimaair.presenter.RegisterPresenter;
import com.melrenex.flyprimaair.utils.Constant;
import com.melrenex.flyprimaair.utils.FastClickUtils;
import com.melrenex.flyprimaair.view.base.BaseFragment;
import com.melrenex.flyprimaair.widget.CustomDialog;
import com.melrenex.flyprimaair.widget.HintDialog;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterFragment extends BaseFragment<RegisterPresenter> implements RegisterContract.View,
        View.OnClickListener {
    private EditText mEtPhone = null;
    private EditText mEtPassword = null;
    private EditText mEtPasscode = null;
    private Button mBtnSendPasscode = null;
    /**
     * Countdown timer created on each successful SMS send; it stays non-null until onDestroy
     * clears it.
     */
    private Timer mTimer = null;
    /**
     * Seconds left in the resend countdown; it is set to 30 on each successful send and
     * decremented once per tick.
     */
    private int sendTime = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    protected void initView() {
        // Resizes the window around the soft keyboard and asks for the keyboard to be shown when
        // the screen opens.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        // Cancelling this hint closes the registration screen itself, not just the dialog.
        new HintDialog(requireActivity())
                .setTitle(getString(R.string.register_hint_title))
                .setInfo(getString(R.string.register_hint_info))
                .setOnCancelListener(v -> closeCurrentFragment())
                .show();

        mEtPhone = mRootView.findViewById(R.id.et_phone);
        mEtPassword = mRootView.findViewById(R.id.et_password);
        mEtPasscode = mRootView.findViewById(R.id.et_passcode);

        mBtnSendPasscode = mRootView.findViewById(R.id.btn_send_passcode);
        mBtnSendPasscode.setOnClickListener(this);

        Button btnRegister = mRootView.findViewById(R.id.btn_register);
        btnRegister.setOnClickListener(this);

        Button btnBackLogin = mRootView.findViewById(R.id.btn_back_login);
        btnBackLogin.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        if (FastClickUtils.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (R.id.btn_send_passcode == id) {
            sendPasscode();
        }else if (R.id.btn_register == id) {
            register();
        }else if (R.id.btn_back_login == id) {
            closeCurrentFragment();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from posting updates to the send button after the
        // fragment is destroyed.
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void sendPasscode() {
        String phone = mEtPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            new CustomDialog(MyApplication.getCurrentActivity()).setMessage(getString(R.string.error_phone_empty)).show();
            return;
        }
        // Needs eleven digits that start with 1 and a permitted digit pair, e.g. 13812345678.
        if (!phone.matches(Constant.MatchRule.PHONE)) {
            new CustomDialog(MyApplication.getCurrentActivity()).setMessage(getString(R.string.error_phone_rule)).show();
            return;
        }
        mPresenter.sendPasscode(phone);
    }

    /**
     * The checks run in order: phone empty, phone format, password empty, password format,
     * passcode empty. The first failure shows its dialog and stops. The passcode is checked only
     * for being non-empty.
     */
    private void register() {
        String phone = mEtPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            new CustomDialog(MyApplication.getCurrentActivity()).setMessage(getString(R.string.error_phone_empty)).show();
            return;
        }
        if (!phone.matches(Constant.MatchRule.PHONE)) {
            new CustomDialog(MyApplication.getCurrentActivity()).setMessage(getString(R.string.error_phone_rule)).show();
            return;
        }

        String password = mEtPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            new CustomDialog(MyApplication.getCurrentActivity()).setMessage(getString(R.string.error_password_empty)).show();
            return;
        }
        if (!password.matches(Constant.MatchRule.PASSWORD)) {
            new CustomDialog(MyApplication.getCurrentActivity()).setMessage(getString(R.string.error_password_rule)).show();
            return;
        }

        String passcode = mEtPasscode.getText().toString();
        if (TextUtils.isEmpty(passcode)) {
            new CustomDialog(MyApplication.getCurrentActivity()).setMessage(getString(R.string.error_passcode_empty)).show();
            return;
        }

        // The presenter takes the passcode before the password, which differs from the order the
        // fields are read.
        mPresenter.register(phone, passcode, password);
    }

    @Override
    public void showSendSmsSuccess() {
        new CustomDialog(MyApplication.getCurrentActivity()).setMessage(getString(R.string.send_success)).show();
        sendTime = 30;
        // TimerTask runs on a background thread, so each tick posts its view changes to the
        // button's UI thread. With delay 0 and period 1000, the first tick drops sendTime from 30
        // to 29 and shows 29. Later ticks show 28 down to 1, and the tick that reaches 0 restores
        // the label, re-enables the button and cancels the timer.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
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
        // This runs before the first posted tick, so the button is already disabled when the
        // countdown text first appears.
        mBtnSendPasscode.setEnabled(false);
    }

    @Override
    public void showSendSmsFail() {

    }

    @Override
    public void showRegisterFail() {

    }

    @Override
    public void toRegisterSuccessFragment() {
        // The success screen is opened before this fragment closes itself.
        openFragment(new RegisterSuccessFragment());
        closeCurrentFragment();
    }
}
