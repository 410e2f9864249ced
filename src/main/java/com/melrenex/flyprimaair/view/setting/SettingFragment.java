/*
 * Settings menu that leads to the password and profile screens and to logout. The password and
 * profile rows open a new fragment through openFragment. Logout first asks in a cancelable dialog
 * and calls the presenter only when that dialog is confirmed. On logout success every fragment is
 * removed through MyApplication, and the current activity, cast to MainActivity, is told to show
 * the login screen.
 */
package com.melrenex.flyprimaair.view.setting;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrenex.flyprimaair.MyApplication;
import com.melrenex.flyprimaair.R;
import com.melrenex.flyprimaair.contract.SettingContract;
import com.melrenex.flyprimaair.presenter.SettingPresenter;
import com.melrenex.flyprimaair.utils.FastClickUtils;
import com.melrenex.flyprimaair.view.MainActivity;
import com.melrenex.flyprimaair.view.base.BaseFragment;
import com.melrenex.flyprimaair.widget.CustomDialog;

/**
 * 配置设置界面
 */
public class SettingFragment extends BaseFragment<SettingPresenter> implements SettingContract.View, View.OnClickListener {

    @Override
    protected SettingPresenter createPresenter() {
        return new SettingPresenter();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        ImageButton imgBtnBack = mRootView.findViewById(R.id.img_btn_back);
        imgBtnBack.setOnClickListener(this);
        TextView tvTitle = mRootView.findViewById(R.id.tv_title);
        tvTitle.setText(R.string.setting_title);
        // Each tap creates a new fragment instance, so reopening the profile screen rereads the
        // global user info in its initData.
        RelativeLayout relativePassword = mRootView.findViewById(R.id.relative_password);
        relativePassword.setOnClickListener(this);
        RelativeLayout relativeInfo = mRootView.findViewById(R.id.relative_info);
        relativeInfo.setOnClickListener(this);
        RelativeLayout relativeLogout = mRootView.findViewById(R.id.relative_logout);
        relativeLogout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A tap that FastClickUtils flags is dropped before any row is handled, so it neither
        // opens a screen nor shows the logout dialog.
        if (FastClickUtils.isFastClick()) {
            return;
        }
        // For logout, setCancelEnable(true) lets the user dismiss the dialog without calling the
        // presenter; only its confirm calls mPresenter.logout.
        int id = view.getId();
        if (R.id.img_btn_back == id) {
            //关闭当前界面
            closeCurrentFragment();
        } else if (R.id.relative_password == id) {
            //跳转至密码设置界面
            openFragment(new PasswordSettingFragment());
        } else if (R.id.relative_info == id) {
            //跳转至个人信息设置界面
            openFragment(new InfoSettingFragment());
        } else if (R.id.relative_logout == id) {
            //显示确定框
            new CustomDialog(MyApplication.getCurrentActivity())
                    .setMessage(getString(R.string.setting_logout_hint))
                    .setOnConfirmListener(view1 -> mPresenter.logout())
                    .setCancelEnable(true)
                    .show();
        }
    }

    /**
     * {@inheritDoc}
     *
     * 登出成功回调
     */
    @Override
    public void showLogoutSuccess() {
        //清除所有界面
        MyApplication.removeAllFragment();
        //跳转至登录界面
        ((MainActivity) MyApplication.getCurrentActivity()).toLoginFragment();
    }

    @Override
    public void showLogoutFail() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }
}
