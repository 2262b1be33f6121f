// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (billing is not rebuilt; this answers unpaid).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Answers every payment with {@link #resultStatus} ("6001", cancelled by the user); only a test
 * sets it to "9000" (paid).
 */
public class PayTask {

    public static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        return result;
    }
}
