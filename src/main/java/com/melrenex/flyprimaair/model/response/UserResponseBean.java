/*
 * Profile payload with the same seven fields as UserRequestBean, so an edit form can be seeded
 * from it field by field. All fields are null until set.
 */
package com.melrenex.flyprimaair.model.response;

/*
 *    类名：             UserResponseBean
 *    包名：             com.melrenex.flyprimaair.model.response
 *    类描述：           用户信息，hurl为头像id，hurlLink为头像文件路径（拼在Constant.URL.HEAD之后）。
 */
public class UserResponseBean {

    private String realName;
    private String idNo;
    private String mobile;
    private String nickName;
    private String signature;
    /**
     * hurl matches a HeadResponseBean id and hurlLink its url, so the avatar image address is
     * built from hurlLink, not from hurl.
     */
    private String hurl;
    private String hurlLink;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getHurl() {
        return hurl;
    }

    public void setHurl(String hurl) {
        this.hurl = hurl;
    }

    public String getHurlLink() {
        return hurlLink;
    }

    public void setHurlLink(String hurlLink) {
        this.hurlLink = hurlLink;
    }
}
