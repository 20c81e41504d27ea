package com.q.jack_util.security

import java.security.MessageDigest

object MD5 {
    /**
     * 32位十六进制 MD5(UTF-8)，upperCase 为 true 时大写
     */
    @JvmStatic
    fun md5(text: String, upperCase: Boolean): String {
        val hex = MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
        return if (upperCase) hex.toUpperCase() else hex
    }
}
