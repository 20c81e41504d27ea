/*
 * Shows web content in a screen opened through Launch, which puts the title, URL and HTML text
 * into the intent. initView reads these back, wraps the layout's web view and progress bar in a
 * WebView_Util and loads the content. When no title was passed, the page's own title is shown once
 * loading finishes. File-chooser results and teardown are handed to the same WebView_Util.
 */
package com.q.jack_util.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ProgressBar

import com.q.jack_util.R
import com.q.jack_util.base.BaseActivity
import com.tencent.smtt.sdk.WebView

class Activity_WEBVIEW : BaseActivity() {
    var mWebviewUtil: WebView_Util? = null
    var mTitle: String? = null
    var mUrl: String? = null
    var mHtmlText: String? = null
    override fun bindLayout(): Int {
        return R.layout.activity_webview
    }

    override fun initView(savedInstanceState: Bundle?) {
        mTitle = intent.getStringExtra(INTENT_TITLE)
        mUrl = intent.getStringExtra(INTENT_URL)
        mHtmlText = intent.getStringExtra(INTENT_HTMLTEXT)
        settitleText(mTitle, "");
        // If mContext is null, no helper is made and each later call on mWebviewUtil is skipped.
        mWebviewUtil = mContext?.let {
            WebView_Util(it as Activity, findViewById<WebView>(R.id.webview), findViewById<ProgressBar>(R.id.pb_project))
                .setScale100(true)
        }
        mWebviewUtil?.initWebView(mUrl, mHtmlText, true)
        mWebviewUtil?.setOnLoadListener(object : WebView_Util.OnUrlLoadListner {
            override fun onLoadFinish(url: String) {
                // This only replaces the title when the caller supplied none.
                if (mTitle == null) {
                    settitleText(mWebviewUtil?.getTitle(), "");
                }

            }
        })
    }

    override fun getData() {}
    override fun onDestroy() {
        super.onDestroy()
        mWebviewUtil?.destory()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (mWebviewUtil == null) {
            return
        }
        // File-picker results from the page go back to the helper so it can answer the web view's
        // pending request.
        mWebviewUtil!!.onFileResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * intent中后面的参数名
         */
        private var INTENT_TITLE = "t2"
        private var INTENT_URL = "t3"
        private var INTENT_HTMLTEXT = "t4"
        fun Launch(context: Context?, title: String?, url: String?, htmlText: String?) {
            // A null context returns here, so nothing is started.
            val intent = Intent(context ?: return, Activity_WEBVIEW::class.java)
            intent.putExtra(INTENT_TITLE, title)
            intent.putExtra(INTENT_URL, url)
            intent.putExtra(INTENT_HTMLTEXT, htmlText)
            context?.startActivity(intent)
        }
    }
}
