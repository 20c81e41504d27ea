/*
 * Bottom-styled help dialog that fills its title and text views in setData and closes from the
 * close icon.
 */
package com.q.jack_util.dialog

import android.app.Activity
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import com.q.jack_util.R
import com.q.jack_util.kotlin.t

class Dialog_CommonHelp(
    activity: Activity?,
    var title: String?,
    var text: String?
) :
    Super_AlertDialog(
        R.style.Theme_Dialog_From_Bottom,
        R.layout.dialog_helpcenter,
        null,
        activity
    ) {
    override fun setData() {
        // Passes 1 and 0.7 with bottom gravity to the window sizing in Super_AlertDialog.
        setWindows(1f, 0.7f, Gravity.BOTTOM)
        t(findViewById<TextView>(R.id.tv_help_detail),text)
        t(findViewById<TextView>(R.id.tv_title),title)
        findViewById<ImageView>(R.id.iv_close)?.setOnClickListener { dismiss() }
    }
}
