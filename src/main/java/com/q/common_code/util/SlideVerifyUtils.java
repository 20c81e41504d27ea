/*
 * Helpers for building signed values: a date string converted to seconds, an HMAC over text, and
 * the hex encoder that Md5Util also uses.
 */
package com.q.common_code.util;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * @Describe 滑动验证签名工具
 */
public class SlideVerifyUtils {
    /**
     * "yyyy年MM月dd日 HH:mm:ss" 转 秒级时间戳；格式不对时返回空串
     */
    public static String getTime(String time) {
        try {
            // The string is parsed in the device's default time zone. The formatter is lenient by
            // default, so an out-of-range field such as month 13 rolls over instead of failing;
            // dividing milliseconds by 1000 drops the fraction.
            return String.valueOf(new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.CHINA).parse(time).getTime() / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * HMAC 签名，返回小写十六进制
     *
     * @param algorithm 如 HmacSHA256
     */
    public static String hmacSha(String key, String data, String algorithm) {
        try {
            Mac mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), algorithm));
            return toHex(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            // Any failure, such as an unknown algorithm name or a null key, surfaces as
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        // b & 0xff widens a byte to 0..255 so that %02x prints two digits; for example, byte -1
        // becomes ff instead of ffffffff. Every byte gives exactly two characters.
        for (byte b : bytes) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }
}
