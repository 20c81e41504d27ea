/*
 * Handles the voice button of Fragment5_Receipt by working directly on that fragment's fields. It
 * refuses while an order is being edited and keeps one recording dialog. After each recording it
 * swaps in a new player and AudioBean for the file before calling External_initAudio.
 */
package com.cy.decorate.module5_release

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import com.cy.decorate.module5_release.model.External_initAudio
import com.jack.ma.audiodemo.util.AudioUtil
import com.jack.ma.audiodemo.util.Helper_PlayAudio
import com.jack.ma.decorate.R
import com.q.jack_util.audio.AudioBean
import com.q.jack_util.dialog.Dialog_Record

internal class VoiceClickListener(private val receipt: Fragment5_Receipt) : View.OnClickListener {

    override fun onClick(v: View) {
        // Returns before any dialog is shown, so audio cannot be recorded for an order being
        // edited.
        if (receipt.mIsEditOrder) {
            receipt.toastShort("编辑订单不可修改语音与图片")
            return
        }
        // Created on the first click only. Later clicks reuse the same dialog and callback.
        if (receipt.mRecordDialog == null) {
            receipt.mRecordDialog = Dialog_Record(receipt.mActivity as Activity, object : Dialog_Record.OnRecordListener {
                override fun onRecordOk(isOk: Boolean, path: String, second: Int) {
                    receipt.apply {
                        toastShort("录制成功")
                        requireView().findViewById<LinearLayout>(R.id.ll_order_detail_vioce_line)
                            .visibility = View.VISIBLE
                        // Releases the previous player before replacing it with one for the new
                        // file.
                        mAudioUtil?.onDestory()
                        mAudioUtil = AudioUtil(AudioUtil.TYPE_URLorFILE, mActivity as Activity)
                        // Wraps the new local file path and its length in seconds.
                        audioBean = AudioBean(1, null, path, second)
                        Helper_PlayAudio.mPlayingId = 0
                        // Called only after audioBean and mAudioUtil have been replaced, so it
                        // sees the new recording.
                        External_initAudio()
                    }
                }
            })
        }
        // Reopens the single dialog, whose callback keeps writing into the same receipt.
        receipt.mRecordDialog?.show()
    }
}
