package com.melrenex.flyprimaair.contract;

import com.melrenex.flyprimaair.model.response.OrderResponseBean;

import java.util.List;

public class OrderListContract {

    public interface Presenter{

        /**
         * Unlike the flight list, refresh and load-more take a page number from the caller.
         */
        void refreshOrderList(int pageNo);

        void loadMoreOrderList(int pageNo);
    }

    public interface View extends IBaseView{

        /**
         * Takes order beans, not flight beans.
         */
        void updateFlightList(List<OrderResponseBean.OrderBean> orderList);

        void showOrderList(List<OrderResponseBean.OrderBean> orderList);

        void showGetOrderListFail();
    }
}
