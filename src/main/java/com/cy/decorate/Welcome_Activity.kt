/*
 * Routes an app launch to the intro pager on first run, or otherwise to the login or main screen
 * after a delay. initView checks a stored flag. Launch builds the intent that carries the login
 * choice. onStartActivity posts the delayed jump and closes the calling activity.
 */
package com.cy.decorate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.jack.ma.decorate.R
import com.q.jack_util.Const
import com.q.jack_util.MMKV_Util
import com.q.jack_util.MainHandler
import com.q.jack_util.base.BaseActivity
import com.q.jack_util.base.BindLayout

/**
 * 启动页:第一次打开显示引导页,否则延时进入主页
 */
@BindLayout(R.layout.activity_welcome)
class Welcome_Activity : BaseActivity() {

    override fun initView(savedInstanceState: Bundle?) {
        // A missing flag reads as false, so a fresh install always sees the intro pager first.
        if (!MMKV_Util.getBoolean(Const.Key.KEY_VIEWPAGER_IS_FIRST, false)) {
            //引导页的最后一页再调用onStartActivity
            Viewpager_Activity.Launch(this)
            finish()
            return
        }
        // Without the extra the value defaults to false, which opens the main screen after 1000
        // ms.
        onStartActivity(intent.getBooleanExtra(ARGS_IS_LOGIN, false), this, 1000)
    }

    override fun getData() {
    }

    companion object {
        private const val ARGS_IS_LOGIN = "isLogin"

        /**
         * @param isLogin true:进入登录页 false:进入主页
         */
        fun Launch(context: Context?, isLogin: Boolean) {
            // A null context returns here before any intent is built.
            val intent = Intent(context ?: return, Welcome_Activity::class.java)
            intent.putExtra(ARGS_IS_LOGIN, isLogin)
            //推送点击时context不是Activity
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context?.startActivity(intent)
        }

        /**
         * delay毫秒后打开登录页或主页,并关闭activity
         */
        fun onStartActivity(isLogin: Boolean, activity: BaseActivity?, delay: Int) {
            MainHandler.getInstance().postDelayed({
                // If the activity finished during the delay, for example because the user backed
                // out, nothing opens.
                if (activity != null && !activity.isFinishing) {
                    activity.startActivity(Intent(activity, if (isLogin) Const.mLoginClass else Const.mMainClass))
                    activity.finish()
                }
            }, delay.toLong())
        }
    }
}
