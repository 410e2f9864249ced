/*
 * Pages through plane models for an order's trips and an int plane type. The view gets PlaneBean
 * lists through updateModelList or showModelList, or a failure callback.
 */
package com.melrenex.flyprimaair.contract;

import com.melrenex.flyprimaair.model.request.OrderRequestBean;
import com.melrenex.flyprimaair.model.response.PlaneResponseBean;

import java.util.List;

public class PlaneListContract {

    public interface Presenter{

        /**
         * Refresh and load-more both take the order's trip list and plane type.
         */
        void refreshModelList(List<OrderRequestBean.OrderTrip> orderTrips, int planeType);

        void loadMoreModelList(List<OrderRequestBean.OrderTrip> orderTrips, int planeType);
    }

    public interface View extends IBaseView{

        /**
         * PlaneBean is also the type OrderRequestBean stores as its plane, so a listed plane can
         * be set on the order directly.
         */
        void updateModelList(List<PlaneResponseBean.PlaneBean> planeList);

        void showModelList(List<PlaneResponseBean.PlaneBean> planeList);

        void showGetModelListFail();
    }
}
