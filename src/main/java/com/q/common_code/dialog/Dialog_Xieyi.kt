/*
 * Shows a centred user-agreement dialog that cannot be cancelled by a back press or an outside
 * tap. It fetches the agreement URL and loads it into a WebView. When the request finishes, it
 * waits three seconds, then enables both buttons, hides tv_ccc and shows the WebView. Accepting
 * stores false under KEY_USER_IS_FIRST. Declining removes every activity and ends the process.
 */
package com.q.common_code.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import butterknife.ButterKnife
import com.q.common_code.R
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.Bean_Clause
import com.q.jack_util.Const
import com.q.jack_util.MMKV_Util
import com.q.jack_util.MainHandler
import com.q.jack_util.base.ActivityManager
import com.q.jack_util.base.BaseActivity
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.weidgt.MyButton
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

class Dialog_Xieyi(private val mActivity: BaseActivity?) : Dialog(mActivity, R.style.AlertDialogStyle) {
    private var mImAccount: String? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = View.inflate(context, R.layout.dialog_xieyi, null)
        setContentView(view)
        ButterKnife.bind(this, view)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setWindows()
        setData()
    }

    private fun setData() {

        // Steps back through the WebView history while any remains; once none is left, the button
        // hides itself.
        findViewById<TextView>(R.id.tv_goback)?.setOnClickListener {
            if (findViewById<WebView>(R.id.tv_xieyi) != null && findViewById<WebView>(R.id.tv_xieyi).canGoBack()) {
                findViewById<WebView>(R.id.tv_xieyi)?.goBack()
            } else {
                findViewById<TextView>(R.id.tv_goback)?.visibility = View.GONE
            }
        }
        findViewById<WebView>(R.id.tv_xieyi)?.webViewClient = object : WebViewClient() {
            // Any navigation inside the page reveals the back button; returning false lets the
            // WebView load the URL itself.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                findViewById<TextView>(R.id.tv_goback)?.visibility = View.VISIBLE
                return false
            }
        }

        HttpUtil().setRequest(mActivity, HttpMap.userAgreement()).startActivityMap(object : HttpListener<Bean_Clause>() {
            override fun on_StateSuccess(url: String?, bean: Bean_Clause?) {
                findViewById<WebView>(R.id.tv_xieyi)?.loadUrl(bean?.data?.url)

            }

            // The delay starts when the request finishes, whether it succeeded or failed, so the
            // buttons become usable even if no URL was loaded.
            override fun onFinish(what: Int) {
                super.onFinish(what)
                MainHandler.getInstance().postDelayed({
                    // The enabling steps run only while tv_ccc can still be found.
                    if (findViewById<TextView>(R.id.tv_ccc)!=null){
                        findViewById<MyButton>(R.id.bt_xieyi1)?.isEnabled = true
                        findViewById<MyButton>(R.id.bt_xieyi2)?.isEnabled = true
                        findViewById<TextView>(R.id.tv_ccc)?.visibility = View.GONE
                        findViewById<WebView>(R.id.tv_xieyi)?.visibility = View.VISIBLE
                    }
                }, 3000)

            }
        })
        findViewById<MyButton>(R.id.bt_xieyi2)?.setOnClickListener {
            dismiss()
            // The process exits only after ActivityManager reports that every activity has been
            // removed.
            ActivityManager.getInstance().removeAllActivity(object : ActivityManager.onManagerCallback {
                override fun onRemoveAllActivityOver() {
                    System.exit(0)
                }
            })
        }
        findViewById<MyButton>(R.id.bt_xieyi1)?.setOnClickListener {
            // Records that the agreement was accepted, then closes the dialog.
            MMKV_Util.setBoolean(Const.Key.KEY_USER_IS_FIRST,false)
            dismiss()
        }

    }

    private fun setWindows() {
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        manager.defaultDisplay.getMetrics(dm)
        // Uses 85% of the screen width and 80% of its height; on a 1080×1920 screen that is
        // 918×1536.
        val width = (dm.widthPixels * 0.85f * 1).toInt()
        val attributes = window.attributes
        attributes.width = width
        attributes.height = (dm.heightPixels * 0.8 * 1).toInt()
        attributes.gravity = Gravity.CENTER
        window.attributes = attributes
    }
}
