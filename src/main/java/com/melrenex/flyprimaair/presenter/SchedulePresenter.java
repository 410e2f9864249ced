/*
 * Creates an order from the schedule screen's OrderRequestBean and sends the new order id to the
 * view. createOrder first passes the source through getOrderRequestBean, which builds a fresh
 * request holding only selected fields of the flight, each trip, the passenger and the plane. It
 * then sends that request on the io scheduler with callbacks on the main thread. Loading is shown
 * before the request and hidden in every callback.
 */
package com.melrenex.flyprimaair.presenter;

import com.melrenex.flyprimaair.contract.ScheduleContract;
import com.melrenex.flyprimaair.model.request.OrderRequestBean;
import com.melrenex.flyprimaair.model.response.PassengerResponseBean;
import com.melrenex.flyprimaair.model.response.PlaneResponseBean;
import com.melrenex.flyprimaair.network.IApiService;
import com.melrenex.flyprimaair.network.RetrofitManager;
import com.melrenex.flyprimaair.network.observer.CustomObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SchedulePresenter extends BasePresenter<ScheduleContract.View> implements ScheduleContract.Presenter {

    @Override
    public void createOrder(OrderRequestBean orderRequestBean) {
        if (isViewAttached()) {
            getView().showLoading();
            RetrofitManager.getInstance()
                    .createService(IApiService.class)
                    .createOrder(getOrderRequestBean(orderRequestBean))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CustomObserver<String>() {
                        @Override
                        public void onSuccess(String orderId) {
                            getView().hideLoading();
                            // The String emitted on success is treated as the new order id.
                            getView().toOrderDetailFragment(orderId);

                        }

                        @Override
                        public void onFailure(String responseCode, String responseMsg) {
                            getView().hideLoading();
                            getView().showCreateOrderFail();
                        }

                        @Override
                        public void onNetworkError() {
                            getView().hideLoading();
                            getView().showCreateOrderFail();
                        }
                    });
        }
    }

    /**
     * Copies only the fields the order request needs: the trip id, airport and city ids, seat and
     * mileage for each trip, and selected passenger and plane fields. Anything else on the source
     * is not sent.
     */
    private OrderRequestBean getOrderRequestBean(OrderRequestBean source) {
        OrderRequestBean requestBean = new OrderRequestBean();
        requestBean.setFlightId(source.getFlightId());
        requestBean.setTripType(source.getTripType());
        List<OrderRequestBean.OrderTrip> orderTrips = new ArrayList<>();
        for (OrderRequestBean.OrderTrip sourceTrip : source.getOrderTripDTOS()) {
            OrderRequestBean.OrderTrip orderTrip = new OrderRequestBean.OrderTrip();
            orderTrip.setId(sourceTrip.getId());
            String date = sourceTrip.getDepartureDate();
            // a date without a time part gets midnight appended
            if (10 < date.getBytes().length) {
                orderTrip.setDepartureDate(date);
            } else {
                orderTrip.setDepartureDate(date + " 00:00");
            }
            orderTrip.setFromAirport(sourceTrip.getFromAirportId());
            orderTrip.setFromCity(sourceTrip.getFromCityId());
            orderTrip.setMileage(sourceTrip.getMileage());
            orderTrip.setSeat(sourceTrip.getSeat());
            orderTrip.setToAirport(sourceTrip.getToAirportId());
            orderTrip.setToCity(sourceTrip.getToCityId());
            orderTrips.add(orderTrip);
        }
        requestBean.setOrderTripDTOS(orderTrips);
        // A passenger bean is always set, even when the source has none, and in that case its
        // fields stay at their defaults.
        PassengerResponseBean.PassengerBean passengerBean = new PassengerResponseBean.PassengerBean();
        PassengerResponseBean.PassengerBean passengerDTO = source.getPassengerDTO();
        if (passengerDTO != null) {
            passengerBean.setId(passengerDTO.getId());
            passengerBean.setIdNo(passengerDTO.getIdNo());
            passengerBean.setMobile(passengerDTO.getMobile());
            passengerBean.setName(passengerDTO.getName());
        }
        requestBean.setPassengerDTO(passengerBean);
        // The plane bean follows the same rule, so an empty bean is sent when the source has no
        // plane.
        PlaneResponseBean.PlaneBean planeBean = new PlaneResponseBean.PlaneBean();
        PlaneResponseBean.PlaneBean planeDTO = source.getPlaneDTO();
        if (planeDTO != null) {
            planeBean.setId(planeDTO.getId());
            planeBean.setDownPayment(planeDTO.getDownPayment());
            planeBean.setName(planeDTO.getName());
            planeBean.setOrderPrice(planeDTO.getOrderPrice());
            planeBean.setSeat(planeDTO.getSeat());
            planeBean.setTypeName(planeDTO.getTypeName());
        }
        requestBean.setPlaneDTO(planeBean);
        return requestBean;
    }

}
