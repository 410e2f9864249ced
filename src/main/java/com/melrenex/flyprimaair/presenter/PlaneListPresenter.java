/*
 * Fetches pages of planes for a set of trips and a plane type, either replacing the shown list on
 * refresh or appending to it on load-more. Both entry points adjust the shared mPage counter and
 * then call getPlaneList. getPlaneList builds a PlaneRequestBean from the trips, sends it on the
 * io scheduler and reports on the main thread. No loading indicator is shown or hidden.
 */
package com.melrenex.flyprimaair.presenter;

import com.melrenex.flyprimaair.contract.PlaneListContract;
import com.melrenex.flyprimaair.model.request.OrderRequestBean;
import com.melrenex.flyprimaair.model.request.PlaneRequestBean;
import com.melrenex.flyprimaair.model.response.PlaneResponseBean;
import com.melrenex.flyprimaair.network.IApiService;
import com.melrenex.flyprimaair.network.RetrofitManager;
import com.melrenex.flyprimaair.network.observer.CustomObserver;
import com.melrenex.flyprimaair.utils.Constant;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PlaneListPresenter extends BasePresenter<PlaneListContract.View> implements PlaneListContract.Presenter{

    /**
     * Number of the page last requested, stepped back when a load-more fails. It is 0 until the
     * first refresh, so a load-more before any refresh asks for page 1.
     */
    private int mPage;

    @Override
    public void refreshModelList(List<OrderRequestBean.OrderTrip> orderTrips, int planeType) {
        // a refresh always starts again from the first page
        mPage = 1;
        getPlaneList(orderTrips, planeType, true);
    }

    @Override
    public void loadMoreModelList(List<OrderRequestBean.OrderTrip> orderTrips, int planeType) {
        // The page advances before the request is sent; a failed request steps it back.
        mPage++;
        getPlaneList(orderTrips, planeType, false);

    }

    /**
     * The request bean is built from mPage at call time, before the attachment check, so later
     * changes to mPage in the callbacks do not alter a request already sent.
     */
    private void getPlaneList(List<OrderRequestBean.OrderTrip> orderTrips, int planeType, boolean isRefresh) {
        PlaneRequestBean requestBean = new PlaneRequestBean();
        requestBean.setPage(mPage);
        requestBean.setPageSize(Constant.Page.PAGE_SIZE);
        requestBean.setType(planeType);
        List<PlaneRequestBean.TripBean> list = new ArrayList<>();
        for (OrderRequestBean.OrderTrip orderTrip : orderTrips) {
            PlaneRequestBean.TripBean tripBean = new PlaneRequestBean.TripBean();
            tripBean.setFromAirport(orderTrip.getFromAirportId());
            tripBean.setFromCity(orderTrip.getFromCityId());
            tripBean.setToAirport(orderTrip.getToAirportId());
            tripBean.setToCity(orderTrip.getToCityId());
            tripBean.setSeat(orderTrip.getSeat());
            list.add(tripBean);
            // Each trip overwrites the request's trip type, so the last trip's value is the one
            // sent, and an empty trip list leaves it unset.
            requestBean.setTripType(orderTrip.getTripType());
        }
        requestBean.setTripDTOS(list);
        if (isViewAttached()) {
            RetrofitManager.getInstance()
                    .createService(IApiService.class)
                    .getPlaneList(requestBean)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CustomObserver<PlaneResponseBean>() {
                        @Override
                        public void onSuccess(PlaneResponseBean planeResponseBeans) {
                            // isRefresh is captured by the observer and decides between replacing
                            // the list and appending the new page.
                            if (isRefresh) {
                                getView().showModelList(planeResponseBeans.getList());
                            } else {
                                getView().updateModelList(planeResponseBeans.getList());
                            }
                        }

                        @Override
                        public void onFailure(String responseCode, String responseMsg) {
                            // Only a load-more is rolled back, and a refresh keeps mPage at 1.
                            if (!isRefresh) mPage--;
                            getView().showGetModelListFail();
                        }

                        @Override
                        public void onNetworkError() {
                            if (!isRefresh) mPage--;
                            getView().showGetModelListFail();
                        }
                    });
        }
    }

}
