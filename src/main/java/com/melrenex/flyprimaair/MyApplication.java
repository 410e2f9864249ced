/*
 * Holds process-wide static state for the app: the current FragmentActivity, a list of fragments
 * used as a stack, and one GlobalBean. onCreate registers Constant.WX.APP_ID with an IWXAPI and
 * creates the list and bean, so the static accessors must only be called after onCreate has run.
 * Calls made before that point, or after onTerminate nulls the fields, meet null fields.
 */
package com.melrenex.flyprimaair;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.melrenex.flyprimaair.model.GlobalBean;
import com.melrenex.flyprimaair.utils.Constant;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {

    /**
     * Static fields are shared by every caller in the process; mActivity stays null until
     * setCurrentActivity is called.
     */
    private static FragmentActivity mActivity;
    private static List<Fragment> mFragmentList;
    private static GlobalBean mGlobalBean;

    @Override
    public void onCreate() {
        super.onCreate();
        // 微信
        registerAppId();
        mFragmentList = new ArrayList<>();
        mGlobalBean = new GlobalBean();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        mActivity = null;
        mFragmentList = null;
        mGlobalBean = null;
    }

    /**
     * The IWXAPI is created from the base context with a null second argument and is not kept
     * after registration.
     */
    private void registerAppId() {
        final IWXAPI api = WXAPIFactory.createWXAPI(getBaseContext(), null);
        api.registerApp(Constant.WX.APP_ID);
    }

    public static FragmentActivity getCurrentActivity() {
        return mActivity;
    }

    public static void setCurrentActivity(FragmentActivity activity) {
        MyApplication.mActivity = activity;
    }

    public static GlobalBean getGlobalBean() {
        return mGlobalBean;
    }

    public static void addFragment(Fragment fragment) {
        mFragmentList.add(fragment);
    }

    public static void removeFragment(Fragment fragment) {
        mFragmentList.remove(fragment);
    }

    public static void removeAllFragment() {
        mFragmentList.clear();
    }

    /**
     * Returns the most recently added fragment, so with entries A then B it gives B; an empty list
     * makes get(-1) throw IndexOutOfBoundsException.
     */
    public static Fragment getLastFragment() {
        return mFragmentList.get(mFragmentList.size() - 1);
    }
}
