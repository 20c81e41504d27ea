// Stand-in for Umeng UMConfigure (push/analytics service): accepts the settings; nothing is sent from here.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    /**
     * The body is empty, so nothing is initialised here, unlike Umeng's UMConfigure.init, which
     * initialises the Umeng SDK with this app key and channel.
     */
    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
    }
}
