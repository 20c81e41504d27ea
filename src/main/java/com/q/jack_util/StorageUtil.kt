/*
 * The three paths stay empty strings until createDir runs. The root is the app's external files
 * directory, or its internal files directory when getExternalFilesDir returns null, as it does
 * when shared storage is unavailable.
 */
package com.q.jack_util

import com.q.jack_util.base.BaseContext
import java.io.File

/**
 * 文件存放目录，目录路径都以"/"结尾；createDir() 在 Application 启动时调用
 */
object StorageUtil {
    @JvmField
    var DOWNLOAD_DIR = ""
    @JvmField
    var CACHES_DIR = ""
    @JvmField
    var AUDIO_DIR = ""

    @JvmStatic
    fun createDir() {
        val context = BaseContext.getContext()
        val root = (context.getExternalFilesDir(null) ?: context.filesDir).absolutePath + "/"
        DOWNLOAD_DIR = root + "download/"
        CACHES_DIR = root + "caches/"
        AUDIO_DIR = root + "audio/"
        arrayOf(DOWNLOAD_DIR, CACHES_DIR, AUDIO_DIR).forEach { File(it).mkdirs() }
    }
}
