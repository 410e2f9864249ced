/*
 * Creates a payment from a PayRequestBean. The view then moves on to payment success, reports a
 * create failure, or shows a payment error as code and message strings.
 */
package com.melrenex.flyprimaair.contract;

import com.melrenex.flyprimaair.model.request.PayRequestBean;

public class PaymentSelectionContract {

    public interface Presenter{

        void createPay(PayRequestBean payRequestBean);
    }

    public interface View extends IBaseView{

        void toPaymentSuccessFragment();

        void showCreatePayOrderFail();

        void showPayError(String errCode, String errMsg);
    }
}
