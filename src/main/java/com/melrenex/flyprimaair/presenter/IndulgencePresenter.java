package com.melrenex.flyprimaair.presenter;

import com.melrenex.flyprimaair.contract.IndulgenceContract;

/**
 * @Description:Indulgence page Presenter
 */
public class IndulgencePresenter extends BasePresenter<IndulgenceContract.View> implements IndulgenceContract.Presenter {
}
