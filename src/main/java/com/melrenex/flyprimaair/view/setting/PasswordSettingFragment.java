/*
 * Lets the user change their password by entering the old password, a new one and a confirmation.
 * initView forces the soft keyboard to show and makes the window resize around it. The edit button
 * runs updatePassword, which checks each rule in turn, stops at the first failure with a dialog,
 * and only then passes the old and new passwords to the presenter. The success callback shows a
 * dialog whose confirm closes the screen.
 */
package com.melrenex.flyprimaair.view.setting;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melrenex.flyprimaair.MyApplication;
import com.melrenex.flyprimaair.R;
import com.melrenex.flyprimaair.contract.PasswordSettingContract;
import com.melrenex.flyprimaair.presenter.PasswordSettingPresenter;
import com.melrenex.flyprimaair.utils.Constant;
import com.melrenex.flyprimaair.utils.FastClickUtils;
import com.melrenex.flyprimaair.view.base.BaseFragment;
import com.melrenex.flyprimaair.widget.CustomDialog;

import java.util.Objects;

/**
 * 密码设置界面
 */
public class PasswordSettingFragment extends BaseFragment<PasswordSettingPresenter> implements PasswordSettingContract.View, View.OnClickListener {

    private EditText mEtOldPassword = null;                                  //原密码输入框
    private EditText mEtNewPassword = null;                                  //新密码输入框
    private EditText mEtConfirmPassword = null;                              //确认密码输入框

    @Override
    protected PasswordSettingPresenter createPresenter() {
        return new PasswordSettingPresenter();
    }

    /**
     * Nothing to load: all three fields start empty.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // The mode is set on the hosting activity's window, not on this fragment, and nothing here
        // restores it, so it stays in effect for that activity after this screen closes.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ImageButton imgBtnBack = mRootView.findViewById(R.id.img_btn_back);
        imgBtnBack.setOnClickListener(this);
        TextView tvTitle = mRootView.findViewById(R.id.tv_title);
        tvTitle.setText(R.string.password_setting_title);
        mEtOldPassword = mRootView.findViewById(R.id.et_old_password);
        mEtNewPassword = mRootView.findViewById(R.id.et_new_password);
        mEtConfirmPassword = mRootView.findViewById(R.id.et_confirm_password);
        Button btnCancel = mRootView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        Button btnEdit = mRootView.findViewById(R.id.btn_edit);
        btnEdit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A tap that FastClickUtils flags is dropped before any button is handled, including the
        // edit button that sends the request.
        if (FastClickUtils.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (R.id.img_btn_back == id) {
            //关闭当前界面
            closeCurrentFragment();
        } else if (R.id.btn_cancel == id) {
            //关闭当前界面
            closeCurrentFragment();
        } else if (R.id.btn_edit == id) {
            //验证并修改密码
            updatePassword();
        }
    }

    /**
     * {@inheritDoc}
     *
     * 更新密码成功回调
     */
    @Override
    public void showUpdatePasswordSuccess() {
        // Closing waits for the dialog's confirm, so the user sees the result first.
        new CustomDialog(MyApplication.getCurrentActivity())
                .setMessage(getString(R.string.password_setting_success))
                .setOnConfirmListener(view -> closeCurrentFragment())
                .show();
    }

    @Override
    public void showUpdatePasswordFail() {
    }

    /**
     * 修改密码
     */
    private void updatePassword() {
        //验证原密码
        String oldPassword = mEtOldPassword.getText().toString();
        // The old password is only checked for being empty, then sent exactly as typed.
        if (TextUtils.isEmpty(oldPassword)) {
            new CustomDialog(MyApplication.getCurrentActivity())
                    .setMessage(getString(R.string.error_old_password_empty))
                    .show();
            return;
        }
        //验证新密码
        String newPassword = mEtNewPassword.getText().toString();
        // An empty new password gets its own message before the format rule is tried.
        if (TextUtils.isEmpty(newPassword)) {
            new CustomDialog(MyApplication.getCurrentActivity())
                    .setMessage(getString(R.string.error_new_password_empty))
                    .show();
            return;
        }
        //密码需同时包含数字、字母和特殊字符，长度6-20位
        // The password needs a digit, a letter and one other character, with 6 to 20 characters in
        // all. "abc12!" passes and "abc123" fails. The parentheses inside the class are literal,
        // so '(' or ')' never counts as the other character.
        if (!newPassword.matches(Constant.MatchRule.PASSWORD)) {
            new CustomDialog(MyApplication.getCurrentActivity())
                    .setMessage(getString(R.string.error_password_rule))
                    .show();
            return;
        }
        String confirmPassword = mEtConfirmPassword.getText().toString();
        // Objects.equals compares the exact text, so a trailing space counts as a mismatch. The
        // confirmation is not checked against the password rule on its own, because it can only
        // pass if it equals the new password, which has already passed.
        if (!Objects.equals(newPassword, confirmPassword)) {
            new CustomDialog(MyApplication.getCurrentActivity())
                    .setMessage(getString(R.string.error_confirm_password_empty))
                    .show();
            return;
        }
        //修改密码
        mPresenter.updatePassword(oldPassword, newPassword);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_password_setting;
    }
}
