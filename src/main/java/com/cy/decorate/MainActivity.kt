/*
 * Hosts MainFragment and loads the logged-in user's info into it. initView adds MainFragment only
 * when none exists yet, so a recreated activity keeps the restored one instead of stacking a
 * second. getData and a reset intent both go through onReset. getData also replays a push click
 * once. The companion plays a push sound from a raw resource whose name is given at runtime.
 */
package com.cy.decorate

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import com.cy.decorate.umeng.UMeng_PushHelper
import com.jack.ma.decorate.R
import com.q.common_code.helper.Helper_QuickHttp
import com.q.jack_util.Const
import com.q.jack_util.MainHandler
import com.q.jack_util.base.BaseActivity
import com.q.jack_util.base.BaseContext

class MainActivity : BaseActivity() {
    override fun bindLayout(): Int {
        return R.layout.activity_main
    }

    override fun initView(savedInstanceState: Bundle?) {
        if (findFragment(MainFragment::class.java) == null) {
            loadRootFragment(R.id.fl_main_container, MainFragment.newInstance(), true, false)
        }
    }

    override fun getData() {
        onReset()
        //主页不存在时点击的推送,等tab建好后在这里处理一次
        MainHandler.getInstance().post {
            UMeng_PushHelper.startTrigger(this)
            // The pending push is cleared after startTrigger, so a later getData does not handle
            // it again.
            UMeng_PushHelper.mUmengBean = null
        }
    }

    //登录成功或游客返回(CODE_RESETAPP)时回到已有的主页(singleTask)
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent or a missing extra counts as false, and the back stack is left alone.
        if (intent?.getBooleanExtra(Const.CODE_RESETAPP, false) != true) return
        // Everything above MainFragment is popped first, so changeIndex and the user-info request
        // act on the visible main page.
        popTo(MainFragment::class.java, false)
        findFragment(MainFragment::class.java)?.changeIndex(MainFragment.FIRST)
        onReset()
    }

    //持有token时载入登录用户的资料(请求交给存活的主页fragment,应答才会送达)
    private fun onReset() {
        if (!Const.Value.token.isNullOrEmpty()) {
            Helper_QuickHttp.getUserInfo(findFragment(MainFragment::class.java), null)
        }
    }

    companion object {
        /**
         * 播放推送的提示音,fileName为raw中的文件名(如sf_xddtz),没有该文件则不播放
         */
        fun playAudio(fileName: String?) {
            if (fileName.isNullOrEmpty()) return
            val context = BaseContext.getContext()
            // getIdentifier returns 0 when no raw resource has that name, and the next line then
            // plays nothing.
            val id = context.resources.getIdentifier(fileName, "raw", context.packageName)
            if (id == 0) return
            MediaPlayer.create(context, id)?.apply {
                // The player releases itself when playback ends, so each call owns one short-lived
                // MediaPlayer. If create returns null, nothing plays.
                setOnCompletionListener { it.release() }
                start()
            }
        }
    }
}
