// Stand-in for KLog (com.socks.library.KLog): logs to android.util.Log.
package com.socks.library;

import android.util.Log;

public final class KLog {
    private static final String TAG = "KLog";

    private KLog() {
    }

    public static void e(Object msg) {
        // Only the message is logged; KLog also adds the caller's file, line and method.
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, Object... msgs) {
        StringBuilder sb = new StringBuilder();
        for (Object o : msgs) sb.append(sb.length() > 0 ? " " : "").append(o);
        Log.e(tag == null ? TAG : tag, sb.toString());
    }
}
