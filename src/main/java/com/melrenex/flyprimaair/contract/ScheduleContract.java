/*
 * Submits an OrderRequestBean. On success the view is given a String order id to open order
 * detail; otherwise it gets a failure callback.
 */
package com.melrenex.flyprimaair.contract;

import com.melrenex.flyprimaair.model.request.OrderRequestBean;

public class ScheduleContract {

    public interface Presenter{

        void createOrder(OrderRequestBean orderRequestBean);
    }

    public interface View extends IBaseView{

        void toOrderDetailFragment(String orderId);

        void showCreateOrderFail();
    }
}
