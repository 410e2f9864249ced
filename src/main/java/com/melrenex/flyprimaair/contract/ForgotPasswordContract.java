/*
 * Two presenter requests, sending a passcode by phone and resetting with phone, code and new
 * password, each report back through their own success and failure view callbacks.
 */
package com.melrenex.flyprimaair.contract;

public class ForgotPasswordContract {

    public interface Presenter{

        void sendPasscode(String phone);

        void resetPassword(String phone, String code, String password);
    }

    public interface View extends IBaseView{

        void showSendSmsSuccess();

        void showSendSmsFail();

        void toResetPasswordSuccessFragment();

        void showResetPasswordFail();
    }
}
