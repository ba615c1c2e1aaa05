package com.lanmevel.xdy.alipay;

import java.util.Map;

/**
 * 支付宝支付结果：从 PayTask.payV2 返回的 Map 中取出 resultStatus、result 和 memo。
 * A key missing from the map leaves its field null.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    /** 支付状态码，9000 为成功，6001 为用户取消 */
    public String getResultStatus() {
        return resultStatus;
    }

    /** 支付宝返回的结果串 */
    public String getResult() {
        return result;
    }

    /** 结果说明 */
    public String getMemo() {
        return memo;
    }
}
