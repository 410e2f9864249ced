/*
 * Fetches the flight types for the home screen and passes their list to the view, or tells the
 * view the fetch failed. The call is made only while a view is attached, runs on the io scheduler
 * and reports on the main thread.
 */
package com.melrenex.flyprimaair.presenter;

import com.melrenex.flyprimaair.contract.HomeContract;
import com.melrenex.flyprimaair.model.response.FlightTypeResponseBean;
import com.melrenex.flyprimaair.network.IApiService;
import com.melrenex.flyprimaair.network.RetrofitManager;
import com.melrenex.flyprimaair.network.observer.CustomObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HomePresenter extends BasePresenter<HomeContract.View> implements HomeContract.Presenter {

    @Override
    public void getFlightType() {
        if (isViewAttached()) {
            RetrofitManager.getInstance().createService(IApiService.class)
                    .getFlightType()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CustomObserver<FlightTypeResponseBean>() {
                        @Override
                        public void onSuccess(FlightTypeResponseBean flightTypeResponseBean) {
                            // Only the list inside the response is passed on. A failure and a
                            // network error both end in showGetFlightTypeFail, and there is no
                            // loading indicator to hide.
                            getView().showGetFlightType(flightTypeResponseBean.getList());
                        }

                        @Override
                        public void onFailure(String code, String msg) {
                            getView().showGetFlightTypeFail();
                        }

                        @Override
                        public void onNetworkError() {
                            getView().showGetFlightTypeFail();
                        }
                    });

        }
    }
}
