/*
 * A null text returns false instead of throwing, and matches() needs the whole string to fit, so a
 * trailing space fails.
 */
package com.q.common_code.util;

import java.util.regex.Pattern;

/**
 * @Describe 格式校验
 */
public class ValidatorUtil {
    //11 位手机号，1 开头，第二位 3-9
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobile(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }
}
