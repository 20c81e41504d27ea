package com.q.jack_util.webview

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView

/**
 * 网页选择文件：打开系统文件选择(请求码 REQUEST_CODE)，结果由 WebView_Util.onFileResult 交回网页
 */
open class WebChromeClients(private val activity: Activity?) : WebChromeClient() {
    var uploadMessage: ValueCallback<Uri>? = null
    var uploadMessageAboveL: ValueCallback<Array<Uri>>? = null

    override fun openFileChooser(callback: ValueCallback<Uri>?, acceptType: String?, capture: String?) {
        uploadMessage = callback
        openChooser()
    }

    override fun onShowFileChooser(view: WebView?, callback: ValueCallback<Array<Uri>>?, params: FileChooserParams?): Boolean {
        uploadMessageAboveL = callback
        openChooser()
        return true
    }

    private fun openChooser() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")
        activity?.startActivityForResult(Intent.createChooser(intent, "选择文件"), REQUEST_CODE)
    }

    /**
     * 把选中的文件(可多选)交给网页；取消时交回 null
     */
    fun onActivityResultAboveL(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_CODE || uploadMessageAboveL == null) return
        var results: Array<Uri>? = null
        if (resultCode == Activity.RESULT_OK && data != null) {
            val clip = data.clipData
            results = if (clip != null) Array(clip.itemCount) { clip.getItemAt(it).uri } else data.data?.let { arrayOf(it) }
        }
        uploadMessageAboveL?.onReceiveValue(results)
        uploadMessageAboveL = null
    }

    companion object {
        const val REQUEST_CODE = 10000
    }
}
