/*
 * Logs a user in with one request and keeps the returned token on the application's global bean.
 * The view sees showLoading, then hideLoading followed by either showLoginSuccess or
 * showLoginFail.
 */
package com.melrenex.flyprimaair.presenter;

import com.melrenex.flyprimaair.MyApplication;
import com.melrenex.flyprimaair.contract.LoginContract;
import com.melrenex.flyprimaair.model.response.LoginResponseBean;
import com.melrenex.flyprimaair.network.IApiService;
import com.melrenex.flyprimaair.network.RetrofitManager;
import com.melrenex.flyprimaair.network.observer.CustomObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {

    @Override
    public void login(String username, String password) {
        if (!this.isViewAttached()) {
            return;
        }

        this.getView().showLoading();
        RetrofitManager.getInstance()
                .createService(IApiService.class)
                .login(username, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<LoginResponseBean>() {

                    @Override
                    public void onSuccess(LoginResponseBean data) {
                        getView().hideLoading();
                        // The token is stored before showLoginSuccess, so anything the view does
                        // on success can already read it through MyApplication.getGlobalBean().
                        MyApplication.getGlobalBean().setToken(data.getToken());
                        getView().showLoginSuccess();
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        getView().hideLoading();
                        // A server rejection and a network error both end in showLoginFail. The
                        // code and message are dropped, and the stored token is left unchanged.
                        getView().showLoginFail();
                    }

                    @Override
                    public void onNetworkError() {
                        getView().hideLoading();
                        getView().showLoginFail();
                    }
                });
    }

}
