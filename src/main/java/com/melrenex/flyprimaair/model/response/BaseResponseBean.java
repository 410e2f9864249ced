/*
 * Generic envelope whose type parameter selects the payload bean; for example,
 * BaseResponseBean<LoginResponseBean> puts a token holder in data.
 */
package com.melrenex.flyprimaair.model.response;

/*
 *    类名：             BaseResponseBean
 *    包名：             com.melrenex.flyprimaair.model.response
 *    类描述：           服务器返回的统一外层结构，code为200表示成功，msg为提示信息，data为数据。
 */
public class BaseResponseBean<T> {

    /**
     * An int, so if the JSON omits it, it keeps the Java default 0 rather than null.
     */
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
