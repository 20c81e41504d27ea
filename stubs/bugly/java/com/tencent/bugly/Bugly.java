// Stand-in for Bugly (crash reporting service): accepts the call; nothing is reported from here.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    /**
     * appId and isDebug go unused, whereas Bugly's init starts the SDK for that app id.
     */
    public static void init(Context context, String appId, boolean isDebug) {
    }
}
