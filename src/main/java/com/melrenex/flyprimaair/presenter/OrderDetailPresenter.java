/*
 * Loads one order by id and passes the OrderBean from the response straight to the view. The view
 * gets showLoading first, then hideLoading followed by showOrderDetail, or showGetOrderDetailFail
 * on a server or network error. The presenter keeps no state between calls.
 */
package com.melrenex.flyprimaair.presenter;

import com.melrenex.flyprimaair.contract.OrderDetailContract;
import com.melrenex.flyprimaair.model.response.OrderResponseBean;
import com.melrenex.flyprimaair.network.IApiService;
import com.melrenex.flyprimaair.network.RetrofitManager;
import com.melrenex.flyprimaair.network.observer.CustomObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class OrderDetailPresenter extends BasePresenter<OrderDetailContract.View> implements OrderDetailContract.Presenter {

    @Override
    public void getOrderDetail(String orderId) {
        // The attachment check comes before showLoading, so a detached view gets neither the
        // indicator nor a request.
        if (!this.isViewAttached()) {
            return;
        }

        this.getView().showLoading();
        RetrofitManager.getInstance()
                .createService(IApiService.class)
                .getOrderDetail(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<OrderResponseBean.OrderBean>() {

                    @Override
                    public void onSuccess(OrderResponseBean.OrderBean data) {
                        getView().hideLoading();
                        getView().showOrderDetail(data);
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        getView().hideLoading();
                        // Server and network errors lead to the same callback; the code and
                        // message are not passed to the view.
                        getView().showGetOrderDetailFail();
                    }

                    @Override
                    public void onNetworkError() {
                        getView().hideLoading();
                        getView().showGetOrderDetailFail();
                    }
                });
    }
}
