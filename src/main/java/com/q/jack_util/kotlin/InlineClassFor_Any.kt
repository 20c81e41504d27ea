/*
 * Top-level helpers that hand string-to-number parsing, dp-to-pixel conversion and toasts to
 * Helper_Common, RealUtil and ToastUtil.
 */
package com.q.jack_util.kotlin

import com.q.jack_util.Helper_Common
import com.q.jack_util.RealUtil
import com.q.jack_util.ToastUtil

fun str2Int(s: String?): Int {
    return Helper_Common.string2Int(s)
}

fun str2Long(s: String?): Long {
    return Helper_Common.string2Long(s)
}

fun str2Float(s: String?): Float {
    return Helper_Common.string2Double(s).toFloat()
}

fun str2Double(s: String?, scale:Int): Double {
    val double = str2Double(s)
    return RealUtil.toScaleDouble(double, scale, true)
}

fun str2Double(s: String?): Double {
    return Helper_Common.string2Double(s)
}

/**
 * A zero from string2Int is swapped for number, so str2IntNotZero(s, 5) gives 5 whenever s parses
 * to 0.
 */
fun str2IntNotZero(s: String?, number: Int): Int {
    val result = Helper_Common.string2Int(s)
    if(result == 0){
        return number
    }
    return result
}

fun dp2px(f: Float):Int{
    return Helper_Common.dp2px(f)
}

/**
 * Plain string template: 3.plusStr("kg") is "3kg", and a null s gives "3null".
 */
fun Number.plusStr(s:String?):String{
    return "${this}$s"
}

fun Any.toast_Short(string: String?) {
    ToastUtil.Short(string)
}

fun Any.toast_Long(string: String?) {
    ToastUtil.Long(string)
}
