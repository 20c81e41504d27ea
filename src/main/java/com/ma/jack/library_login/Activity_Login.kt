package com.ma.jack.library_login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.q.jack_util.base.BaseActivity

class Activity_Login : BaseActivity() {
    override fun bindLayout(): Int {
        return R.layout.activity_login
    }

    override fun initView(savedInstanceState: Bundle?) {
        loadRootFragment(R.id.fl_container, Fragment_Login.newInstance(), true, false)
    }

    override fun getData() {
    }

    companion object {

        /**
         * A null context skips the launch silently, because the function returns before
         * building the Intent.
         */
        fun Launch(context: Activity?) {
            val intent = Intent(context ?: return, Activity_Login::class.java)
            context?.startActivity(intent)

        }
    }
}
