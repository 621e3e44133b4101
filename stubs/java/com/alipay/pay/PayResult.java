/*
 * Stand-in for the Alipay demo's PayResult (com.alipay.pay, in no served artifact): reads the map
 * PayTask.payV2 answers ("resultStatus", "result", "memo"; the memo is not read).
 */
package com.alipay.pay;

import java.util.Map;

public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
