/*
 * Shows the registration success screen. Its only button, after the fast-click guard, closes this
 * fragment. The screen has no presenter and loads no data.
 */
package com.melrenex.flyprimaair.view.register;

import android.view.View;
import android.widget.Button;

import com.melrenex.flyprimaair.R;
import com.melrenex.flyprimaair.presenter.BasePresenter;
import com.melrenex.flyprimaair.utils.FastClickUtils;
import com.melrenex.flyprimaair.view.base.BaseFragment;

public class RegisterSuccessFragment extends BaseFragment<BasePresenter> {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_success;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        Button btnBackLogin = mRootView.findViewById(R.id.btn_back_login);
        btnBackLogin.setOnClickListener(mOnBackLoginClickListener);
    }

    @Override
    protected void initData() {

    }

    private final View.OnClickListener mOnBackLoginClickListener = view -> {
        if (FastClickUtils.isFastClick()) {
            return;
        }
        // Closing this fragment is the whole action, with no navigation of its own.
        closeCurrentFragment();
    };
}
