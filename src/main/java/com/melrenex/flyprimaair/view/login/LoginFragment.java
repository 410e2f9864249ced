/*
 * Shows the login form and routes its three buttons. Forgot password and register each open a new
 * fragment. Login checks both fields locally before handing them to the presenter, which answers
 * through the LoginContract.View callbacks. On success this fragment is replaced by MainFragment
 * in container_fragment. Each listener first asks FastClickUtils.isFastClick and drops the click
 * when it returns true.
 */
package com.melrenex.flyprimaair.view.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melrenex.flyprimaair.MyApplication;
import com.melrenex.flyprimaair.R;
import com.melrenex.flyprimaair.contract.LoginContract;
import com.melrenex.flyprimaair.presenter.LoginPresenter;
import com.melrenex.flyprimaair.utils.FastClickUtils;
import com.melrenex.flyprimaair.view.base.BaseFragment;
import com.melrenex.flyprimaair.view.base.MainFragment;
import com.melrenex.flyprimaair.view.password.ForgotPasswordFragment;
import com.melrenex.flyprimaair.view.register.RegisterFragment;
import com.melrenex.flyprimaair.widget.CustomDialog;

public class LoginFragment extends BaseFragment<LoginPresenter> implements LoginContract.View {
    private EditText mEtUsername = null;
    private EditText mEtPassword = null;

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initView() {
        // The inputs are kept in fields because login() reads them on every click. The buttons are
        // only needed here to attach their listeners.
        mEtUsername = mRootView.findViewById(R.id.et_username);
        mEtPassword = mRootView.findViewById(R.id.et_password);
        Button btnForgotPassword = mRootView.findViewById(R.id.btn_forgot_password);
        btnForgotPassword.setOnClickListener(mOnForgotPasswordClickListener);
        Button btnLogin = mRootView.findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(mOnLoginClickListener);
        Button btnRegister = mRootView.findViewById(R.id.btn_register);
        btnRegister.setOnClickListener(mOnRegisterClickListener);
    }

    @Override
    protected void initData() {

    }

    /**
     * The listeners are final fields, so they are assigned when the fragment is constructed and
     * already exist when initView attaches them, even though they appear later in the file.
     */
    private final View.OnClickListener mOnForgotPasswordClickListener = v -> {
        if (FastClickUtils.isFastClick()) {
            return;
        }
        openFragment(new ForgotPasswordFragment());
    };

    private final View.OnClickListener mOnLoginClickListener = v -> {
        if (FastClickUtils.isFastClick()) {
            return;
        }
        login();
    };

    private final View.OnClickListener mOnRegisterClickListener = v -> {
        if (FastClickUtils.isFastClick()) {
            return;
        }
        openFragment(new RegisterFragment());
    };

    private void login() {
        // Fields are checked in order and only the first empty one is reported. TextUtils.isEmpty
        // treats null or zero-length text as empty, so a value of only spaces passes. Example:
        // username filled and password blank shows error_password_empty, and the presenter is not
        // called.
        String username = mEtUsername.getText().toString();
        if (TextUtils.isEmpty(username)) {
            new CustomDialog(MyApplication.getCurrentActivity()).setMessage(getString(R.string.error_mail_mobile_empty)).show();
            return;
        }
        String password = mEtPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            new CustomDialog(MyApplication.getCurrentActivity()).setMessage(getString(R.string.error_password_empty)).show();
            return;
        }
        mPresenter.login(username, password);
    }

    @Override
    public void showLoginSuccess() {
        replaceFragment(R.id.container_fragment, this, new MainFragment());
    }

    @Override
    public void showLoginFail() {

    }
}
