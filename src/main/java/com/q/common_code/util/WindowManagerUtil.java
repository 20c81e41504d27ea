/*
 * Reads the default display's metrics through the activity; the height from getMetrics can leave
 * out system decor such as the navigation bar.
 */
package com.q.common_code.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * @Describe 屏幕尺寸
 */
public class WindowManagerUtil {
    //屏幕高度(px)，activity 为空时返回 0
    public static int getScreenResolutionHeight(Activity activity) {
        if (activity == null) return 0;
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }
}
