/*
 * Logs the user out through the API service and tells the attached view whether it worked. The
 * call runs on the io scheduler with callbacks on the main thread. Loading is shown before the
 * call and hidden first in each callback, and server failures and network errors both reach
 * showLogoutFail.
 */
package com.melrenex.flyprimaair.presenter;

import com.melrenex.flyprimaair.contract.SettingContract;
import com.melrenex.flyprimaair.network.IApiService;
import com.melrenex.flyprimaair.network.RetrofitManager;
import com.melrenex.flyprimaair.network.observer.CustomObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SettingPresenter extends BasePresenter<SettingContract.View> implements SettingContract.Presenter {


    @Override
    public void logout() {
        if (isViewAttached()) {
            getView().showLoading();
            RetrofitManager.getInstance()
                    .createService(IApiService.class)
                    .logout()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CustomObserver<Object>() {
                        @Override
                        public void onSuccess(Object object) {
                            // The response is ignored, and the view's showLogoutSuccess is the
                            // only effect of a successful call.
                            getView().hideLoading();
                            getView().showLogoutSuccess();
                        }

                        @Override
                        public void onFailure(String responseCode, String responseMsg) {
                            getView().hideLoading();
                            getView().showLogoutFail();
                        }

                        @Override
                        public void onNetworkError() {
                            getView().hideLoading();
                            getView().showLogoutFail();
                        }
                    });
        }
    }



}
