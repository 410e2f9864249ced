/*
 * Drives the password-reset screen in two calls. sendPasscode asks the service to send an SMS code
 * of type RESET_PASSWORD to the mobile number, and resetPassword submits that number, the received
 * code and the new password. Each request runs on the io scheduler and reports to the view on the
 * main thread, and a failure is handled the same as a network error. Neither method keeps state;
 * the view supplies the code between the two calls.
 */
package com.melrenex.flyprimaair.presenter;

import com.melrenex.flyprimaair.contract.ForgotPasswordContract;
import com.melrenex.flyprimaair.model.response.LoginResponseBean;
import com.melrenex.flyprimaair.network.IApiService;
import com.melrenex.flyprimaair.network.RetrofitManager;
import com.melrenex.flyprimaair.network.observer.CustomObserver;
import com.melrenex.flyprimaair.utils.Constant;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * @Description:forgot password presenter
 */
public class ForgotPasswordPresenter extends BasePresenter<ForgotPasswordContract.View> implements ForgotPasswordContract.Presenter {


    @Override
    public void sendPasscode(String mobile) {
        // sendPasscode shows no loading indicator, so its callbacks only report success or
        // failure.
        if (isViewAttached()) {
            //send sms code
            RetrofitManager.getInstance().createService(IApiService.class)
                    .sendSms(mobile, Constant.SmsType.RESET_PASSWORD)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CustomObserver<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                            getView().showSendSmsSuccess();
                        }

                        @Override
                        public void onFailure(String code, String msg) {
                            getView().showSendSmsFail();
                        }

                        @Override
                        public void onNetworkError() {
                            getView().showSendSmsFail();
                        }
                    });
        }
    }

    @Override
    public void resetPassword(String mobile, String smsCode, String newPassword) {
        if (isViewAttached()) {
            // The loading indicator is hidden in each of the three callbacks before the result is
            // shown, so none of them leaves it up.
            getView().showLoading();
            RetrofitManager.getInstance().createService(IApiService.class)
                    .resetPassword(mobile, smsCode, newPassword)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CustomObserver<LoginResponseBean>() {
                        @Override
                        public void onSuccess(LoginResponseBean o) {
                            // The LoginResponseBean returned on success is not read; success only
                            // moves the view on to the success screen.
                            getView().hideLoading();
                            //Navigate to the success fragment
                            getView().toResetPasswordSuccessFragment();
                        }

                        @Override
                        public void onFailure(String code, String msg) {
                            getView().hideLoading();
                            getView().showResetPasswordFail();
                        }

                        @Override
                        public void onNetworkError() {
                            getView().hideLoading();
                            getView().showResetPasswordFail();
                        }
                    });

        }
    }
}
