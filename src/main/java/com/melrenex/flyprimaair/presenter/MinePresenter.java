/*
 * Fetches the current user and saves a copy into the application's global bean, then calls
 * showUserInfo. That call takes no arguments, so the user data reaches the view only through the
 * global bean. No loading indicator is shown, and both failure paths are left empty.
 */
package com.melrenex.flyprimaair.presenter;

import com.melrenex.flyprimaair.MyApplication;
import com.melrenex.flyprimaair.contract.MineContract;
import com.melrenex.flyprimaair.model.response.UserResponseBean;
import com.melrenex.flyprimaair.network.IApiService;
import com.melrenex.flyprimaair.network.RetrofitManager;
import com.melrenex.flyprimaair.network.observer.CustomObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MinePresenter extends BasePresenter<MineContract.View> implements MineContract.Presenter {

    @Override
    public void getUserInfo() {
        if (!this.isViewAttached()) {
            return;
        }

        RetrofitManager.getInstance()
                .createService(IApiService.class)
                .getUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<UserResponseBean>() {

                    @Override
                    public void onSuccess(UserResponseBean data) {
                        // Seven fields are copied into a new bean. Any other field of the response
                        // is not kept in the global user info.
                        UserResponseBean userInfoResponseBean = new UserResponseBean();
                        userInfoResponseBean.setRealName(data.getRealName());
                        userInfoResponseBean.setIdNo(data.getIdNo());
                        userInfoResponseBean.setMobile(data.getMobile());
                        userInfoResponseBean.setNickName(data.getNickName());
                        userInfoResponseBean.setSignature(data.getSignature());
                        userInfoResponseBean.setHurl(data.getHurl());
                        userInfoResponseBean.setHurlLink(data.getHurlLink());
                        // Stored before showUserInfo so the new data is already in place when the
                        // view is notified.
                        MyApplication.getGlobalBean().setUserInfo(userInfoResponseBean);
                        getView().showUserInfo();
                    }

                    @Override
                    public void onFailure(String code, String message) {
                    }

                    @Override
                    public void onNetworkError() {
                    }
                });
    }

}
