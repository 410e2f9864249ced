/*
 * Base RxJava observer that unwraps BaseResponseBean. A success code passes the data to onSuccess;
 * any other code shows a dialog with the server message and calls onFailure; any stream error
 * shows the exception message and calls onNetworkError. Subclasses implement only those three
 * callbacks.
 */
package com.melrenex.flyprimaair.network.observer;

import com.melrenex.flyprimaair.MyApplication;
import com.melrenex.flyprimaair.model.response.BaseResponseBean;
import com.melrenex.flyprimaair.utils.Constant;
import com.melrenex.flyprimaair.widget.CustomDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class CustomObserver<T> implements Observer<BaseResponseBean<T>> {

    protected CustomObserver() {
    }

    /**
     * Final and empty, so the Disposable is dropped and subclasses cannot keep it to cancel the
     * request.
     */
    @Override
    public final void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseResponseBean<T> baseResponseBean) {
        int status = baseResponseBean.getCode();
        String msg = baseResponseBean.getMsg();
        // Only ReturnCode.SUCCESS counts as success. Any other code is passed to onFailure as a string.
        if (Constant.ReturnCode.SUCCESS == status) {
            this.onSuccess(baseResponseBean.getData());
        } else {
            CustomDialog customDialog = new CustomDialog(MyApplication.getCurrentActivity()).setMessage(msg);
            customDialog.show();
            this.onFailure(String.valueOf(status), msg);
        }
    }

    /**
     * Every Throwable from the stream lands here, not only connection failures, yet all of them
     * are reported through onNetworkError.
     */
    @Override
    public void onError(Throwable e) {
        CustomDialog customDialog = new CustomDialog(MyApplication.getCurrentActivity()).setMessage(e.getMessage());
        customDialog.show();
        this.onNetworkError();
    }

    @Override
    public final void onComplete() {
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(String errorCode, String msg);

    public abstract void onNetworkError();
}
