// Stand-in for ALog (com.blankj.ALog): logs to android.util.Log while both switches are on; the file and
// border settings are kept only.
package com.blankj;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ALog {
    public static final int V = Log.VERBOSE;
    private static final Config CONFIG = new Config();

    private ALog() {
    }

    public static Config init(Context context) {
        return CONFIG;
    }

    public static void d(Object... contents) {
        log(Log.DEBUG, contents);
    }

    public static void i(Object... contents) {
        log(Log.INFO, contents);
    }

    public static void e(Object... contents) {
        log(Log.ERROR, contents);
    }

    public static void json(String content) {
        json(null, content);
    }

    public static void json(String tag, String content) {
        String text = content;
        try {
            String s = content.trim();
            text = s.startsWith("[") ? new JSONArray(s).toString(2) : new JSONObject(s).toString(2);
        } catch (Exception ignored) {
        }
        print(Log.DEBUG, tag, text);
    }

    private static void log(int level, Object... contents) {
        StringBuilder sb = new StringBuilder();
        for (Object o : contents) sb.append(sb.length() > 0 ? " " : "").append(o);
        print(level, null, sb.toString());
    }

    private static void print(int level, String tag, String msg) {
        if (!CONFIG.logSwitch || !CONFIG.consoleSwitch || level < CONFIG.consoleFilter) return;
        // With no tag and no global tag this always logs under "ALog", whereas ALog names the tag
        // after the calling file.
        String t = !CONFIG.globalTag.isEmpty() ? CONFIG.globalTag : tag != null ? tag : "ALog";
        // Each message goes out in one println call; ALog splits messages longer than 4000
        // characters, this stub does not.
        Log.println(level, t, msg);
    }

    public static final class Config {
        boolean logSwitch = true, consoleSwitch = true, headSwitch = true, fileSwitch, borderSwitch = true, singleTag = true;
        String globalTag = "", dir, filePrefix = "alog";
        int consoleFilter = V, fileFilter = V, stackDeep = 1, stackOffset;

        public Config setLogSwitch(boolean on) { logSwitch = on; return this; }
        public Config setConsoleSwitch(boolean on) { consoleSwitch = on; return this; }
        public Config setGlobalTag(String tag) { globalTag = tag == null ? "" : tag.trim(); return this; }
        public Config setLogHeadSwitch(boolean on) { headSwitch = on; return this; }
        public Config setLog2FileSwitch(boolean on) { fileSwitch = on; return this; }
        public Config setDir(String d) { dir = d; return this; }
        public Config setFilePrefix(String p) { filePrefix = p == null || p.isEmpty() ? "alog" : p; return this; }
        public Config setBorderSwitch(boolean on) { borderSwitch = on; return this; }
        public Config setSingleTagSwitch(boolean on) { singleTag = on; return this; }
        public Config setConsoleFilter(int level) { consoleFilter = level; return this; }
        public Config setFileFilter(int level) { fileFilter = level; return this; }
        public Config setStackDeep(int deep) { stackDeep = deep; return this; }
        public Config setStackOffset(int offset) { stackOffset = offset; return this; }

        @Override
        public String toString() {
            return "switch: " + logSwitch + ", console: " + consoleSwitch + ", tag: " + globalTag + ", head: " + headSwitch
                    + ", file: " + fileSwitch + ", dir: " + dir + ", filePrefix: " + filePrefix + ", border: " + borderSwitch
                    + ", singleTag: " + singleTag + ", consoleFilter: " + consoleFilter + ", fileFilter: " + fileFilter
                    + ", stackDeep: " + stackDeep + ", stackOffset: " + stackOffset;
        }
    }
}
