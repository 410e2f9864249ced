/*
 * Mutable invoice form that serves as the request body and also as the parsed detail response. The
 * two int codes start at the default constant rather than 0, so a fresh instance can be told apart
 * from one whose heading type and invoice type were chosen. Setters store values as given, without
 * trimming or validation.
 */
package com.melrenex.flyprimaair.model.request;

import com.melrenex.flyprimaair.utils.Constant;

/*
 *    类名：             InvoiceRequestBean
 *    包名：             com.melrenex.flyprimaair.model.request
 *    类描述：           发票新增、修改的请求参数，也是发票详情的返回数据。
 */
public class InvoiceRequestBean {

    /**
     * Identifier of the invoice record, kept as an opaque string.
     */
    private String id;
    /** 抬头类型，未选择时为Constant.InitValue.DEFAULT */
    private int headingType = Constant.InitValue.DEFAULT;
    /** 发票类型，未选择时为Constant.InitValue.DEFAULT */
    private int type = Constant.InitValue.DEFAULT;
    /** 发票抬头 */
    private String name;
    /** 纳税人识别号 */
    private String no;
    /**
     * Bank name and account number are free strings with no format check here.
     */
    private String bankName;
    private String bankNo;
    /**
     * Address and mobile are stored unchecked, like the bank fields.
     */
    private String address;
    private String mobile;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getHeadingType() {
        return headingType;
    }

    /**
     * Accepts any int; nothing here checks that it is a known heading type or stops it being set
     * back to the default.
     */
    public void setHeadingType(int headingType) {
        this.headingType = headingType;
    }

    public int getType() {
        return type;
    }

    /**
     * Accepts any int, including the default constant, which marks the type as not chosen.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
