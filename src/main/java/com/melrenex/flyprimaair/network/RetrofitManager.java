/*
 * Lazily builds one shared Retrofit on the first getInstance call. Its OkHttp client runs
 * NetworkInterceptor and then a lambda that adds the bearer header. createService turns an API
 * interface into a proxy backed by that client; responses are parsed with Gson, and calls may
 * return RxJava 2 types.
 */
package com.melrenex.flyprimaair.network;

import android.text.TextUtils;

import com.melrenex.flyprimaair.MyApplication;
import com.melrenex.flyprimaair.network.interceptor.NetworkInterceptor;
import com.melrenex.flyprimaair.utils.Constant;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/*
 *    类名：             RetrofitManager
 *    包名：             com.melrenex.flyprimaair.network
 *    类描述：           网络请求管理类，持有唯一的Retrofit（地址为Constant.URL.BASE），登录后为每个请求加上
 *                     Authorization: Bearer <token>。
 */
public class RetrofitManager {

    /**
     * Volatile, so the double-checked lock publishes a fully built instance to other threads.
     */
    private static volatile RetrofitManager sInstance;

    private final Retrofit mRetrofit;

    private RetrofitManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new NetworkInterceptor())
                .addInterceptor(chain -> {
                    // The token is read for each request, so calls made after login carry it.
                    Request request = chain.request();
                    String token = MyApplication.getGlobalBean().getToken();
                    // A null or empty token sends the request unchanged, so calls made before
                    // login go out without an Authorization header.
                    if (TextUtils.isEmpty(token)) {
                        return chain.proceed(request);
                    }
                    // OkHttp's header() replaces any existing Authorization value rather than
                    // adding a second one.
                    return chain.proceed(request.newBuilder()
                            .header(Constant.NetworkKey.AUTH, Constant.NetworkKey.BEARER + " " + token)
                            .build());
                })
                .build();
        mRetrofit = new Retrofit.Builder()
                .baseUrl(Constant.URL.BASE)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static RetrofitManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from building two clients.
        if (sInstance == null) {
            synchronized (RetrofitManager.class) {
                if (sInstance == null) {
                    sInstance = new RetrofitManager();
                }
            }
        }
        return sInstance;
    }

    public <T> T createService(Class<T> service) {
        // Retrofit builds a new proxy on each call, so callers may keep the result instead of
        // asking again.
        return mRetrofit.create(service);
    }
}
