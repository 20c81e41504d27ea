/*
 * Shows a centred invitation-rules dialog that cannot be cancelled by a back press or an outside
 * tap. The rules text is fetched from the server and placed in tv_ccc. Each of the two buttons
 * closes the dialog and records the choice in isClickOk, which the caller can read after
 * dismissal.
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
import com.q.common_code.entity.Bean_Yaoqingguize
import com.q.jack_util.base.BaseActivity
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.weidgt.MyButton

class Dialog_invite_xieyi(private val mActivity: BaseActivity?) : Dialog(mActivity, R.style.AlertDialogStyle) {
    /**
     * False after bt_xieyi1 is tapped and true after bt_xieyi2; it stays false if neither button
     * has been tapped.
     */
    var isClickOk=false

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = View.inflate(context, R.layout.dialog_yaoqingguize, null)
        setContentView(view)
        ButterKnife.bind(this, view)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setWindows()
        setData()
    }

    private fun setData() {
        HttpUtil().setRequest(mActivity, HttpMap.inviteXieyi()).startActivityMap(object : HttpListener<Bean_Yaoqingguize>() {
            override fun on_StateSuccess(url: String?, bean: Bean_Yaoqingguize?) {
                // A null response clears the text instead of leaving the previous value.
                findViewById<TextView>(R.id.tv_ccc)?.text = bean?.data
            }
        })


        findViewById<MyButton>(R.id.bt_xieyi1)?.setOnClickListener {
            isClickOk=false
            dismiss()
        }
        findViewById<MyButton>(R.id.bt_xieyi2)?.setOnClickListener {
            isClickOk=true
            dismiss()
        }

    }

    private fun setWindows() {
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        manager.defaultDisplay.getMetrics(dm)
        // Sizes the window to the full screen width and height.
        val width = (dm.widthPixels * 1).toInt()
        val attributes = window.attributes
        attributes.width = width
        attributes.height = (dm.heightPixels * 1).toInt()
        attributes.gravity = Gravity.CENTER
        window.attributes = attributes
    }
}
