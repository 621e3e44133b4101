/*
 * Stand-in for the Alipay demo's AuthResult (com.alipay.pay, in no served artifact): reads the map
 * AuthTask.authV2 answers ("resultStatus", "result", "memo"; the memo is not read); "result" is a list of key=value pairs
 * joined by "&", of which result_code is read (with removeBrackets, a value's quotes or braces
 * around it are dropped).
 */
package com.alipay.pay;

import android.text.TextUtils;

import java.util.Map;

public class AuthResult {
    private String resultStatus;
    private String result;
    private String resultCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        if (!TextUtils.isEmpty(result)) {
            for (String pair : result.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0 && pair.substring(0, equals).equals("result_code")) {
                    resultCode = value(pair.substring(equals + 1), removeBrackets);
                }
            }
        }
    }

    private static String value(String value, boolean removeBrackets) {
        if (removeBrackets && value.length() >= 2
                && ((value.startsWith("\"") && value.endsWith("\"")) || (value.startsWith("{") && value.endsWith("}")))) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }
}
