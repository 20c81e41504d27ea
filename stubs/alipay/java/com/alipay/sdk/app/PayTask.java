// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk): the Alipay payment service can't be had here,
// so every payment answers resultStatus "4000" (payment failed) and nothing is ever paid, unless a test
// plays the Alipay app through `app` (it gets the order string and gives the resultStatus Alipay would).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class PayTask {
    /** The Alipay app as a test plays it; null: Alipay can't be had, the payment fails. */
    public static Function<String, String> app;

    /**
     * The activity is ignored; the SDK's PayTask opens its payment page from it.
     */
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", app == null ? "4000" : app.apply(orderInfo));
        result.put("memo", app == null ? "支付宝服务不可用" : "");
        result.put("result", "");
        return result;
    }
}
