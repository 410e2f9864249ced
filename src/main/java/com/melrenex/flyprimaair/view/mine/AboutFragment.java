/*
 * Static about screen: initView sets the title text and wires the back button to
 * closeCurrentFragment. No data is loaded and no presenter is involved.
 */
package com.melrenex.flyprimaair.view.mine;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melrenex.flyprimaair.R;
import com.melrenex.flyprimaair.presenter.BasePresenter;
import com.melrenex.flyprimaair.view.base.BaseFragment;

public class AboutFragment extends BaseFragment<BasePresenter> {
    @Override
    protected void initView() {
        ImageButton imgBtnBack = mRootView.findViewById(R.id.img_btn_back);
        imgBtnBack.setOnClickListener(mOnBackClickListener);
        TextView tvTitle = mRootView.findViewById(R.id.tv_title);
        tvTitle.setText(R.string.about_title);
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns no presenter, and nothing in this fragment calls one, so the back button and
        // title need no presenter.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    protected void initData() {

    }

    private final View.OnClickListener mOnBackClickListener = view -> {
        closeCurrentFragment();
    };
}
