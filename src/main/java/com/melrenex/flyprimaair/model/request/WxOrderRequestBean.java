package com.melrenex.flyprimaair.model.request;

/*
 *    类名：             WxOrderRequestBean
 *    包名：             com.melrenex.flyprimaair.model.request
 *    类描述：           微信下单的请求参数，目前没有调用方读写其中的字段。
 */
public class WxOrderRequestBean {
}
