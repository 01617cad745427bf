// Stand-in for Alipay SDK's AuthTask (not served by the registry): authV2 answers not authorised
// (resultStatus "6001", cancelled by the user). Only a test may change the answer, through setResult.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    private static Map<String, String> result = PayTask.unpaid();

    public AuthTask(Activity activity) {}

    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        return new HashMap<>(result);
    }

    /** For tests only. */
    public static void setResult(Map<String, String> value) {
        result = value == null ? PayTask.unpaid() : value;
    }
}
