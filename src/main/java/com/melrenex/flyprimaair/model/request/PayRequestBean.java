/*
 * Request form pairing a pay-record id with an amount and a payment method code; fields read null
 * or 0 until set.
 */
package com.melrenex.flyprimaair.model.request;

import java.math.BigDecimal;

/*
 *    类名：             PayRequestBean
 *    包名：             com.melrenex.flyprimaair.model.request
 *    类描述：           创建支付订单的请求参数，type取Constant.PayMethodType中的值。
 */
public class PayRequestBean {

    private String orderPayId;
    /**
     * BigDecimal keeps the exact decimal amount, so 0.10 stays 0.10 instead of picking up the
     * binary rounding a double would add.
     */
    private BigDecimal amount;
    private int type;

    public String getOrderPayId() {
        return orderPayId;
    }

    public void setOrderPayId(String orderPayId) {
        this.orderPayId = orderPayId;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
