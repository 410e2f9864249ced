/*
 * Logs out with no arguments; the view gets a success or failure callback.
 */
package com.melrenex.flyprimaair.contract;

public class SettingContract {

    public interface Presenter{

        void logout();
    }

    public interface View extends IBaseView{

        void showLogoutSuccess();

        void showLogoutFail();
    }
}
