/*
 * Sends the edited user profile to the service and, once it is accepted, copies the same fields
 * into the app-wide user record held by MyApplication. It then posts a REFRESH_USER_INFO event on
 * the default EventBus so other subscribers can pick up the change. The request runs on the io
 * scheduler and its callbacks on the main thread.
 */
package com.melrenex.flyprimaair.presenter;

import com.melrenex.flyprimaair.MyApplication;
import com.melrenex.flyprimaair.contract.InfoSettingContract;
import com.melrenex.flyprimaair.model.MessageEvent;
import com.melrenex.flyprimaair.model.request.UserRequestBean;
import com.melrenex.flyprimaair.model.response.UserResponseBean;
import com.melrenex.flyprimaair.network.IApiService;
import com.melrenex.flyprimaair.network.RetrofitManager;
import com.melrenex.flyprimaair.network.observer.CustomObserver;
import com.melrenex.flyprimaair.utils.Constant;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description:information setting presenter
 */
public class InfoSettingPresenter extends BasePresenter<InfoSettingContract.View> implements InfoSettingContract.Presenter {

    @Override
    public void updateUserInfo(UserRequestBean requestBean) {
        if (isViewAttached()) {
            getView().showLoading();
            RetrofitManager.getInstance().createService(IApiService.class)
                    .updateUser(requestBean)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CustomObserver<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                            //update global store user information
                            UserResponseBean bean = MyApplication.getGlobalBean().getUserInfo();
                            // The response body is ignored, and the global record is updated from
                            // requestBean one field at a time. Only these seven fields change;
                            // anything else in the record keeps its old value.
                            bean.setRealName(requestBean.getRealName());
                            bean.setIdNo(requestBean.getIdNo());
                            bean.setMobile(requestBean.getMobile());
                            bean.setNickName(requestBean.getNickName());
                            bean.setSignature(requestBean.getSignature());
                            bean.setHurl(requestBean.getHurl());
                            bean.setHurlLink(requestBean.getHurlLink());

                            //notify subscribers of the updated user information
                            MessageEvent event = new MessageEvent(Constant.EventBusType.REFRESH_USER_INFO);
                            // The event is posted after the global record is updated, so a
                            // subscriber that reads the record on receipt sees the new values.
                            EventBus.getDefault().post(event);

                            getView().hideLoading();
                            getView().showUpdateUserInfoSuccess();
                        }

                        @Override
                        public void onFailure(String code, String msg) {
                            // Nothing is written to the global record on failure, so it keeps its
                            // values from before the edit.
                            getView().hideLoading();
                            getView().showUpdateUserInfoFail();
                        }

                        @Override
                        public void onNetworkError() {
                            getView().hideLoading();
                            getView().showUpdateUserInfoFail();
                        }
                    });
        }
    }
}
