/*
 * Plays one recording with at most one MediaPlayer alive at a time. start releases any previous
 * player, prepares the new path asynchronously and begins playing once prepared. Every state
 * change restarts a main-thread runnable that writes the current and total time every 500 ms while
 * playing and reports the state to the listener. onDestory releases everything and serves as the
 * shared cleanup for restarts, errors and callers.
 */
package com.jack.ma.audiodemo.util

import android.app.Activity
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import com.q.jack_util.ToastUtil

/**
 * 播放一条录音(网络地址或本地文件),播放进度显示在两个时间TextView上
 */
class AudioUtil(private val type: Int, private val activity: Activity?) {

    companion object {
        const val TYPE_URLorFILE = 1
    }

    interface onPlayListener {
        fun onPlay(isPlay: Boolean)
    }

    private var mPlayer: MediaPlayer? = null
    private var mPrepared = false
    private var mListener: onPlayListener? = null
    private var mTvCurrent: TextView? = null
    private var mTvTotal: TextView? = null
    private val mHandler = Handler(Looper.getMainLooper())
    private val mProgress = object : Runnable {
        override fun run() {
            showTime()
            if (isPlaying) mHandler.postDelayed(this, 500)
        }
    }

    /**
     * Stays false until onPrepared has run, even while preparation is under way.
     */
    val isPlaying: Boolean
        get() = mPrepared && mPlayer?.isPlaying == true

    /**
     * 从头播放path
     */
    fun start(path: String?, tvCurrent: TextView?, tvTotal: TextView?, listener: onPlayListener?) {
        // Clears the old player first, so a listener that was playing gets onPlay(false) before it
        // is replaced.
        onDestory()
        mTvCurrent = tvCurrent
        mTvTotal = tvTotal
        mListener = listener
        // The new views and listener are kept even for an empty path.
        if (path.isNullOrEmpty()) {
            ToastUtil.Short("录音文件不存在")
            return
        }
        val player = MediaPlayer()
        mPlayer = player
        try {
            player.setDataSource(path)
            player.setOnPreparedListener {
                mPrepared = true
                it.start()
                onStateChange()
            }
            // Rewinds without restarting, so the next pauseOrResume plays from the beginning.
            player.setOnCompletionListener {
                it.seekTo(0)
                onStateChange()
            }
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            player.setOnErrorListener { _, _, _ ->
                ToastUtil.Short("播放失败")
                onDestory()
                true
            }
            player.prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtil.Short("播放失败")
            onDestory()
        }
    }

    /**
     * 暂停或继续
     */
    fun pauseOrResume() {
        val player = mPlayer ?: return
        if (!mPrepared) return
        if (player.isPlaying) player.pause() else player.start()
        onStateChange()
    }

    /**
     * 停止并回到开头
     */
    fun resetPlay() {
        val player = mPlayer ?: return
        if (!mPrepared) return
        if (player.isPlaying) player.pause()
        player.seekTo(0)
        onStateChange()
    }

    fun onDestory() {
        mHandler.removeCallbacks(mProgress)
        val wasPlaying = isPlaying
        mPlayer?.release()
        mPlayer = null
        mPrepared = false
        if (wasPlaying) mListener?.onPlay(false)
    }

    private fun onStateChange() {
        mHandler.removeCallbacks(mProgress)
        // Runs once right away to refresh the times. It reschedules itself only while playing, so
        // pausing leaves the last times on screen.
        mProgress.run()
        mListener?.onPlay(isPlaying)
    }

    private fun showTime() {
        val player = mPlayer ?: return
        mTvCurrent?.text = format(player.currentPosition)
        mTvTotal?.text = format(player.duration)
    }

    private fun format(ms: Int): String {
        // Negative positions show 00:00. For example, 75500 ms gives 75 s, shown as 01:15.
        val s = Math.max(ms, 0) / 1000
        return String.format("%02d:%02d", s / 60, s % 60)
    }
}
