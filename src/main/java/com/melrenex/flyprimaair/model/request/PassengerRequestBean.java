/*
 * Four string fields with plain accessors, all null until set; setters store values as given.
 */
package com.melrenex.flyprimaair.model.request;

/*
 *    类名：             PassengerRequestBean
 *    包名：             com.melrenex.flyprimaair.model.request
 *    类描述：           乘机人新增、修改的请求参数，新增时id为空。
 */
public class PassengerRequestBean {

    /**
     * The four field names match PassengerResponseBean.PassengerBean, so values read from a detail
     * response can be copied across one by one before an update.
     */
    private String id;
    private String name;
    private String mobile;
    private String idNo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }
}
