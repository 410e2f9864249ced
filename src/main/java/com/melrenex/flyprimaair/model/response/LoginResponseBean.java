/*
 * Holds a single token string, null until set; no other user data is part of this payload.
 */
package com.melrenex.flyprimaair.model.response;

/*
 *    类名：             LoginResponseBean
 *    包名：             com.melrenex.flyprimaair.model.response
 *    类描述：           登录、注册、重置密码的返回数据。
 */
public class LoginResponseBean {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
