/*
 * Every method goes through format, which takes a fresh Calendar for the current moment, adds days
 * and formats with a Chinese-locale pattern, so each call reads the clock on its own.
 */
package com.q.common_code.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * @Describe 日期工具（上门时间选择）
 */
public class DateUtils {
    /**
     * 从今天起 n 天的日期文字，如 "06月01日"
     */
    public static ArrayList<String> getNdate(int n) {
        ArrayList<String> list = new ArrayList<>();
        // i starts at 0, so the first entry is today; an n of 0 or less gives an empty list.
        for (int i = 0; i < n; i++) list.add(format("MM月dd日", i));
        return list;
    }

    /**
     * 今天起第 i 天的日期，如 "2024-06-01"
     */
    public static String getNdate_Only1(int i) {
        return format("yyyy-MM-dd", i);
    }

    //当前小时 "HH"
    public static String getDateHourString() {
        return format("HH", 0);
    }

    //当前分钟 "mm"
    public static String getDateMinutesString() {
        return format("mm", 0);
    }

    private static String format(String pattern, int addDay) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls over month and year ends, and a negative addDay gives past dates.
        calendar.add(Calendar.DAY_OF_MONTH, addDay);
        return new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
    }
}
