/*
 * Loads the invoice list for its view in one request. The view gets showLoading first, then
 * hideLoading followed by either the list from the response or showGetInvoiceListFail. The request
 * runs on the io scheduler, its callbacks run on the main thread, and the presenter keeps no state
 * between calls.
 */
package com.melrenex.flyprimaair.presenter;

import com.melrenex.flyprimaair.contract.InvoiceListContract;
import com.melrenex.flyprimaair.model.response.InvoiceResponseBean;
import com.melrenex.flyprimaair.network.IApiService;
import com.melrenex.flyprimaair.network.RetrofitManager;
import com.melrenex.flyprimaair.network.observer.CustomObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class InvoiceListPresenter extends BasePresenter<InvoiceListContract.View> implements InvoiceListContract.Presenter {

    @Override
    public void getInvoiceList() {
        // With no view attached the method returns before showLoading, so no request is made and
        // no indicator is left showing.
        if (!this.isViewAttached()) {
            return;
        }

        this.getView().showLoading();
        RetrofitManager.getInstance()
                .createService(IApiService.class)
                .getInvoiceList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<InvoiceResponseBean>() {

                    @Override
                    public void onSuccess(InvoiceResponseBean data) {
                        getView().hideLoading();
                        // Only the list inside the response bean reaches the view; no other field
                        // of InvoiceResponseBean is used here.
                        getView().showInvoiceList(data.getList());
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        getView().hideLoading();
                        getView().showGetInvoiceListFail();
                    }

                    @Override
                    public void onNetworkError() {
                        getView().hideLoading();
                        getView().showGetInvoiceListFail();
                    }
                });
    }
}
