/*
 * Holds shared app state in one object: a token, a UserResponseBean of user info and a
 * MainFragment reference. Each is read and written through plain accessors with no
 * synchronization.
 */
package com.melrenex.flyprimaair.model;

import com.melrenex.flyprimaair.model.response.UserResponseBean;
import com.melrenex.flyprimaair.view.base.MainFragment;

public class GlobalBean {

    private MainFragment mainFragment;

    /**
     * Stays null until setToken is called.
     */
    private String token;

    /**
     * Starts as an empty UserResponseBean, so getUserInfo returns a non-null object before any
     * setUserInfo call; passing null to setUserInfo removes that guarantee.
     */
    private UserResponseBean userInfo = new UserResponseBean();

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public MainFragment getMainFragment() {
        return mainFragment;
    }

    public void setMainFragment(MainFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    public UserResponseBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserResponseBean userInfo) {
        this.userInfo = userInfo;
    }
}
