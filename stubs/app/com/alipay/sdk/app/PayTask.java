/*
 * Stand-in for the payment SDK's PayTask (com.alipay.sdk.app), a billing stand-in: no payment is
 * made. payV2 answers as if the user cancelled, unless test code sets PAID to make it answer paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Set only by tests: true makes payV2 answer paid. */
    public static boolean PAID = false;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        if (PAID) {
            result.put("resultStatus", "9000");
            result.put("memo", "");
            result.put("result", orderInfo);
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
            result.put("result", "");
        }
        return result;
    }
}
