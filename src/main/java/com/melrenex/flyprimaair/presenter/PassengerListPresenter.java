/*
 * Loads the passenger list and a single passenger's details from the API service and reports each
 * outcome to the attached view. Both requests follow the same path: when a view is attached they
 * show loading, run the Retrofit call on the io scheduler and deliver the result on the Android
 * main thread. In every callback they hide loading before reporting success or failure. Server
 * failures and network errors end in the same failure call on the view, so the view cannot tell
 * them apart.
 */
package com.melrenex.flyprimaair.presenter;

import com.melrenex.flyprimaair.contract.PassengerListContract;
import com.melrenex.flyprimaair.model.response.PassengerResponseBean;
import com.melrenex.flyprimaair.network.IApiService;
import com.melrenex.flyprimaair.network.RetrofitManager;
import com.melrenex.flyprimaair.network.observer.CustomObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PassengerListPresenter extends BasePresenter<PassengerListContract.View> implements PassengerListContract.Presenter{

    @Override
    public void getPassengerList() {
        // With no view attached there is no loading indicator and no request, and the call returns
        // silently.
        if (isViewAttached()) {
            getView().showLoading();
            RetrofitManager.getInstance()
                    .createService(IApiService.class)
                    .getPassengerList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CustomObserver<PassengerResponseBean>() {
                        @Override
                        public void onSuccess(PassengerResponseBean passengerResponseBean) {
                            getView().hideLoading();
                            // Only the list inside the response is passed on, and the wrapper bean
                            // itself is dropped.
                            getView().showPassengerList(passengerResponseBean.getList());
                        }

                        @Override
                        public void onFailure(String responseCode, String responseMsg) {
                            getView().hideLoading();
                            // The response code and message are not forwarded, so the view only
                            // learns that loading failed.
                            getView().showGetPassengerListFail();
                        }

                        @Override
                        public void onNetworkError() {
                            getView().hideLoading();
                            getView().showGetPassengerListFail();
                        }
                    });
        }
    }

    @Override
    public void getPassengerDetail(String passengerId) {
        if (isViewAttached()) {
            getView().showLoading();
            RetrofitManager.getInstance()
                    .createService(IApiService.class)
                    .getPassengerDetail(passengerId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CustomObserver<PassengerResponseBean.PassengerBean>() {
                        @Override
                        public void onSuccess(PassengerResponseBean.PassengerBean passengerBean) {
                            getView().hideLoading();
                            // The fetched passenger bean is handed to the view's
                            // returnScheduleFragment, which is the only use of the result.
                            getView().returnScheduleFragment(passengerBean);
                        }

                        @Override
                        public void onFailure(String responseCode, String responseMsg) {
                            getView().hideLoading();
                            getView().showGetPassengerDetailFail();
                        }

                        @Override
                        public void onNetworkError() {
                            getView().hideLoading();
                            getView().showGetPassengerDetailFail();
                        }
                    });
        }
    }

}
