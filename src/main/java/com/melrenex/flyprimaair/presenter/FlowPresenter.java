package com.melrenex.flyprimaair.presenter;

import com.melrenex.flyprimaair.contract.FlowContract;

/**
 * @Description:Flow page Presenter
 */
public class FlowPresenter extends BasePresenter<FlowContract.View> implements FlowContract.Presenter {
}
