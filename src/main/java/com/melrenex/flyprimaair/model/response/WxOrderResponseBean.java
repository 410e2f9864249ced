package com.melrenex.flyprimaair.model.response;

/*
 *    类名：             WxOrderResponseBean
 *    包名：             com.melrenex.flyprimaair.model.response
 *    类描述：           微信下单的返回数据，目前没有调用方读取其中的字段。
 */
public class WxOrderResponseBean {
}
