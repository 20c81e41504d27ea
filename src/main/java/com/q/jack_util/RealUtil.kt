/*
 * Builds the BigDecimal from value.toString() rather than from the raw double, so 2.675 at scale 2
 * with half-up gives 2.68, where the exact binary value would round to 2.67. NaN and infinity are
 * returned as they are, since BigDecimal cannot hold them.
 */
package com.q.jack_util

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 小数精度处理
 */
object RealUtil {
    /**
     * 保留scale位小数，roundHalfUp为true时四舍五入，否则直接舍去
     */
    fun toScaleDouble(value: Double, scale: Int, roundHalfUp: Boolean): Double {
        if (value.isNaN() || value.isInfinite()) return value
        return BigDecimal(value.toString()).setScale(scale, if (roundHalfUp) RoundingMode.HALF_UP else RoundingMode.DOWN).toDouble()
    }
}
