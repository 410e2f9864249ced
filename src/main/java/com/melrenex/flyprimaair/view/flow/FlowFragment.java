/*
 * Supplies BaseFragment with the fragment_flow layout and a FlowPresenter; initView and initData
 * do nothing, so the screen shows only its layout and never calls the presenter.
 */
package com.melrenex.flyprimaair.view.flow;

import com.melrenex.flyprimaair.R;
import com.melrenex.flyprimaair.contract.FlowContract;
import com.melrenex.flyprimaair.presenter.FlowPresenter;
import com.melrenex.flyprimaair.view.base.BaseFragment;

public class FlowFragment extends BaseFragment<FlowPresenter> implements FlowContract.View {
    @Override
    protected FlowPresenter createPresenter() {
        return new FlowPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_flow;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

}
