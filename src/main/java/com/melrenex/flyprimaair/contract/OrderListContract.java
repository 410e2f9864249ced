/*
 * Pages through orders of a given int type. The presenter refreshes or loads more, and the view
 * gets OrderBean lists through updateOrderList or showOrderList, or a failure callback.
 */
package com.melrenex.flyprimaair.contract;

import com.melrenex.flyprimaair.model.response.OrderResponseBean;

import java.util.List;

public class OrderListContract {

    public interface Presenter{

        /**
         * Refresh and load-more take the order type (Constant.OrderType) from the caller.
         */
        void refreshOrderList(int orderType);

        void loadMoreOrderList(int orderType);
    }

    public interface View extends IBaseView{

        void updateOrderList(List<OrderResponseBean.OrderBean> orderList);

        void showOrderList(List<OrderResponseBean.OrderBean> orderList);

        void showGetOrderListFail();
    }
}
