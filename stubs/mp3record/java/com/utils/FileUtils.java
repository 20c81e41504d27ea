// Stand-in for the MP3 recorder module's FileUtils: the folder recordings are written to (set by the app).
package com.utils;

public class FileUtils {
    public static String NAME;
}
