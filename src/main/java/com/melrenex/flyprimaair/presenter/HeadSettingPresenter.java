/*
 * Loads the list of available head images and marks the one matching the caller's current head as
 * selected before handing the list to the view. The request runs on the io scheduler and the view
 * is updated on the main thread, with loading shown for the length of the call.
 */
package com.melrenex.flyprimaair.presenter;

import com.melrenex.flyprimaair.contract.HeadSettingContract;
import com.melrenex.flyprimaair.model.response.HeadResponseBean;
import com.melrenex.flyprimaair.network.IApiService;
import com.melrenex.flyprimaair.network.RetrofitManager;
import com.melrenex.flyprimaair.network.observer.CustomObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Objects;

/**
 * @Description:head setting presenter
 */
public class HeadSettingPresenter extends BasePresenter<HeadSettingContract.View> implements HeadSettingContract.Presenter {

    @Override
    public void getHeads(HeadResponseBean defaultHead) {
        if (isViewAttached()) {
            getView().showLoading();
            RetrofitManager.getInstance()
                    .createService(IApiService.class)
                    .getHeads()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CustomObserver<List<HeadResponseBean>>() {
                        @Override
                        public void onSuccess(List<HeadResponseBean> list) {
                            getView().hideLoading();
                            //set default image
                            for (HeadResponseBean bean : list) {
                                // Matching is by id through Objects.equals, so a null id matches
                                // only another null id. Every bean with an equal id is marked, and
                                // the rest keep the select state they arrived with. defaultHead is
                                // dereferenced once per item, so it must not be null when the list
                                // is non-empty.
                                if (Objects.equals(bean.getId(), defaultHead.getId())) {
                                    bean.setSelect(true);
                                }
                            }
                            getView().showHeadList(list);
                        }

                        @Override
                        public void onFailure(String code, String msg) {
                            getView().hideLoading();
                            getView().showGetHeadsFail();
                        }

                        @Override
                        public void onNetworkError() {
                            getView().hideLoading();
                            getView().showGetHeadsFail();
                        }
                    });
        }
    }
}
