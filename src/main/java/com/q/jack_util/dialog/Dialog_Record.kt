/*
 * Shows a full-window dialog hosting MP3RecordView, which records while the user presses and
 * reports the file path and length when it finishes. Touch callbacks lock the dialog against
 * cancelling during a press, and completion dismisses the dialog and passes the path and the
 * length in whole seconds to OnRecordListener.
 */
package com.q.jack_util.dialog

import android.app.Activity
import android.util.Log
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import com.q.jack_util.R
import com.view.MP3RecordView

class Dialog_Record(
    activity: Activity?,
    var mCallBack: OnRecordListener?
) : Super_AlertDialog(
    R.style.Theme_Dialog_From_Bottom,
    R.layout.dialog_record,
    null,
    activity) {


    override fun setData() {
        setWindows(width = 1f, gravity = Gravity.CENTER,height=1f)
        findViewById<MP3RecordView>(R.id.view_record)?.setRootView(findViewById<ImageView>(R.id.iv_torecord))
        // While a finger is down, the dialog can't be cancelled by the back key or an outside
        // touch, so a recording in progress isn't cut off; lifting the finger restores both.
        findViewById<MP3RecordView>(R.id.view_record)?.setTouchListener(object:
            MP3RecordView.onTouchViewListener{
            override fun onTouchUp() {
                setCancelable(true)
                setCanceledOnTouchOutside(true)
            }
            override fun onTouchDown() {
                setCancelable(false)
                setCanceledOnTouchOutside(false)
            }
        })
        findViewById<MP3RecordView>(R.id.view_record)?.setOnRecordCompleteListener(object : MP3RecordView.OnRecordCompleteListener{
            override fun onComplete(recordFilePath: String?, time: Int) {
                // Integer division drops the fraction, so 2500 ms becomes 2 seconds.
                val i = time/1000
                Log.d("录音地址",recordFilePath + "时长"+ i+"秒")
                dismiss()
                mCallBack?.onRecordOk(true,recordFilePath!!,i)
            }

        })
        findViewById<LinearLayout>(R.id.ll_bbbb_record)?.setOnClickListener {
            dismiss()

        }


    }

    interface OnRecordListener{
        /**
         * 录制完成回调
         */
        fun onRecordOk(isOk:Boolean,path: String,second:Int)
    }
}
