/*
 * Pairs a flight-list presenter with its view. The presenter refreshes or pages flights by an int
 * flight type and looks up one flight by id. The view receives flight lists or a failure, and is
 * handed an OrderRequestBean to start scheduling.
 */
package com.melrenex.flyprimaair.contract;

import com.melrenex.flyprimaair.model.request.OrderRequestBean;
import com.melrenex.flyprimaair.model.response.FlightResponseBean;

import java.util.List;

public class FlightListContract {

    public interface Presenter{

        void refreshFlightList(int flightType);

        void loadMoreFlightList(int flightType);

        void getFlightDetail(String flightId);
    }

    public interface View extends IBaseView{

        void updateFlightList(List<FlightResponseBean.FlightBean> flightList);

        void showFlightList(List<FlightResponseBean.FlightBean> flightList);

        void showGetFlightListFail();

        void openScheduleFragment(OrderRequestBean order);
    }
}
