/*
 * Bare activity whose lifecycle hooks do nothing beyond the base onCreate, with a static Launch
 * helper that starts it from a non-null BaseActivity.
 */
package com.cy.decorate.test

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.jack.ma.decorate.R
import com.q.jack_util.base.BaseActivity
import com.q.jack_util.base.BindLayout

@BindLayout(R.layout.activity_main)
class Test_Activity2 : BaseActivity() {
    override fun getData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun setContentView(view: View?) {

    }


    companion object {

        fun Launch(context: BaseActivity?) {

            // A null context returns before any Intent is started.
            var inten = Intent(context ?: return, Test_Activity2::class.java)
            context?.run {
                startActivity(inten)
            }
        }
    }
}
