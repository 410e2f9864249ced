/*
 * Registration in two presenter requests, sending a passcode by phone and registering with phone,
 * code and password, each with its own success and failure view callbacks.
 */
package com.melrenex.flyprimaair.contract;

public class RegisterContract {

    public interface Presenter{

        void sendPasscode(String phone);

        void register(String phone, String code, String password);
    }

    public interface View extends IBaseView{

        void showSendSmsSuccess();

        void showSendSmsFail();

        void toRegisterSuccessFragment();

        void showRegisterFail();
    }
}
