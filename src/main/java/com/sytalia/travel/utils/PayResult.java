/*
 * Pulls the "resultStatus" and "result" entries out of a payment result map; a null map, like a
 * missing key, leaves the field null.
 */
package com.sytalia.travel.utils;

import java.util.Map;

/**
 * The result map of an Alipay payment.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
