/*
 * Lists passengers and looks one up by id. returnScheduleFragment hands back a PassengerBean, the
 * same type OrderRequestBean holds as its passenger, so a picked passenger can go straight into an
 * order.
 */
package com.melrenex.flyprimaair.contract;

import com.melrenex.flyprimaair.model.response.PassengerResponseBean;

import java.util.List;

public class PassengerListContract {

    public interface Presenter{

        void getPassengerList();

        void getPassengerDetail(String passengerId);
    }

    public interface View extends IBaseView{

        void showPassengerList(List<PassengerResponseBean.PassengerBean> passengerList);

        void showGetPassengerListFail();

        void showGetPassengerDetailFail();

        void returnScheduleFragment(PassengerResponseBean.PassengerBean passengerBean);
    }
}
