// Stand-in for Alipay SDK's PayTask (not served by the registry), a billing stand-in: payV2 answers unpaid
// (resultStatus "6001", cancelled by the user). Only a test may change the answer, through setResult.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static Map<String, String> result = unpaid();

    public PayTask(Activity activity) {}

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        return new HashMap<>(result);
    }

    /** For tests only. */
    public static void setResult(Map<String, String> value) {
        result = value == null ? unpaid() : value;
    }

    static Map<String, String> unpaid() {
        Map<String, String> map = new HashMap<>();
        map.put("resultStatus", "6001");
        map.put("result", "");
        map.put("memo", "");
        return map;
    }
}
