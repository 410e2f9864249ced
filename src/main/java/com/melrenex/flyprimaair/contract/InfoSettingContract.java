/*
 * Sends a UserRequestBean to update user info; the view gets a success or failure callback that
 * carries no data.
 */
package com.melrenex.flyprimaair.contract;

import com.melrenex.flyprimaair.model.request.UserRequestBean;

public class InfoSettingContract {

    public interface Presenter{

        void updateUserInfo(UserRequestBean userRequestBean);
    }

    public interface View extends IBaseView{

        void showUpdateUserInfoSuccess();

        void showUpdateUserInfoFail();
    }
}
