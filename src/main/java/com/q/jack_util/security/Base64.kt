package com.q.jack_util.security

/**
 * Base64 编解码(无换行)
 */
object Base64 {
    fun encode(bytes: ByteArray?): String? =
            bytes?.let { android.util.Base64.encodeToString(it, android.util.Base64.NO_WRAP) }

    /**
     * 空或非法文本返回空数组
     */
    fun decode(text: String?): ByteArray = try {
        if (text.isNullOrEmpty()) ByteArray(0) else android.util.Base64.decode(text, android.util.Base64.NO_WRAP)
    } catch (e: IllegalArgumentException) {
        ByteArray(0)
    }
}
