/*
 * pattern maps a type code to a format, and any code other than 2 or 11 falls back to the full
 * date and time, not only 7. Each call builds its own formatter, and a null date gives null.
 */
package com.q.jack_util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 时间格式化，type：2 = yyyy-MM-dd，7 = yyyy-MM-dd HH:mm:ss，11 = yyyy.MM.dd
 */
object DatetimeUtil {

    private fun pattern(type: Int) = when (type) {
        2 -> "yyyy-MM-dd"
        11 -> "yyyy.MM.dd"
        else -> "yyyy-MM-dd HH:mm:ss"
    }

    fun timeStampToDateStr(timeMillis: Long, type: Int): String = SimpleDateFormat(pattern(type), Locale.CHINA).format(Date(timeMillis))

    fun dateToDateStr(date: Date?, type: Int): String? = date?.let { SimpleDateFormat(pattern(type), Locale.CHINA).format(it) }
}
