/*
 * Starts or toggles playback of one recording through AudioUtil. The shared mPlayingId holds the
 * identity hash of the bean last started. Tapping that same bean again pauses or resumes it. A
 * different bean becomes current and plays from its own path.
 */
package com.jack.ma.audiodemo.util

import android.app.Activity
import android.widget.TextView
import com.q.jack_util.audio.AudioBean
import com.q.jack_util.weidgt.VoisePlayingIcon
import java.io.File

/**
 * 点击录音:新的录音从头播放,正在播放的录音暂停/继续
 */
object Helper_PlayAudio {
    /**
     * 当前播放的录音,换录音前置0
     */
    var mPlayingId = 0

    /**
     * flag1/flag2/other/other2/icon 未使用(图标由listener切换)
     */
    fun toPlayer(
        flag1: Boolean, audioUtil: AudioUtil?, activity: Activity?, bean: AudioBean?, flag2: Boolean,
        other: Any?, icon: VoisePlayingIcon?, tvCurrent: TextView?, tvTotal: TextView?, other2: Any?,
        listener: AudioUtil.onPlayListener
    ) {
        if (audioUtil == null || bean == null) return
        // Identity hash, not equals, decides the match, so two beans with equal fields still count
        // as different recordings.
        val id = System.identityHashCode(bean)
        if (mPlayingId == id) {
            audioUtil.pauseOrResume()
            return
        }
        mPlayingId = id
        //本地文件优先,没有再用网络地址
        val path = bean.localPath?.takeIf { File(it).exists() } ?: bean.url ?: bean.localPath
        // Path precedence: a local file that exists, else url, else localPath even when that file
        // is gone. It may still be null.
        audioUtil.start(path, tvCurrent, tvTotal, listener)
    }
}
