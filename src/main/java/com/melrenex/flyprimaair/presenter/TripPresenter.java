/*
 * Searches airports by name through the API service and passes the matching list to the view. The
 * request runs on the io scheduler and delivers its result on the main thread.
 */
package com.melrenex.flyprimaair.presenter;

import com.melrenex.flyprimaair.contract.TripContract;
import com.melrenex.flyprimaair.model.response.AirportResponseBean;
import com.melrenex.flyprimaair.network.IApiService;
import com.melrenex.flyprimaair.network.RetrofitManager;
import com.melrenex.flyprimaair.network.observer.CustomObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TripPresenter extends BasePresenter<TripContract.View> implements TripContract.Presenter {

    @Override
    public void searchAirport(String name) {
        // Every call sends a search, and no loading indicator is shown.
        RetrofitManager.getInstance()
                .createService(IApiService.class)
                .searchAirportList(name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<List<AirportResponseBean>>() {
                    @Override
                    public void onSuccess(List<AirportResponseBean> airportResponseBeans) {
                        // The list goes to the view as received, so an empty result reaches
                        // showAirport too.
                        getView().showAirport(airportResponseBeans);
                    }

                    @Override
                    public void onFailure(String responseCode, String responseMsg) {
                    }

                    @Override
                    public void onNetworkError() {
                    }
                });
    }
}
