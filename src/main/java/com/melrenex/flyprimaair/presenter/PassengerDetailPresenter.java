/*
 * Each operation checks that a view is attached, shows loading, calls the API service on the io
 * scheduler, and answers on the main thread with hideLoading plus a success or fail callback
 * specific to that operation. Add and update build a PassengerRequestBean from plain strings;
 * update differs only by also setting the id. The presenter keeps no state between calls, so its
 * methods can be called in any order.
 */
package com.melrenex.flyprimaair.presenter;

import com.melrenex.flyprimaair.contract.PassengerDetailContract;
import com.melrenex.flyprimaair.model.MessageEvent;
import com.melrenex.flyprimaair.model.request.PassengerRequestBean;
import com.melrenex.flyprimaair.model.response.PassengerResponseBean;
import com.melrenex.flyprimaair.network.IApiService;
import com.melrenex.flyprimaair.network.RetrofitManager;
import com.melrenex.flyprimaair.network.observer.CustomObserver;
import com.melrenex.flyprimaair.utils.Constant;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * Loads, creates, updates and deletes passengers. Every write posts REFRESH_PASSENGER_LIST, on success only.
 */
public class PassengerDetailPresenter extends BasePresenter<PassengerDetailContract.View>
        implements PassengerDetailContract.Presenter {

    @Override
    public void getPassenger(String passengerId) {
        // Reading a passenger posts no event; only add, update and delete notify the bus.
        if (!this.isViewAttached()) {
            return;
        }

        this.getView().showLoading();
        RetrofitManager.getInstance()
                .createService(IApiService.class)
                .getPassengerDetail(passengerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<PassengerResponseBean.PassengerBean>() {

                    @Override
                    public void onSuccess(PassengerResponseBean.PassengerBean data) {
                        getView().hideLoading();
                        // The PassengerBean is handed to the view as received.
                        getView().showGetPassengerSuccess(data);
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        getView().hideLoading();
                        // Server and network errors are treated alike; the error code and message
                        // are not passed on.
                        getView().showGetPassengerFail();
                    }

                    @Override
                    public void onNetworkError() {
                        getView().hideLoading();
                        getView().showGetPassengerFail();
                    }
                });
    }

    @Override
    public void addPassenger(String name, String mobile, String idNo) {
        // The request bean is built before the attachment check, so with no view attached it is
        // created and then dropped without a request.
        PassengerRequestBean passengerRequestBean = new PassengerRequestBean();
        // Values are set as given; no field is checked for empty or malformed input here.
        passengerRequestBean.setName(name);
        passengerRequestBean.setMobile(mobile);
        passengerRequestBean.setIdNo(idNo);
        if (!this.isViewAttached()) {
            return;
        }

        this.getView().showLoading();
        RetrofitManager.getInstance()
                .createService(IApiService.class)
                .createPassenger(passengerRequestBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Object>() {

                    @Override
                    public void onSuccess(Object data) {
                        // The event is posted before hideLoading and the success callback, so bus
                        // subscribers are notified before the view.
                        EventBus.getDefault().post(new MessageEvent(Constant.EventBusType.REFRESH_PASSENGER_LIST));
                        getView().hideLoading();
                        getView().showAddPassengerSuccess();
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        getView().hideLoading();
                        getView().showAddPassengerFail();
                    }

                    @Override
                    public void onNetworkError() {
                        getView().hideLoading();
                        getView().showAddPassengerFail();
                    }
                });
    }

    @Override
    public void updatePassenger(String passengerId, String name, String mobile, String idNo) {
        PassengerRequestBean passengerRequestBean = new PassengerRequestBean();
        // Setting the id is the only difference from addPassenger; the same three fields then go
        // to updatePassenger instead of createPassenger.
        passengerRequestBean.setId(passengerId);
        passengerRequestBean.setName(name);
        passengerRequestBean.setMobile(mobile);
        passengerRequestBean.setIdNo(idNo);
        if (!this.isViewAttached()) {
            return;
        }

        this.getView().showLoading();
        RetrofitManager.getInstance()
                .createService(IApiService.class)
                .updatePassenger(passengerRequestBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Object>() {

                    @Override
                    public void onSuccess(Object data) {
                        EventBus.getDefault().post(new MessageEvent(Constant.EventBusType.REFRESH_PASSENGER_LIST));
                        getView().hideLoading();
                        getView().showUpdatePassengerSuccess();
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        getView().hideLoading();
                        getView().showUpdatePassengerFail();
                    }

                    @Override
                    public void onNetworkError() {
                        getView().hideLoading();
                        getView().showUpdatePassengerFail();
                    }
                });
    }

    @Override
    public void deletePassenger(String passengerId) {
        // Delete needs only the id, so no request bean is built.
        if (!this.isViewAttached()) {
            return;
        }

        this.getView().showLoading();
        RetrofitManager.getInstance()
                .createService(IApiService.class)
                .deletePassenger(passengerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Object>() {

                    @Override
                    public void onSuccess(Object data) {
                        // This is the same event that add and update post, so the event alone does
                        // not tell a subscriber which write happened.
                        EventBus.getDefault().post(new MessageEvent(Constant.EventBusType.REFRESH_PASSENGER_LIST));
                        getView().hideLoading();
                        getView().showDeletePassengerSuccess();
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        getView().hideLoading();
                        // A failed delete posts no event, so the bus sees nothing from it.
                        getView().showDeletePassengerFail();
                    }

                    @Override
                    public void onNetworkError() {
                        getView().hideLoading();
                        getView().showDeletePassengerFail();
                    }
                });
    }
}
