/*
 * Startup gate using the welcome layout that decides whether to show the agreement dialog before
 * moving on to Welcome_Activity. A stored version other than 120 marks the user as first-time, and
 * while that flag is true the dialog is shown and dismissing it continues.
 */
package com.cy.decorate.test

import android.content.Intent
import android.os.Bundle
import com.cy.decorate.Welcome_Activity
import com.jack.ma.decorate.R
import com.q.common_code.dialog.Dialog_Xieyi
import com.q.jack_util.Const
import com.q.jack_util.MMKV_Util
import com.q.jack_util.MainHandler
import com.q.jack_util.base.BaseActivity
import com.q.jack_util.base.BindLayout

@BindLayout(R.layout.activity_welcome)
class Test_Activity : BaseActivity() {

    private var dia: Dialog_Xieyi? = null

    override fun getData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        //是否是第一次
        val isappFirst = MMKV_Util.getInt(Const.Key.KEY_APP_VERSION, 0) != 120
        if (isappFirst) {
            MMKV_Util.setBoolean(Const.Key.KEY_USER_IS_FIRST, true)
        }
        MMKV_Util.setInt(Const.Key.KEY_APP_VERSION, 120)
        dia = Dialog_Xieyi(this)
        dia?.setOnDismissListener {
            jump()
        }
        // This class never resets this flag to false.
        if (MMKV_Util.getBoolean(Const.Key.KEY_USER_IS_FIRST, false)) {
            if (dia != null && !dia!!.isShowing) {
                dia?.show()
            }
        } else {
            jump()
        }
    }

    fun jump() {
        // The one-second delay runs before the welcome screen opens and this activity finishes.
        MainHandler.getInstance().postDelayed({
            Welcome_Activity.Launch(this@Test_Activity, false)
            finish()
        }, 1000)
    }

    companion object {

        fun Launch(context: BaseActivity?) {

            // A null context returns without starting anything.
            var inten = Intent(context ?: return, Test_Activity::class.java)
            context?.run {
                startActivity(inten)
            }
        }
    }
}
