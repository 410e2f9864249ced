/*
 * Asks the server to create a payment for a request bean and, for an Alipay request, runs the
 * Alipay SDK with the server's response as the order string. createPay goes through Retrofit on
 * the io scheduler with callbacks on the main thread. aliPay then runs the blocking SDK call on a
 * new thread and posts the result map to mAliPayHandler. That handler, bound to the main looper,
 * turns the map into a PayResult and tells the view whether to move to the success screen or show
 * the error.
 */
package com.melrenex.flyprimaair.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.melrenex.flyprimaair.MyApplication;
import com.melrenex.flyprimaair.contract.PaymentSelectionContract;
import com.melrenex.flyprimaair.model.ali.PayResult;
import com.melrenex.flyprimaair.model.request.PayRequestBean;
import com.melrenex.flyprimaair.network.IApiService;
import com.melrenex.flyprimaair.network.RetrofitManager;
import com.melrenex.flyprimaair.network.observer.CustomObserver;
import com.melrenex.flyprimaair.utils.Constant;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class PaymentSelectionPresenter extends BasePresenter<PaymentSelectionContract.View> implements PaymentSelectionContract.Presenter{

    /**
     * The handler is created with the main looper, so handleMessage and its view calls run on the
     * UI thread even though the message is sent from the payment thread. Messages with any other
     * what value are ignored.
     */
    private final Handler mAliPayHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Constant.ALI.SDK_PAY_FLAG:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        getView().toPaymentSuccessFragment();
                    } else {
                        // Any other status, including a null one, goes to the view together with
                        // the SDK memo so the view can report the error.
                        getView().showPayError(resultStatus, payResult.getMemo());
                    }
                    break;
            }
        }
    };

    @Override
    public void createPay(PayRequestBean payRequestBean) {
        if (isViewAttached()) {
            getView().showLoading();
            RetrofitManager.getInstance()
                    .createService(IApiService.class)
                    .createPay(payRequestBean)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CustomObserver<String>() {
                        @Override
                        public void onSuccess(String response) {
                            // The raw server response is logged before it is used as the order
                            // string.
                            Log.d("devuser", response);
                            getView().hideLoading();
                            // ALI starts Alipay with the server response as the order string,
                            // and WE_CHAT calls startWechatPay. Any other type does nothing beyond
                            // hiding the loading indicator.
                            switch (payRequestBean.getType()) {
                                case Constant.PayMethodType.ALI: aliPay(response);break;
                                case Constant.PayMethodType.WE_CHAT: startWechatPay();break;
                                default:break;
                            }

                        }

                        @Override
                        public void onFailure(String responseCode, String responseMsg) {
                            getView().hideLoading();
                            // Server and network failures both end here, before any payment SDK
                            // starts.
                            getView().showCreatePayOrderFail();
                        }

                        @Override
                        public void onNetworkError() {
                            getView().hideLoading();
                            getView().showCreatePayOrderFail();
                        }
                    });
        }
    }

    private void aliPay(String response) {
        // payV2 blocks until the payment flow finishes, so it runs on its own thread. The result
        // is handed back through mAliPayHandler.
        Runnable runner =() -> {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(MyApplication.getCurrentActivity());
            // 调用支付接口，获取支付结果
            Map<String, String> result = alipay.payV2(response, true);
            Message msg = new Message();
            // Must stay equal to the case handled in mAliPayHandler.
            msg.what = Constant.ALI.SDK_PAY_FLAG;
            msg.obj = result;
            mAliPayHandler.sendMessage(msg);
        };
        new Thread(runner).start();
    }

    private void startWechatPay() {
    }

}
