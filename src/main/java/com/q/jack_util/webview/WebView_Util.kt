/*
 * Wraps a Tencent X5 WebView and an optional ProgressBar so a page can be configured, loaded from
 * a URL or an inline HTML string, and tracked through its lifecycle. initWebView must run first,
 * because it applies the settings and installs the two client objects held in fields. Those
 * clients call back into loadStarted, loadProgressChanged and loadFinished to drive the progress
 * bar and the optional 100% reset, then notify mLoadListener. checkNull guards most entry points,
 * and after destory nulls the view, later calls do nothing. onFileResult hands file-chooser
 * results back to the chrome client.
 */
package com.q.jack_util.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ProgressBar

import com.blankj.ALog
import com.q.jack_util.kotlin.toast_Short
import com.q.jack_util.persmissions.Permissions_Helper
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

/**
 * WebView使用
 */
class WebView_Util (private var activity: Activity?,
                    internal var mWebView: WebView?,//WebView
                    private var mProgressBar: ProgressBar?//进度条
) {


    /**
     * Called from onPageFinished with the finished URL, after the progress bar has been hidden.
     */
    interface OnUrlLoadListner{
        fun onLoadFinish(url: String)
    }
    var mLoadListener:OnUrlLoadListner? = null

    /**
     * Holds the last value passed to setTextZoom; it reaches the settings only there, not in
     * initWebView.
     */
    var mTextZoom:Int = 100
    private var isScale100 = false//是否是100%缩放
        /**
         * Returns this so it can be chained before initWebView; loadFinished reads the flag on
         * every finished page.
         */
        fun setScale100(scale100: Boolean): WebView_Util {
        isScale100 = scale100
        return this
    }

    //加载WebView
    @SuppressLint("SetJavaScriptEnabled")
    fun initWebView(url: String?,//网址
                    htmlString:String?,//HTML字符串
                    isCanZoom:Boolean//webview是否可以缩放
    ) {

        // Without a context, initWebView returns before installing clients, so no page callbacks
        // will ever fire.
        if(checkNull()) return
        mWebView?.settings?.apply {
            // When isCanZoom is false, no zoom setting is touched and the view keeps its defaults.
            if(isCanZoom) {//是否可以缩放
                this.setSupportZoom(true)
                this.builtInZoomControls = true//设置可缩放
                this.displayZoomControls = false//隐藏缩放工具
            }
            javaScriptEnabled = true//支持js
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN//支持内容重新布局
            loadWithOverviewMode = true//是否使用预览模式加载界面
            javaScriptCanOpenWindowsAutomatically = true//支持通过JS打开新窗口
            //支持自适应屏幕
            useWideViewPort = true
            //支持app缓存
            setAppCacheEnabled(true)
            domStorageEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT //设置缓存模式
        }
        mWebView?.apply {
            webChromeClient = mWebChromeClient
            webViewClient = mWebViewClient
            // isEmpty is true for both null and "", so htmlString=null loads url through
            // updateUrl, which itself rejects blank URLs.
            if(TextUtils.isEmpty(htmlString)){//没有htmlString时加载网址
                updateUrl(url)
            }else{
                // Both the base URL and the history URL are null, and the HTML is read as
                // text/html in utf-8.
                loadDataWithBaseURL(null, htmlString, "text/html", "utf-8", null)
            }
        }

    }


    //获取当前title
    fun getTitle():String?{
        return mWebView?.title
    }

    fun setOnLoadListener(listner: OnUrlLoadListner?){
        mLoadListener = listner
    }

    //设置字体大小
    fun setTextZoom(zoom:Int){
        mTextZoom = zoom
        mWebView?.settings?.apply {
            textZoom = mTextZoom
        }
    }


    /**
     * Public and nullable so onFileResult can reach its upload callbacks; destory sets it to null.
     */
    var mWebChromeClient: WebChromeClients? = object : WebChromeClients(activity) {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            loadProgressChanged(view, newProgress)
        }
    }


    /**
     * Built during construction, after the constructor parameters are stored, so its callbacks can
     * read mWebView and mProgressBar.
     */
    private var mWebViewClient: WebViewClient? = object : WebViewClient() {

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            loadStarted(view, url, favicon)
        }


        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            loadFinished(view, url)
            mLoadListener?.onLoadFinish(url)
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
            return super.shouldOverrideUrlLoading(view, request)
        }



        // For tel: links the navigation is always consumed, and the dialer opens only after the
        // permission callback reports ok; other URLs get the default handling. It also returns
        // true when checkNull finds no context.
        override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
            if(checkNull()) return true
            val activity = mWebView?.context as Activity
            Log.e("用户单击超连接", url)
            if(url != null && url.startsWith("tel:", ignoreCase = true)) {
                Permissions_Helper.getPerMission(activity, Permissions_Helper.CALLPHONE, true
                        , object : Permissions_Helper.perCallback {

                    override fun ok(requestCode: Int) {
                        if(checkNull()) return
                        val spPhoneNumber = url.substring(url.lastIndexOf("/") + 1)
                        //跳转到拨号界面，同时传递电话号码
                        Log.e("mobile----------->", spPhoneNumber)
                        val dialIntent = Intent(Intent.ACTION_DIAL)
                        dialIntent.data = Uri.parse(spPhoneNumber)
                        activity.startActivity(dialIntent)
                    }

                    // On denial nothing happens, and the link stays consumed.
                    override fun No(requestCode: Int, isAlwaysNo: Boolean) {

                    }

                })
                return true
            }else{
               return super.shouldOverrideUrlLoading(view,url)
            }

        }


    }

    /**
     * Returns true and logs when mWebView is null or has no context, which is always the case
     * after destory.
     */
    fun checkNull():Boolean{
        return if(mWebView?.context == null){
            ALog.i("mWebView上下文为空")
            true
        }else false
    }

    //webView销毁
    fun destory(){
        // Child views are removed before destroy; nulling the fields afterwards makes later calls
        // and callbacks skip their work.
        mWebView?.removeAllViews()
        mWebView?.destroy()
        mWebView =null
        mProgressBar =null
        mWebViewClient = null
        mWebChromeClient = null
    }

    //更新网址
    fun updateUrl(url: String?){
        // isNullOrBlank catches null, "" and whitespace-only input, showing a toast instead of
        // loading.
        if(url.isNullOrBlank()){
            toast_Short(this,"地址无效")
            return
        }
        ALog.d("webview访问网址"+url)
        if(checkNull()) return
        mWebView?.apply {
            loadUrl(url)
        }
    }

    fun setInitialScale(level:Int){
        mWebView?.apply {
            if(mWebView==null) return
            setInitialScale(level)
        }
    }

    //加载进度改变
    protected fun loadProgressChanged(view: WebView, newProgress: Int) {
        if(checkNull()) return
        mProgressBar?.apply {
            if(mProgressBar==null)return@apply
            progress = newProgress
        }
    }

    //开始加载
    protected fun loadStarted(view: WebView, url: String, favicon: Bitmap?) {
        if(checkNull()) return
        mProgressBar?.apply {
            if(mProgressBar==null)return@apply
            visibility = View.VISIBLE
        }

    }

    //加载完成
    protected fun loadFinished(view: WebView, url: String) {
        if(checkNull()) return
        mProgressBar?.apply {
            if(mProgressBar==null)return@apply
            visibility = View.GONE
        }

        // With setScale100(true), each finished page scrolls to the top, hides the vertical
        // scrollbar, sets initial scale 100 and resets the view scale to 1.
        if(isScale100) {
            mWebView?.isVerticalScrollBarEnabled = false
            mWebView?.scrollTo(0, 0)
            mWebView?.setInitialScale(100)
            mWebView?.scaleX = 1f
            mWebView?.scaleY = 1f
        }
    }


    //接收返回值
    fun onFileResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only results for WebChromeClients.REQUEST_CODE are handled; all other codes are ignored.
        if (requestCode == WebChromeClients.REQUEST_CODE) {
            // Returns when no upload callback is pending, meaning no file chooser is waiting.
            if (mWebChromeClient == null || mWebChromeClient!!.uploadMessage == null && mWebChromeClient!!.uploadMessageAboveL == null) {
                return
            }
            var uri: Uri? = null
            // uri stays null when the chooser was cancelled or returned no data, so the pending
            // callback still receives a value.
            if (data != null && resultCode == Activity.RESULT_OK) {
                uri = data.data
            }
            // The above-L callback takes priority and gets the raw result; only the older
            // single-Uri callback is completed here, and it is then cleared so it cannot be
            // answered twice.
            if (mWebChromeClient!!.uploadMessageAboveL != null) {
                mWebChromeClient!!.onActivityResultAboveL(requestCode, resultCode, data)
            } else if (mWebChromeClient!!.uploadMessage != null) {
                mWebChromeClient!!.uploadMessage!!.onReceiveValue(uri)
                mWebChromeClient!!.uploadMessage = null
            }
        }
    }

}
