/*
 * Logs in with phone and password; the view hears only success or failure.
 */
package com.melrenex.flyprimaair.contract;

public class LoginContract {

    public interface Presenter{

        void login(String phone,String password);
    }

    public interface View extends IBaseView{

        void showLoginSuccess();

        void showLoginFail();
    }

}
