/*
 * Lets the user pick 1 to 10 days from a bottom list and writes the pick into the clicked row.
 */
package com.cy.decorate.module5_release

import android.view.View
import com.q.jack_util.base.BaseActivity
import com.q.jack_util.dialog.Dialog_Bottom_Select
import com.q.jack_util.weidgt.Common_Layout

/**
 * 用人时长：底部列表选 1天..10天，选中项写到被点的那一行右侧
 */
class DayClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        val list = ArrayList<String>()
        for (i in 1..10) list.add("${i}天")
        // The clicked view must be a Common_Layout, or the cast throws.
        Dialog_Bottom_Select.create(v.context as BaseActivity?, list) { _, name -> (v as Common_Layout).set_Right(name) }.show()
    }
}
