/*
 * Reads the whole stream into memory in 8 KB chunks and decodes only at the end, so a UTF-8
 * character split across two chunks is still read whole; the try-with-resources closes the stream
 * whether reading succeeds or fails.
 */
package com.q.common_code.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * @Describe 数据转换
 */
public class ConvertUtils {
    /**
     * 输入流转 UTF-8 文本，读完后关闭流；流为空或读取失败时返回空串
     */
    public static String toString(InputStream input) {
        if (input == null) return "";
        try (InputStream in = input) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) out.write(buffer, 0, len);
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
