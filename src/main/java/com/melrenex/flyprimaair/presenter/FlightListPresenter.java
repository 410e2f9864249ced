/*
 * Loads pages of flights for the list screen and turns a chosen flight into a one-way order
 * request. refreshFlightList and loadMoreFlightList set the shared page counter mPage, then call
 * selectType, which picks one of three request builders by menu type. Each builder sends page and
 * pageSize, runs the call on the io scheduler and delivers results on the main thread. A refresh
 * result goes to showFlightList and a load-more result to updateFlightList, while every failure
 * reports showGetFlightListFail. getFlightDetail fetches one flight and hands the OrderRequestBean
 * built from it to the view's schedule screen.
 */
package com.melrenex.flyprimaair.presenter;

import com.melrenex.flyprimaair.contract.FlightListContract;
import com.melrenex.flyprimaair.model.request.OrderRequestBean;
import com.melrenex.flyprimaair.model.response.FlightResponseBean;
import com.melrenex.flyprimaair.model.response.PlaneResponseBean;
import com.melrenex.flyprimaair.network.IApiService;
import com.melrenex.flyprimaair.network.RetrofitManager;
import com.melrenex.flyprimaair.network.observer.CustomObserver;
import com.melrenex.flyprimaair.utils.Constant;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description:flight list presenter
 */
public class FlightListPresenter extends BasePresenter<FlightListContract.View> implements FlightListContract.Presenter {

    //current page
    private int mPage;

    /**
     * Starts again from page 1 whatever page was loaded before, so the next load-more asks for
     * page 2. A failed refresh leaves mPage at 1, because only load-more failures step it back.
     */
    @Override
    public void refreshFlightList(int type) {
        mPage = 1;
        selectType(type, true);
    }

    @Override
    public void loadMoreFlightList(int type) {
        // The page is advanced before the request, so the first load-more after a refresh asks for
        // page 2; a failed load-more steps it back.
        mPage++;
        selectType(type, false);
    }

    /**
     * Fetches the full record of one flight and, on success, converts it with getOrderRequestBean
     * and opens the schedule screen with the result; mPage is not touched. Loading is shown before
     * the call and hidden in each of the three callbacks, so every path must keep its hideLoading
     * call or the indicator stays up.
     */
    @Override
    public void getFlightDetail(String flightId) {
        // Without an attached view the method returns at once, showing no loading and sending no
        // request.
        if (isViewAttached()) {
            getView().showLoading();
            RetrofitManager.getInstance().createService(IApiService.class)
                    .getFlightDetail(flightId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CustomObserver<FlightResponseBean.FlightBean>() {
                        @Override
                        public void onSuccess(FlightResponseBean.FlightBean flightBean) {
                            // If the view was detached before the response arrives, getView()
                            // still returns the proxy from BasePresenter, which drops the calls,
                            // so the callbacks need no second isViewAttached check.
                            getView().hideLoading();
                            //transfer flightBean to OrderRequestBean
                            OrderRequestBean bean = getOrderRequestBean(flightBean);
                            //order schedule
                            getView().openScheduleFragment(bean);
                        }

                        @Override
                        public void onFailure(String code, String msg) {
                            // A failed detail lookup reports through the same
                            // showGetFlightListFail as the list requests.
                            getView().hideLoading();
                            getView().showGetFlightListFail();
                        }

                        @Override
                        public void onNetworkError() {
                            getView().hideLoading();
                            getView().showGetFlightListFail();
                        }
                    });
        }
    }

    /**
     * select flight type
     * @param type flight type
     * @param isRefresh true, refresh, false, load more
     */
    private void selectType(int type, boolean isRefresh) {
        // PREFERENCE and BUSINESS have their own endpoints. Every other type, including
        // RECOMMENDATIONS, goes through getFlightList.
        switch (type) {
            // preference flight type
            case Constant.MenuType.PREFERENCE:
                getPreferenceList(isRefresh);
                break;
            // business flight type
            case Constant.MenuType.BUSINESS:
                getBusinessList(isRefresh);
                break;
            default:
                getFlightList(type, isRefresh);
                break;
        }
    }

    /**
     * get normal flight list
     * @param type recommend or regular
     * @param isRefresh true, refresh, false, load more
     */
    private void getFlightList(int type, boolean isRefresh) {
        // The query map is built fresh on each call, so no key from an earlier request carries
        // over.
        Map<String, Object> map = new HashMap<>();
        // recommend flight type
        if (Constant.MenuType.RECOMMENDATIONS == type) {
            // Recommended flights are filtered by the isRecommend flag instead of a type; a
            // RECOMMENDATIONS refresh, for example, sends isRecommend, page 1 and pageSize, with
            // no type key.
            map.put("isRecommend", Constant.RecommendType.YES);
        }
        // regular flight type
        else {
            // Any other type value is sent unchanged under the type key.
            map.put("type", type);
        }
        // The page is read from mPage when the map is built, after refreshFlightList or
        // loadMoreFlightList has already set it.
        map.put("page", mPage);
        map.put("pageSize", Constant.Page.PAGE_SIZE);
        if (isViewAttached()) {
            RetrofitManager.getInstance().createService(IApiService.class)
                    .getFlightList(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CustomObserver<FlightResponseBean>() {
                        @Override
                        public void onSuccess(FlightResponseBean flightResponseBean) {
                            // isRefresh is captured from the call that started the request, so a
                            // slow response is routed by the mode it started in, not by a later
                            // call.
                            if (isRefresh) {
                                getView().showFlightList(flightResponseBean.getList());
                            } else {
                                getView().updateFlightList(flightResponseBean.getList());
                            }
                        }

                        @Override
                        public void onFailure(String code, String msg) {
                            // Only a load-more rolls the page back: after a refresh mPage is 1, a
                            // load-more sets it to 2, and if that fails it returns to 1, so the
                            // next load-more asks for page 2 again.
                            if (!isRefresh) mPage--;
                            getView().showGetFlightListFail();
                        }

                        @Override
                        public void onNetworkError() {
                            if (!isRefresh) mPage--;
                            getView().showGetFlightListFail();
                        }
                    });

        }
    }

    /**
     * get preference flight list
     * @param isRefresh true, refresh, false, load more
     */
    private void getPreferenceList(boolean isRefresh) {
        // The request carries only page and pageSize; success, failure and page rollback are
        // handled as in getFlightList.
        Map<String, Object> map = new HashMap<>();
        map.put("page", mPage);
        map.put("pageSize", Constant.Page.PAGE_SIZE);
        if (isViewAttached()) {
            RetrofitManager.getInstance().createService(IApiService.class)
                    .getPreferenceList(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CustomObserver<FlightResponseBean>() {
                        @Override
                        public void onSuccess(FlightResponseBean flightResponseBean) {
                            if (isRefresh) {
                                getView().showFlightList(flightResponseBean.getList());
                            } else {
                                getView().updateFlightList(flightResponseBean.getList());
                            }
                        }

                        @Override
                        public void onFailure(String code, String msg) {
                            if (!isRefresh) mPage--;
                            getView().showGetFlightListFail();
                        }

                        @Override
                        public void onNetworkError() {
                            if (!isRefresh) mPage--;
                            getView().showGetFlightListFail();
                        }
                    });

        }
    }

    /**
     * get business flight list
     * @param isRefresh true, refresh, false, load more flight list
     */
    private void getBusinessList(boolean isRefresh) {
        // Mirrors getPreferenceList, sending only page and pageSize to getBusinessList, with the
        // same handling of results and failures.
        Map<String, Object> map = new HashMap<>();
        map.put("page", mPage);
        map.put("pageSize", Constant.Page.PAGE_SIZE);
        if (isViewAttached()) {
            RetrofitManager.getInstance().createService(IApiService.class)
                    .getBusinessList(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CustomObserver<FlightResponseBean>() {
                        @Override
                        public void onSuccess(FlightResponseBean flightResponseBean) {
                            if (isRefresh) {
                                getView().showFlightList(flightResponseBean.getList());
                            } else {
                                getView().updateFlightList(flightResponseBean.getList());
                            }
                        }

                        @Override
                        public void onFailure(String code, String msg) {
                            if (!isRefresh) mPage--;
                            getView().showGetFlightListFail();
                        }

                        @Override
                        public void onNetworkError() {
                            if (!isRefresh) mPage--;
                            getView().showGetFlightListFail();
                        }
                    });

        }
    }

    /**
     * build a one-way order request from a flight
     * @param flightBean flightList model
     */
    private OrderRequestBean getOrderRequestBean(FlightResponseBean.FlightBean flightBean) {
        // The request always has one trip, built from the flight's own route and date, and trip
        // type TRIP_SINGLE for one-way.
        OrderRequestBean bean = new OrderRequestBean();
        bean.setFlightId(flightBean.getId());
        bean.setTripType(Constant.MenuType.TRIP_SINGLE);

        // Both the ids and the display names of the cities and airports are copied onto the trip:
        // ids from getFromCity, getToCity, getFromAirport and getToAirport, names from the
        // matching ...Name getters.
        OrderRequestBean.OrderTrip orderTrip = new OrderRequestBean.OrderTrip();
        orderTrip.setFromCityId(flightBean.getFromCity());
        orderTrip.setToCityId(flightBean.getToCity());
        orderTrip.setFromAirportId(flightBean.getFromAirport());
        orderTrip.setToAirportId(flightBean.getToAirport());
        orderTrip.setFromCity(flightBean.getFromCityName());
        orderTrip.setToCity(flightBean.getToCityName());
        orderTrip.setFromAirport(flightBean.getFromAirportName());
        orderTrip.setToAirport(flightBean.getToAirportName());
        orderTrip.setDepartureDate(flightBean.getDepartureDate());

        List<OrderRequestBean.OrderTrip> orderTrips = new ArrayList<>();
        orderTrips.add(orderTrip);
        bean.setOrderTripDTOS(orderTrips);

        // The plane is described from fields carried on the flight itself, with no separate plane
        // request: its id, the flight's model as name, order price, down payment, seat and type
        // name.
        PlaneResponseBean.PlaneBean planeBean = new PlaneResponseBean.PlaneBean();
        planeBean.setId(flightBean.getPlaneId());
        planeBean.setName(flightBean.getFlyModel());
        planeBean.setOrderPrice(flightBean.getOrderPrice());
        planeBean.setDownPayment(flightBean.getDownPayment());
        planeBean.setSeat(flightBean.getSeat());
        planeBean.setTypeName(flightBean.getPlaneTypeName());
        bean.setPlaneDTO(planeBean);
        return bean;
    }
}
