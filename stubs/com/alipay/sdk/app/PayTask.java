/*
 * Stand-in for the Alipay payment SDK (com.alipay.sdk.app.PayTask), which cannot be had here.
 * No payment is made and nothing goes to the network: payV2 answers resultStatus "6001" (the user
 * cancelled) unless a test has set the answer for the next payment with setNextResult.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static Map<String, String> nextResult;
    private static String lastOrderInfo;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> answer;
        synchronized (PayTask.class) {
            lastOrderInfo = orderInfo;
            answer = nextResult;
            nextResult = null;
        }
        if (answer == null) {
            answer = new HashMap<>();
            answer.put("resultStatus", "6001");
            answer.put("result", "");
            answer.put("memo", "用户取消");
        }
        return answer;
    }

    /**
     * For tests: the next payV2 call answers this map (keys resultStatus, result, memo) instead of
     * the cancelled answer.
     */
    public static synchronized void setNextResult(Map<String, String> result) {
        nextResult = result == null ? null : new HashMap<>(result);
    }

    /** The order string given to the last payV2 call, or null if none yet (for tests). */
    public static synchronized String getLastOrderInfo() {
        return lastOrderInfo;
    }
}
