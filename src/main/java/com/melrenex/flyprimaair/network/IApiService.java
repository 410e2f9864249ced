/*
 * Declares the app's HTTP endpoints for Retrofit, which turns each method into a request returned
 * as an RxJava Observable that performs the call on subscription. Most calls wrap their payload in
 * BaseResponseBean, whose code CustomObserver checks before handing data to onSuccess;
 * createWxOrder is the exception and returns its bean unwrapped. Paths are relative and resolve
 * against the Retrofit base URL. Parameters travel three ways: form fields, bodies serialized from
 * @Body beans, and query strings from @Query or @QueryMap.
 */
package com.melrenex.flyprimaair.network;

import com.melrenex.flyprimaair.model.request.InvoiceRequestBean;
import com.melrenex.flyprimaair.model.request.OrderRequestBean;
import com.melrenex.flyprimaair.model.request.PassengerRequestBean;
import com.melrenex.flyprimaair.model.request.PayRequestBean;
import com.melrenex.flyprimaair.model.request.PlaneRequestBean;
import com.melrenex.flyprimaair.model.request.UserRequestBean;
import com.melrenex.flyprimaair.model.request.WxOrderRequestBean;
import com.melrenex.flyprimaair.model.response.AirportResponseBean;
import com.melrenex.flyprimaair.model.response.BaseResponseBean;
import com.melrenex.flyprimaair.model.response.DictTypeResponseBean;
import com.melrenex.flyprimaair.model.response.FlightResponseBean;
import com.melrenex.flyprimaair.model.response.FlightTypeResponseBean;
import com.melrenex.flyprimaair.model.response.HeadResponseBean;
import com.melrenex.flyprimaair.model.response.InvoiceResponseBean;
import com.melrenex.flyprimaair.model.response.LoginResponseBean;
import com.melrenex.flyprimaair.model.response.OrderResponseBean;
import com.melrenex.flyprimaair.model.response.PassengerResponseBean;
import com.melrenex.flyprimaair.model.response.PlaneResponseBean;
import com.melrenex.flyprimaair.model.response.UserResponseBean;
import com.melrenex.flyprimaair.model.response.WxOrderResponseBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface IApiService {

    @FormUrlEncoded
    @POST("user/login")
    Observable<BaseResponseBean<LoginResponseBean>> login(@Field("userName") String userName, @Field("password") String password);

    @FormUrlEncoded
    @POST("user/resetPasswd")
    Observable<BaseResponseBean<LoginResponseBean>> resetPassword(@Field("mobile") String mobile, @Field("smsCode") String smsCode, @Field("passwd") String passwd);

    @FormUrlEncoded
    @POST("user/signUp")
    Observable<BaseResponseBean<LoginResponseBean>> register(@Field("mobile") String mobile, @Field("smsCode") String smsCode, @Field("passwd") String passwd);

    /**
     * The int type is sent as its decimal text, for example 1 becomes type=1, and the response
     * carries no typed data, hence Object.
     */
    @FormUrlEncoded
    @POST("user/sendSms")
    Observable<BaseResponseBean<Object>> sendSms(@Field("mobile") String mobile, @Field("type") int type);


    /**
     * The whole bean is serialized into the request body by the Retrofit converter, and the
     * response data is a bare String.
     */
    @POST("order/create")
    Observable<BaseResponseBean<String>> createOrder(@Body OrderRequestBean orderRequestBean);

    @POST("order/pay")
    Observable<BaseResponseBean<String>> createPay(@Body PayRequestBean payRequestBean);

    @POST
    Observable<WxOrderResponseBean> createWxOrder(@Url String url,@Body WxOrderRequestBean wxOrderRequestBean);

    @POST("plane/list")
    Observable<BaseResponseBean<PlaneResponseBean>> getPlaneList(@Body PlaneRequestBean planeRequestBean);

    /**
     * Each map entry becomes one query parameter through the value's toString, so {page=1} adds
     * ?page=1. Retrofit rejects a null key or value with an IllegalArgumentException.
     */
    @GET("flight/preferentialList")
    Observable<BaseResponseBean<FlightResponseBean>> getPreferenceList(@QueryMap Map<String, Object> map);

    @GET("flight/list")
    Observable<BaseResponseBean<FlightResponseBean>> getFlightList(@QueryMap Map<String, Object> map);

    @GET("flight/commerceList")
    Observable<BaseResponseBean<FlightResponseBean>> getBusinessList(@QueryMap Map<String, Object> map);

    @GET("flight/typeList")
    Observable<BaseResponseBean<FlightTypeResponseBean>> getFlightType();

    /**
     * Returns one FlightBean directly as data, not the list wrapper used by the three list calls.
     */
    @GET("flight/detail")
    Observable<BaseResponseBean<FlightResponseBean.FlightBean>> getFlightDetail(@Query("id") String id);

    @GET("dict/list")
    Observable<BaseResponseBean<List<DictTypeResponseBean>>> getDictType(@Query("dictType") String dictType);

    @GET("airport/findList")
    Observable<BaseResponseBean<List<AirportResponseBean>>> searchAirportList(@Query("keywords") String keywords);

    @GET("order/list")
    Observable<BaseResponseBean<OrderResponseBean>> getOrderList(@QueryMap Map<String, Object> map);

    @GET("order/detail")
    Observable<BaseResponseBean<OrderResponseBean.OrderBean>> getOrderDetail(@Query("id") String id);

    /**
     * A POST with no parameters, so Retrofit sends an empty body.
     */
    @POST("user/unsubscribe")
    Observable<BaseResponseBean<Object>> logout();

    @FormUrlEncoded
    @POST("user/updateHead")
    Observable<BaseResponseBean<Object>> updateHead(@Field("hid") String hid);

    @GET("user/heads")
    Observable<BaseResponseBean<List<HeadResponseBean>>> getHeads();

    @GET("user/getUser")
    Observable<BaseResponseBean<UserResponseBean>> getUser();

    @POST("user/update")
    Observable<BaseResponseBean<Object>> updateUser(@Body UserRequestBean userRequestBean);

    @FormUrlEncoded
    @POST("user/updatePasswd")
    Observable<BaseResponseBean<Object>> updatePassword(@Field("oldPasswd") String oldPasswd, @Field("newPasswd") String newPasswd);

    @GET("passenger/list")
    Observable<BaseResponseBean<PassengerResponseBean>> getPassengerList();

    @GET("passenger/detail")
    Observable<BaseResponseBean<PassengerResponseBean.PassengerBean>> getPassengerDetail(@Query("id") String id);

    @POST("passenger/create")
    Observable<BaseResponseBean<Object>> createPassenger(@Body PassengerRequestBean passengerRequestBean);

    @POST("passenger/update")
    Observable<BaseResponseBean<Object>> updatePassenger(@Body PassengerRequestBean passengerRequestBean);

    /**
     * Although this is a POST, the id travels in the query string rather than the body, and the
     * same holds for deleteInvoice.
     */
    @POST("passenger/delete")
    Observable<BaseResponseBean<Object>> deletePassenger(@Query("id") String id);

    @GET("invoice/list")
    Observable<BaseResponseBean<InvoiceResponseBean>> getInvoiceList();

    /**
     * The detail payload is typed as InvoiceRequestBean, the same class that createInvoice and
     * updateInvoice send, so a fetched invoice can be edited and posted back without conversion.
     */
    @GET("invoice/detail")
    Observable<BaseResponseBean<InvoiceRequestBean>> getInvoiceDetail(@Query("id") String id);

    @POST("invoice/create")
    Observable<BaseResponseBean<Object>> createInvoice(@Body InvoiceRequestBean invoiceRequestBean);

    @POST("invoice/update")
    Observable<BaseResponseBean<Object>> updateInvoice(@Body InvoiceRequestBean invoiceRequestBean);

    @POST("invoice/delete")
    Observable<BaseResponseBean<Object>> deleteInvoice(@Query("id") String id);
}
