/*
 * Copies three string entries out of a raw result map once, at construction; with no setters, the
 * object cannot be changed afterwards.
 */
package com.melrenex.flyprimaair.model.ali;

import java.util.Map;

/*
 *    类名：             PayResult
 *    包名：             com.melrenex.flyprimaair.model.ali
 *    类描述：           支付宝支付结果，由PayTask.payV2返回的Map构造，resultStatus为9000表示支付成功。
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves all three fields null instead of throwing, and a key missing from a
        // non-null map likewise yields null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
