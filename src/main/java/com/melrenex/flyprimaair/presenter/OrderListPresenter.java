package com.melrenex.flyprimaair.presenter;

import com.melrenex.flyprimaair.contract.OrderListContract;
import com.melrenex.flyprimaair.model.MessageEvent;
import com.melrenex.flyprimaair.model.response.OrderResponseBean;
import com.melrenex.flyprimaair.network.IApiService;
import com.melrenex.flyprimaair.network.RetrofitManager;
import com.melrenex.flyprimaair.network.observer.CustomObserver;
import com.melrenex.flyprimaair.utils.Constant;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class OrderListPresenter extends BasePresenter<OrderListContract.View> implements OrderListContract.Presenter {

    /**
     * 1-based page number. Refresh resets it and load more increments it before each request
     * (and steps it back when that request fails).
     */
    private int mPage;

    @Override
    public void refreshOrderList(int type) {
        mPage = 1;
        getOrderList(type, true);
    }

    @Override
    public void loadMoreOrderList(int type) {
        // Incremented before the request, e.g. after a refresh the page goes 1 → 2.
        mPage++;
        getOrderList(type, false);
    }

    private void getOrderList(final int type, final boolean isRefresh) {
        Map<String, Object> params = new HashMap<>();
        // For type ALL no status is sent, so the request carries no status filter. Any other type is
        // sent as the status.
        if (Constant.OrderType.ALL != type) {
            params.put("status", type);
        }
        params.put("page", mPage);
        // Fixed page size of 10 items.
        params.put("pageSize", Constant.Page.PAGE_SIZE);
        // The params are built before this check, so mPage has already changed even if the view is
        // detached.
        if (!this.isViewAttached()) {
            return;
        }

        RetrofitManager.getInstance()
                .createService(IApiService.class)
                .getOrderList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<OrderResponseBean>() {

                    @Override
                    public void onSuccess(OrderResponseBean data) {
                        // Only UNPAID posts UNPAID_NUMBER with data.getTotal(). This happens on both
                        // refresh and load more.
                        if (type == Constant.OrderType.UNPAID) {
                            MessageEvent messageEvent = new MessageEvent(Constant.EventBusType.UNPAID_NUMBER);
                            messageEvent.setUnpaidNumber(data.getTotal());
                            EventBus.getDefault().post(messageEvent);
                        }
                        // Refresh results go to showOrderList and later pages go to
                        // updateOrderList.
                        if (isRefresh) {
                            getView().showOrderList(data.getList());
                        } else {
                            getView().updateOrderList(data.getList());
                        }
                    }

                    // No loading indicator is used here. A failed load-more steps mPage back, so
                    // the next load-more asks for the same page again.
                    @Override
                    public void onFailure(String code, String message) {
                        if (!isRefresh) mPage--;
                        getView().showGetOrderListFail();
                    }

                    @Override
                    public void onNetworkError() {
                        if (!isRefresh) mPage--;
                        getView().showGetOrderListFail();
                    }
                });
    }
}
