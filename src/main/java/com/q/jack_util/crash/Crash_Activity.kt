/*
 * Shows a crash message passed as HTML in the "msg" extra and offers two ways out: restarting the
 * app from its launch intent or exiting the process. Both buttons first clear every activity
 * through ActivityManager and act inside its callback. The back key is swallowed, so the user must
 * pick a button.
 */
package com.q.jack_util.crash

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.KeyEvent
import com.q.jack_util.R
import com.q.jack_util.base.ActivityManager
import com.q.jack_util.base.BaseActivity
import com.q.jack_util.base.BaseContext
import com.q.jack_util.kotlin.t
import com.q.jack_util.weidgt.MyButton

class Crash_Activity  : BaseActivity() {

    override fun bindLayout(): Int {
        return R.layout.activity_crash
    }

    override fun initView(savedInstanceState: Bundle?) {
        settitleText("程序异常崩溃", "")
        setStateBarColorWhite(false)
        // A missing extra shows as empty text instead of failing.
        t(findViewById(R.id.tv_show1), Html.fromHtml(intent.getStringExtra("msg") ?: ""))
        setBackGone(true)
        mView?.setBackgroundResource(R.color.white)

    }

    override fun getData() {


        findViewById<MyButton>(R.id.bt_crash).setOnClickListener {
            ActivityManager.getInstance().removeAllActivity {
                val packageManager = BaseContext.getContext().packageManager
                val intent = packageManager.getLaunchIntentForPackage(packageName)
                        ?: throw  NullPointerException("获取包名空:$packageName")
                // NEW_TASK is set because the start goes through BaseContext rather than this
                // activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                BaseContext.getContext().startActivity(intent)
            }
        }
        findViewById<MyButton>(R.id.bt_crash_exit).setOnClickListener {
            ActivityManager.getInstance().removeAllActivity {
                System.exit(0)
            }
        }
    }



    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Key code 4 is the back key; returning true consumes it.
        if (event != null && event.keyCode == 4) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        /**
         * Starts through BaseContext with NEW_TASK, so the caller needs no activity; a null
         * message ends up as empty text.
         */
        fun Launch(string: String?) {
            val intent = Intent(BaseContext.getContext(), Crash_Activity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("msg", string)
            BaseContext.getContext()?.startActivity(intent)
        }
    }

}
