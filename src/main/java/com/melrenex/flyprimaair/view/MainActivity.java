/*
 * Hosts every page as a fragment in one container, keeping MyApplication's fragment list in step
 * with the FragmentManager. Startup clears that list, then opens the privacy policy page or the
 * login page depending on a stored flag, and registers this activity as the current one. Back
 * presses are routed by the page on top: the login and privacy pages close the app, the main and
 * order list pages ask to log out and reopen login, and any other page is removed. It also handles
 * the dial permission result requested with MineFragment's request code.
 */
package com.melrenex.flyprimaair.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.melrenex.flyprimaair.MyApplication;
import com.melrenex.flyprimaair.R;
import com.melrenex.flyprimaair.utils.Constant;
import com.melrenex.flyprimaair.utils.SpUtils;
import com.melrenex.flyprimaair.view.base.MainFragment;
import com.melrenex.flyprimaair.view.login.LoginFragment;
import com.melrenex.flyprimaair.view.mine.MineFragment;
import com.melrenex.flyprimaair.view.order.OrderListFragment;
import com.melrenex.flyprimaair.view.privacy.PrivacyPolicyFragment;
import com.melrenex.flyprimaair.widget.CustomDialog;

/*
 * 仅使用一个Activity作为容器，页面全部以Fragment的形式添加。
 */
public class MainActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Pages live in MyApplication's list and take their data in constructors, so a recreated
        // activity restores no fragments and starts again from the first page.
        super.onCreate(null);
        // Cleared before the first page is added so entries left from an earlier activity are
        // never taken as the top page.
        MyApplication.removeAllFragment();
        // 设置布局
        setContentView(R.layout.activity_main);
        // 设置状态栏
        setStatusBar();
        // 设置键盘
        setKeyboard();
        // 界面初始化
        initView();
        // 初始化数据
        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here; every other key goes to the default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // 获取当前前台的Fragment
            Fragment fragment = MyApplication.getLastFragment();

            if (fragment instanceof LoginFragment || fragment instanceof PrivacyPolicyFragment) {
                // 判断如果是登陆页面或者隐私协议页面，直接退出该App。
                MyApplication.removeFragment(fragment);
                // The fragment leaves MyApplication's list but not the FragmentManager, since
                // finishing the activity tears down its fragments.
                finish();
            } else if (fragment instanceof MainFragment || fragment instanceof OrderListFragment) {
                // 判断如果是主界面或者我的订单页面，返回即退出登录，需二次确定。
                new CustomDialog(MyApplication.getCurrentActivity())
                        .setMessage("是否退出登录？")
                        .setOnConfirmListener(v -> {
                            // 删除Fragment
                            MyApplication.removeFragment(fragment);
                            // Removed from both the list and the FragmentManager before login is
                            // added, so the login page becomes the last entry;
                            // commitAllowingStateLoss lets the removal run even after state has
                            // been saved.
                            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                            // 去登录页面
                            toLoginFragment();
                        })
                        .setCancelEnable(true)
                        .show();
            } else {
                // 删除Fragment
                MyApplication.removeFragment(fragment);
                // Both removals must stay paired, otherwise getLastFragment would return a page no
                // longer shown and the next back press would act on it.
                getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            }

            // Consuming every back press means the default handling never finishes the activity;
            // leaving happens only through the branches above.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MineFragment.CALL_PHONE_REQUEST_CODE: {
                // The length check comes first so grantResults[0] is never read on an empty
                // result; the dialer then opens prefilled with the about_contact_value number.
                if (permissions.length == 0 || grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(
                            "tel:" + getString(R.string.about_contact_value))));
                } else {
                    Toast.makeText(getApplicationContext(), "请添加拨号权限后重试", Toast.LENGTH_LONG).show();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 方法名：           setStatusBar
     * 描述：             设置状态栏。
     */
    private void setStatusBar() {
        Window window = getWindow();
        // Lets content draw behind a transparent status bar: the layout flags extend the layout
        // under it, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take
        // effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 方法名：           setKeyboard
     * 描述：             设置键盘模式。
     */
    private void setKeyboard() {
        // ADJUST_PAN shifts the window instead of resizing it, keeping the focused field visible
        // above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * 方法名：           initView
     * 描述：             界面初始化。
     */
    private void initView() {
        // 已同意隐私协议则进入登录页面，否则进入隐私协议页面
        boolean agreePrivacyPolicy = false;
        // The Boolean default selects the boolean getter; a null result, when the encrypted store
        // cannot be created, leaves the flag false and shows the privacy page.
        Object o = SpUtils.get(getApplicationContext(), Constant.SpKey.AGREE_PRIVACY_POLICY, false);
        if (null != o) {
            agreePrivacyPolicy = (boolean) o;
        }

        if (agreePrivacyPolicy) {
            toLoginFragment();
        } else {
            toPrivacyPolicyFragment();
        }
    }

    /**
     * 方法名：           initData
     * 描述：             初始化数据。
     */
    private void initData() {
        // Registers this activity for code that reads MyApplication.getCurrentActivity, such as
        // the logout dialog and the null case of FormatUtils.price.
        MyApplication.setCurrentActivity(this);
    }

    /**
     * 方法名：           toPrivacyPolicyFragment
     * 描述：             到隐私协议Fragment。
     */
    private void toPrivacyPolicyFragment() {
        PrivacyPolicyFragment privacyPolicyFragment = new PrivacyPolicyFragment();
        // 加入Fragment栈
        MyApplication.addFragment(privacyPolicyFragment);
        // 添加该Fragment
        getSupportFragmentManager().beginTransaction().add(R.id.container_fragment, privacyPolicyFragment).commit();
    }

    /**
     * 方法名：           toLoginFragment
     * 描述：             到登录Fragment。
     */
    public void toLoginFragment() {
        LoginFragment loginFragment = new LoginFragment();
        // 加入Fragment栈
        MyApplication.addFragment(loginFragment);
        // 添加该Fragment
        getSupportFragmentManager().beginTransaction().add(R.id.container_fragment, loginFragment).commit();
    }

    /**
     * 方法名：           closeApp
     * 描述：             关闭当前App。
     */
    public void closeApp() {
        // Exposed so pages can close the app by finishing the only activity.
        finish();
    }
}
