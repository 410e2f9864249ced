/*
 * Fetches one order by its String id; the view receives the OrderBean or a failure callback.
 */
package com.melrenex.flyprimaair.contract;

import com.melrenex.flyprimaair.model.response.OrderResponseBean;

public class OrderDetailContract {

    public interface Presenter{

        void getOrderDetail(String orderId);
    }

    public interface View extends IBaseView{

        void showOrderDetail(OrderResponseBean.OrderBean orderBean);

        void showGetOrderDetailFail();
    }
}
