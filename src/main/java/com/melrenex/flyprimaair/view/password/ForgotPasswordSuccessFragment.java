/*
 * Confirms a completed password reset with a single button that closes this screen.
 */
package com.melrenex.flyprimaair.view.password;

import android.view.View;

import com.melrenex.flyprimaair.R;
import com.melrenex.flyprimaair.presenter.BasePresenter;
import com.melrenex.flyprimaair.utils.FastClickUtils;
import com.melrenex.flyprimaair.view.base.BaseFragment;

public class ForgotPasswordSuccessFragment extends BaseFragment<BasePresenter> {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_forgot_password_success;
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen makes no requests, so it has no presenter and nothing here uses mPresenter.
        return null;
    }

    @Override
    protected void initView() {
        mRootView.findViewById(R.id.btn_back_login).setOnClickListener(mOnBackLoginClickListener);
    }

    @Override
    protected void initData() {

    }

    /**
     * Taps that isFastClick flags are dropped before the screen is closed.
     */
    private final View.OnClickListener mOnBackLoginClickListener = v -> {
        if (FastClickUtils.isFastClick()) {
            return;
        }

        closeCurrentFragment();
    };

}
