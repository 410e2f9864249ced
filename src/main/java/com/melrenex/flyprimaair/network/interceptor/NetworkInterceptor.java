/*
 * Checks device connectivity before every OkHttp request. When offline it only logs a
 * NetworkErrorException and still forwards the request, so any failure surfaces from the call
 * itself.
 */
package com.melrenex.flyprimaair.network.interceptor;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melrenex.flyprimaair.MyApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

import timber.log.Timber;

public class NetworkInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException{
        if (!isNetworkConnected()){
            try {
                throw new NetworkErrorException();
            } catch (NetworkErrorException e) {
                Timber.e(e);
            }
        }

        return chain.proceed(chain.request());
    }

    /**
     * 判断是否有网络连接
     */
    private boolean isNetworkConnected() {
        // Uses the current activity as Context, so this depends on MyApplication having one set. A
        // missing ConnectivityManager and no active network both count as disconnected.
        ConnectivityManager cm = (ConnectivityManager)MyApplication.getCurrentActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        } else {
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni == null) {
                return false;
            } else {
                return ni.isAvailable();
            }
        }
    }
}
