/*
 * Fetches flight types through a no-argument presenter call; the view gets the resulting
 * FlightTypeBean list or a failure callback.
 */
package com.melrenex.flyprimaair.contract;

import com.melrenex.flyprimaair.model.response.FlightTypeResponseBean;

import java.util.List;

public class HomeContract {

    public interface Presenter{

        void getFlightType();
    }

    public interface View extends IBaseView{

        void showGetFlightType(List<FlightTypeResponseBean.FlightTypeBean> flightTypeBeans);

        void showGetFlightTypeFail();
    }
}
