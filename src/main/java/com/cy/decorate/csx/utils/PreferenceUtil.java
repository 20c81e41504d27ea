/*
 * Offers static boolean get and set calls that forward to MMKV_Util. def is passed through as the
 * default value for key.
 */
package com.cy.decorate.csx.utils;

import com.q.jack_util.MMKV_Util;

/**
 * 本地保存的开关,存在MMKV_Util中
 */
public class PreferenceUtil {
    public static boolean getPreference_Boolean(String key, boolean def) {
        return MMKV_Util.INSTANCE.getBoolean(key, def);
    }

    public static void setPreference_Boolean(String key, boolean value) {
        MMKV_Util.INSTANCE.setBoolean(key, value);
    }
}
