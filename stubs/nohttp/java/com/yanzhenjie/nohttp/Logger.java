// Stand-in for NoHttp Logger: logs to android.util.Log while debug is on.
package com.yanzhenjie.nohttp;

import android.util.Log;

public final class Logger {
    private static boolean sDebug;
    private static String sTag = "NoHttp";

    private Logger() {
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void setTag(String tag) {
        sTag = tag;
    }

    public static void d(Object msg) {
        if (sDebug) Log.d(sTag, String.valueOf(msg));
    }

    public static void e(Object msg) {
        if (sDebug) Log.e(sTag, String.valueOf(msg));
    }
}
