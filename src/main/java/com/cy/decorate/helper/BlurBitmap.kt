/*
 * Blurs a bitmap by shrinking it and then smoothing its pixel array. blur scales the bitmap to 40%
 * per side and copies it to a mutable ARGB_8888 bitmap. It then runs boxBlur three times along
 * rows and then columns, and writes the pixels back.
 */
package com.cy.decorate.helper

import android.content.Context
import android.graphics.Bitmap

/**
 * 高斯模糊(毛玻璃背景):缩小后做3次盒式模糊,返回新的Bitmap,原图不变
 */
object BlurBitmap {
    private const val SCALE = 0.4f
    private const val RADIUS = 8

    fun blur(context: Context?, bitmap: Bitmap): Bitmap {
        // For a 1000x600 bitmap, w = 400 and h = 240. max(1, ...) keeps a tiny bitmap from scaling
        // to a size of 0, which createScaledBitmap rejects.
        val w = Math.max(1, Math.round(bitmap.width * SCALE))
        val h = Math.max(1, Math.round(bitmap.height * SCALE))
        val out = Bitmap.createScaledBitmap(bitmap, w, h, true).copy(Bitmap.Config.ARGB_8888, true)
        val pixels = IntArray(w * h)
        out.getPixels(pixels, 0, w, 0, 0, w, h)
        repeat(3) {
            boxBlur(pixels, w, h, true)
            boxBlur(pixels, w, h, false)
        }
        out.setPixels(pixels, 0, w, 0, 0, w, h)
        return out
    }

    /** 一行(或一列)内取半径RADIUS的平均值 */
    private fun boxBlur(p: IntArray, w: Int, h: Int, horizontal: Boolean) {
        val lines = if (horizontal) h else w
        val len = if (horizontal) w else h
        // Each line is copied first, so every average reads only the values from before this pass
        // and not pixels already written.
        val line = IntArray(len)
        for (l in 0 until lines) {
            for (i in 0 until len) line[i] = p[if (horizontal) l * w + i else i * w + l]
            for (i in 0 until len) {
                var a = 0; var r = 0; var g = 0; var b = 0
                val from = Math.max(0, i - RADIUS)
                val to = Math.min(len - 1, i + RADIUS)
                for (k in from..to) {
                    val c = line[k]
                    a += c ushr 24; r += c shr 16 and 0xff; g += c shr 8 and 0xff; b += c and 0xff
                }
                // n shrinks near the edges. For example, at i = 0 the window is 0..8 and n = 9, so
                // edge pixels average fewer neighbours instead of being padded.
                val n = to - from + 1
                p[if (horizontal) l * w + i else i * w + l] = (a / n shl 24) or (r / n shl 16) or (g / n shl 8) or (b / n)
            }
        }
    }
}
