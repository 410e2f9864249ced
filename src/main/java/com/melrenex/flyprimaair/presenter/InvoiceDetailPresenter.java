/*
 * Drives an invoice screen. It fetches two dictionary lists and, when an id is given, one invoice,
 * and it creates, updates or deletes invoices through the API service. getData starts a chain of
 * three requests, one after another: head types, then invoice types, then the invoice detail. Each
 * request starts from the previous one's callbacks, so both lists are built before the view
 * receives them. The single showLoading at the start of the chain is matched by one hideLoading at
 * whichever step ends it. Add, update and delete each post REFRESH_INVOICE_LIST to the default
 * EventBus on success. All requests run on the io scheduler, and their callbacks arrive on the
 * main thread.
 */
package com.melrenex.flyprimaair.presenter;

import android.text.TextUtils;

import com.melrenex.flyprimaair.contract.InvoiceDetailContract;
import com.melrenex.flyprimaair.model.MenuBean;
import com.melrenex.flyprimaair.model.MessageEvent;
import com.melrenex.flyprimaair.model.request.InvoiceRequestBean;
import com.melrenex.flyprimaair.model.response.DictTypeResponseBean;
import com.melrenex.flyprimaair.network.IApiService;
import com.melrenex.flyprimaair.network.RetrofitManager;
import com.melrenex.flyprimaair.network.observer.CustomObserver;
import com.melrenex.flyprimaair.utils.Constant;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InvoiceDetailPresenter extends BasePresenter<InvoiceDetailContract.View> implements InvoiceDetailContract.Presenter {

    /**
     * Null until a head-type request succeeds. A failed request keeps whatever was there, so the
     * view can receive null on the first load. Each success replaces it with a new list.
     */
    private List<MenuBean> mHeadTypeList = null;//发票抬头类型
    /**
     * Same lifecycle as mHeadTypeList, but filled from the INVOICE_TYPE dictionary.
     */
    private List<MenuBean> mInvoiceTypeList = null;//发票类型
    /**
     * Set by getData and read at the end of the type chain. If it is null or empty, the chain ends
     * without an invoice; otherwise it is the id sent by getInvoiceDetail.
     */
    private String mDetailId;

    @Override
    public void getData(String detailId) {
        // Stored before the chain starts because the id is only read later, inside the
        // invoice-type callbacks.
        mDetailId = detailId;
        // getData returns at once, and the results reach the view asynchronously through the
        // chained callbacks.
        getInvoiceHeadType();
    }

    /**
     * 获取发票抬头类型
     */
    private void getInvoiceHeadType() {
        if (!this.isViewAttached()) {
            return;
        }

        // The only showLoading in the chain. getInvoiceType and getInvoiceDetail do not show it
        // again, and hideLoading comes from whichever step ends the chain.
        this.getView().showLoading();
        RetrofitManager.getInstance()
                .createService(IApiService.class)
                .getDictType(Constant.DictType.INVOICE_HEAD_TYPE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<List<DictTypeResponseBean>>() {

                    @Override
                    public void onSuccess(List<DictTypeResponseBean> data) {
                        // A fresh list is made for each response, so calling getData again
                        // replaces the earlier entries instead of appending to them.
                        mHeadTypeList = new ArrayList<>();
                        for (DictTypeResponseBean responseBean : data) {
                            MenuBean menuBean = new MenuBean();
                            // Dictionary values arrive as strings and must be decimal integers.
                            // For example, "2" becomes value 2, while a non-numeric string makes
                            // Integer.parseInt throw NumberFormatException.
                            menuBean.setValue(Integer.parseInt(responseBean.getDictValue()));
                            menuBean.setName(responseBean.getDictLabel());
                            mHeadTypeList.add(menuBean);
                        }
                        // Invoice types are requested only after this list is fully built, so it
                        // is complete before the last step hands it to the view.
                        getInvoiceType();
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        // A failed head-type request does not stop the chain. mHeadTypeList keeps
                        // its previous value (null on the first load), and invoice types are still
                        // fetched.
                        getInvoiceType();
                    }

                    @Override
                    public void onNetworkError() {
                        getInvoiceType();
                    }
                });
    }

    /**
     * 获取发票类型
     */
    private void getInvoiceType() {
        if (!this.isViewAttached()) {
            return;
        }

        RetrofitManager.getInstance()
                .createService(IApiService.class)
                .getDictType(Constant.DictType.INVOICE_TYPE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<List<DictTypeResponseBean>>() {

                    @Override
                    public void onSuccess(List<DictTypeResponseBean> data) {
                        mInvoiceTypeList = new ArrayList<>();
                        for (DictTypeResponseBean responseBean : data) {
                            MenuBean menuBean = new MenuBean();
                            menuBean.setValue(Integer.parseInt(responseBean.getDictValue()));
                            menuBean.setName(responseBean.getDictLabel());
                            mInvoiceTypeList.add(menuBean);
                        }
                        // The chain ends here when there is no id: the view receives both lists
                        // and a null invoice. TextUtils.isEmpty treats null and "" the same way.
                        if (TextUtils.isEmpty(mDetailId)) {
                            getView().hideLoading();
                            getView().showInvoiceDetail(mHeadTypeList, mInvoiceTypeList, null);
                        } else {
                            // With an id, the loading indicator stays up until getInvoiceDetail
                            // finishes.
                            getInvoiceDetail();
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        // Handled exactly like success except that mInvoiceTypeList is not
                        // rebuilt, so the view may get it as null or as left over from an earlier
                        // call.
                        if (TextUtils.isEmpty(mDetailId)) {
                            getView().hideLoading();
                            getView().showInvoiceDetail(mHeadTypeList, mInvoiceTypeList, null);
                        } else {
                            getInvoiceDetail();
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        if (TextUtils.isEmpty(mDetailId)) {
                            getView().hideLoading();
                            getView().showInvoiceDetail(mHeadTypeList, mInvoiceTypeList, null);
                        } else {
                            getInvoiceDetail();
                        }
                    }
                });
    }

    /**
     * 获取发票详情
     */
    private void getInvoiceDetail() {
        if (!this.isViewAttached()) {
            return;
        }

        RetrofitManager.getInstance()
                .createService(IApiService.class)
                .getInvoiceDetail(mDetailId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<InvoiceRequestBean>() {

                    @Override
                    public void onSuccess(InvoiceRequestBean data) {
                        getView().hideLoading();
                        // Both lists come from the earlier steps, so the dictionary entries and
                        // the invoice reach the view together in one call.
                        getView().showInvoiceDetail(mHeadTypeList, mInvoiceTypeList, data);
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        // Unlike the dictionary steps, a failed detail request ends with
                        // showGetDetailFail, and the lists already loaded are not passed to the
                        // view.
                        getView().hideLoading();
                        getView().showGetDetailFail();
                    }

                    @Override
                    public void onNetworkError() {
                        getView().hideLoading();
                        getView().showGetDetailFail();
                    }
                });
    }

    @Override
    public void addInvoice(InvoiceRequestBean requestBean) {
        if (!this.isViewAttached()) {
            return;
        }

        // requestBean goes to createInvoice exactly as given; no field is set or checked here.
        this.getView().showLoading();
        RetrofitManager.getInstance()
                .createService(IApiService.class)
                .createInvoice(requestBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Object>() {

                    @Override
                    public void onSuccess(Object data) {
                        // REFRESH_INVOICE_LIST is posted only on success, before the view callbacks. Update
                        // and delete post the same code.
                        EventBus.getDefault().post(new MessageEvent(Constant.EventBusType.REFRESH_INVOICE_LIST));
                        getView().hideLoading();
                        getView().showAddInvoiceSuccess();
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        getView().hideLoading();
                        // Server errors and network errors both end in showAddInvoiceFail. The
                        // code and message are not passed on.
                        getView().showAddInvoiceFail();
                    }

                    @Override
                    public void onNetworkError() {
                        getView().hideLoading();
                        getView().showAddInvoiceFail();
                    }
                });
    }

    @Override
    public void updateInvoice(InvoiceRequestBean requestBean) {
        if (!this.isViewAttached()) {
            return;
        }

        this.getView().showLoading();
        // Same flow as addInvoice but through updateInvoice: one request, REFRESH_INVOICE_LIST on
        // success, then the update-specific callback.
        RetrofitManager.getInstance()
                .createService(IApiService.class)
                .updateInvoice(requestBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Object>() {

                    @Override
                    public void onSuccess(Object data) {
                        EventBus.getDefault().post(new MessageEvent(Constant.EventBusType.REFRESH_INVOICE_LIST));
                        getView().hideLoading();
                        getView().showUpdateInvoiceSuccess();
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        getView().hideLoading();
                        getView().showUpdateInvoiceFail();
                    }

                    @Override
                    public void onNetworkError() {
                        getView().hideLoading();
                        getView().showUpdateInvoiceFail();
                    }
                });
    }

    @Override
    public void deleteInvoice(String invoiceId) {
        if (!this.isViewAttached()) {
            return;
        }

        this.getView().showLoading();
        // Only the id is sent. Success posts the same refresh event as add and update, before
        // hideLoading.
        RetrofitManager.getInstance()
                .createService(IApiService.class)
                .deleteInvoice(invoiceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Object>() {

                    @Override
                    public void onSuccess(Object data) {
                        EventBus.getDefault().post(new MessageEvent(Constant.EventBusType.REFRESH_INVOICE_LIST));
                        getView().hideLoading();
                        getView().showDeleteInvoiceSuccess();
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        getView().hideLoading();
                        getView().showDeleteInvoiceFail();
                    }

                    @Override
                    public void onNetworkError() {
                        getView().hideLoading();
                        getView().showDeleteInvoiceFail();
                    }
                });
    }

}
