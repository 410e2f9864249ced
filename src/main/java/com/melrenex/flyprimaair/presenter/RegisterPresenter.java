/*
 * Drives sign-up in two steps against the API service. First it requests an SMS passcode of the
 * register type for a user name, then it registers with that user name, the passcode and a
 * password. Each request runs on the io scheduler, reports on the main thread, and is sent only
 * when a view is attached. sendPasscode shows no loading indicator, while register shows one and
 * hides it in every callback.
 */
package com.melrenex.flyprimaair.presenter;

import com.melrenex.flyprimaair.contract.RegisterContract;
import com.melrenex.flyprimaair.model.response.LoginResponseBean;
import com.melrenex.flyprimaair.network.IApiService;
import com.melrenex.flyprimaair.network.RetrofitManager;
import com.melrenex.flyprimaair.network.observer.CustomObserver;
import com.melrenex.flyprimaair.utils.Constant;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RegisterPresenter extends BasePresenter<RegisterContract.View> implements RegisterContract.Presenter {


    @Override
    public void sendPasscode(String userName) {
        if (isViewAttached()) {
            RetrofitManager.getInstance()
                    .createService(IApiService.class)
                    .sendSms(userName, Constant.SmsType.REGISTER)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CustomObserver<Object>() {
                        @Override
                        public void onSuccess(Object object) {
                            // The response is ignored, and the view is only told that the send
                            // succeeded.
                            getView().showSendSmsSuccess();
                        }

                        @Override
                        public void onFailure(String responseCode, String responseMsg) {
                            getView().showSendSmsFail();
                        }

                        @Override
                        public void onNetworkError() {
                            // A network error is reported to the view in the same way as a server
                            // refusal.
                            getView().showSendSmsFail();
                        }
                    });
        }

    }

    @Override
    public void register(String userName, String passcode, String password) {
        if (isViewAttached()) {
            getView().showLoading();
            RetrofitManager.getInstance()
                    .createService(IApiService.class)
                    .register(userName, passcode, password)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CustomObserver<LoginResponseBean>() {
                        @Override
                        public void onSuccess(LoginResponseBean loginResponseBean) {
                            getView().hideLoading();
                            // The LoginResponseBean returned on success is not read, and the view
                            // only moves to the register success screen.
                            getView().toRegisterSuccessFragment();
                        }

                        @Override
                        public void onFailure(String responseCode, String responseMsg) {
                            getView().hideLoading();
                            getView().showRegisterFail();
                        }

                        @Override
                        public void onNetworkError() {
                            getView().hideLoading();
                            getView().showRegisterFail();
                        }
                    });
        }
    }



}
