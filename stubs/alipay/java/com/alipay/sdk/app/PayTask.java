// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk): the Alipay payment service can't be had here,
// so every payment answers resultStatus "4000" (payment failed) and nothing is ever paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "支付宝服务不可用");
        result.put("result", "");
        return result;
    }
}
