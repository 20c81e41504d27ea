/*
 * Hashes the UTF-8 bytes of text and hex-encodes the 16-byte digest with SlideVerifyUtils.toHex,
 * which is package-private, so both classes must stay in one package.
 */
package com.q.common_code.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * @Describe MD5 摘要，32 位小写十六进制
 */
public class Md5Util {
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return SlideVerifyUtils.toHex(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
