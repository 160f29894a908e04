// Stand-in for the Alipay SDK, which no registry serves: never pays anything; payV2 reports the
// status set by setResultStatus, by default "6001" (the user backed out, unpaid).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "stand-in: no payment made");
        return result;
    }
}
