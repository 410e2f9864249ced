/*
 * Requests user info with no arguments; the view's showUserInfo callback carries no data.
 */
package com.melrenex.flyprimaair.contract;

public class MineContract {

    public interface Presenter{

        void getUserInfo();
    }

    public interface View extends IBaseView{

        void showUserInfo();
    }
}
