// Stand-in for the Alipay SDK's PayTask (pays a server-signed order in Alipay), which no registry here serves.
// Billing stand-in, no Alipay behind it: payV2 answers unpaid, resultStatus "6001" (not paid, cancelled).
// Only a test may make it answer paid ("9000"): PayTask.setPaidForTest(true).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static boolean paidForTest;

    /** Test hook only; the app never calls it. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public PayTask(Activity activity) {
    }

    /** The result keys are Alipay's: resultStatus, result, memo. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paidForTest ? "9000" : "6001");
        result.put("result", "");
        result.put("memo", paidForTest ? "" : "支付未完成");
        return result;
    }
}
