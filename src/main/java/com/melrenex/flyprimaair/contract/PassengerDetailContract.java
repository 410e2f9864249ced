/*
 * Reads, adds, updates and deletes one passenger. Passengers are identified by a String id and
 * carried as name, mobile and id-number strings. Each presenter call has a matching success and
 * failure callback on the view.
 */
package com.melrenex.flyprimaair.contract;

import com.melrenex.flyprimaair.model.response.PassengerResponseBean;

public class PassengerDetailContract {

    public interface Presenter{

        void getPassenger(String passengerId);

        /**
         * Add takes no id. Update takes passengerId plus the same three fields.
         */
        void addPassenger(String name, String mobile, String idNo);

        void updatePassenger(String passengerId, String name, String mobile, String idNo);

        void deletePassenger(String passengerId);
    }

    public interface View extends IBaseView{

        /**
         * Only the read callback carries data, a PassengerBean; the add, update and delete
         * callbacks carry none.
         */
        void showGetPassengerSuccess(PassengerResponseBean.PassengerBean passengerBean);

        void showGetPassengerFail();

        void showAddPassengerSuccess();

        void showAddPassengerFail();

        void showUpdatePassengerSuccess();

        void showUpdatePassengerFail();

        void showDeletePassengerSuccess();

        void showDeletePassengerFail();
    }
}
