/*
 * Changes the password given the original and the new one; the view gets success or failure.
 */
package com.melrenex.flyprimaair.contract;

public class PasswordSettingContract {

    public interface Presenter{

        void updatePassword(String originalPassword, String newPassword);
    }

    public interface View extends IBaseView{

        void showUpdatePasswordSuccess();

        void showUpdatePasswordFail();
    }
}
