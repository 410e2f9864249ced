/*
 * Sends an old and a new password to the API service to change the user's password and reports the
 * outcome to the attached view. The request runs on the io scheduler with callbacks on the main
 * thread. Each callback hides the loading indicator first, and server failures and network errors
 * lead to the same failure call.
 */
package com.melrenex.flyprimaair.presenter;

import com.melrenex.flyprimaair.contract.PasswordSettingContract;
import com.melrenex.flyprimaair.network.IApiService;
import com.melrenex.flyprimaair.network.RetrofitManager;
import com.melrenex.flyprimaair.network.observer.CustomObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PasswordSettingPresenter extends BasePresenter<PasswordSettingContract.View> implements PasswordSettingContract.Presenter {

    @Override
    public void updatePassword(String oldPassword, String newPassword) {
        if (isViewAttached()) {
            getView().showLoading();
            RetrofitManager.getInstance()
                    .createService(IApiService.class)
                    .updatePassword(oldPassword, newPassword)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CustomObserver<Object>() {
                        @Override
                        public void onSuccess(Object object) {
                            // The response body is typed as Object and ignored, so reaching this
                            // callback alone triggers the success view.
                            getView().hideLoading();
                            getView().showUpdatePasswordSuccess();
                        }

                        @Override
                        public void onFailure(String responseCode, String responseMsg) {
                            getView().hideLoading();
                            getView().showUpdatePasswordFail();
                        }

                        @Override
                        public void onNetworkError() {
                            getView().hideLoading();
                            getView().showUpdatePasswordFail();
                        }
                    });
        }
    }

}
