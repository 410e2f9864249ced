/*
 * Searches airports by a city string; the view receives AirportResponseBean results, and no
 * failure callback is declared.
 */
package com.melrenex.flyprimaair.contract;

import com.melrenex.flyprimaair.model.response.AirportResponseBean;

import java.util.List;

public class TripContract {

    public interface Presenter{

        void searchAirport(String city);
    }

    public interface View extends IBaseView{

        void showAirport(List<AirportResponseBean> responseBeans);
    }
}
