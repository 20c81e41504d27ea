/*
 * Sets app-wide startup state. It stores the login, main and VIP screen classes in Const so that
 * other code can open them without referencing them directly. It then initialises the Umeng push
 * SDK with its key and secret, and starts DeskService. This runs once per process start, before
 * any activity is created.
 */
package com.cy.decorate

import android.content.Intent
import androidx.core.content.ContextCompat
import com.cy.decorate.module4_me.vip.Fragment4_VIP
import com.cy.decorate.service.DeskService
import com.cy.decorate.umeng.UMeng_PushHelper
import com.ma.jack.library_login.Activity_Login
import com.q.jack_util.Const
import com.q.jack_util.base.BaseApplication
import com.q.jack_util.base.BaseFragment

class MyApplication : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        //登录页与主页,token失效与登录成功时跳转
        Const.mLoginClass = Activity_Login::class.java
        Const.mMainClass = MainActivity::class.java
        Const.mVipClass = Fragment4_VIP::class.java
        //初始化友盟推送
        UMeng_PushHelper.initUmeng(UMeng_PushHelper.UM_APPKEY, "Umeng", UMeng_PushHelper.UM_MESSAGE_SECRET)
        //推送的前台保活服务
        ContextCompat.startForegroundService(this, Intent(this, DeskService::class.java))
    }

    companion object {
        /**
         * 测试页(Test_Fragment)要打开的页面
         */
        var testFragemt: BaseFragment? = null
    }
}
