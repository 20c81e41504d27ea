/*
 * Shows a bottom payment dialog whose custom keypad feeds digits into a PayEditText, then
 * dismisses and reports the password once that field signals the entry is finished. KEY fixes the
 * keypad layout, and key positions are mapped back to actions by index.
 */
package com.q.jack_util.dialog

import android.app.Activity
import android.view.Gravity
import android.widget.ImageView
import com.q.jack_util.R
import com.q.jack_util.weidgt.paykeyboard.Keyboard
import com.q.jack_util.weidgt.paykeyboard.PayEditText

class Dialog_PayKeyboard(activity: Activity?,  var mCallBack: onKeyOverListener?) : Super_AlertDialog(R.style.Theme_Dialog_From_Bottom, R.layout.dialog_paykeyboard, null, activity) {

    /**
     * Twelve keys in keypad order: index 9 is a blank key and index 11 is delete.
     */
    private val KEY = arrayOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "<<")

    override fun setData() {
        setWindows(width = 1f, height = 0f, gravity = Gravity.BOTTOM)
        findViewById<Keyboard>(R.id.kv_dialog_keyboard)?.setKeyboardKeys(KEY)
        initEvent()
        findViewById<ImageView>(R.id.iv_dialog_close)?.setOnClickListener {
            dismiss() } }

    private fun initEvent() {
        findViewById<Keyboard>(R.id.kv_dialog_keyboard)?.setOnClickKeyboardListener(object : Keyboard.OnClickKeyboardListener {
            override fun onKeyClick(position: Int, value: String) {
                // Positions 0–8 and 10 type their digit, 11 deletes one character, and 9 does
                // nothing; for example, position 10 adds "0".
                if (position < 11 && position != 9) {
                    findViewById<PayEditText>(R.id.kv_dialog_edit)?.add(value)
                } else if (position != 9 && position == 11) {
                    findViewById<PayEditText>(R.id.kv_dialog_edit)?.remove()
                }
            } })
        findViewById<PayEditText>(R.id.kv_dialog_edit)?.setOnInputFinishedListener(object : PayEditText.OnInputFinishedListener {
            // The dialog is dismissed before the callback, which is passed true with the finished
            // entry.
            override fun onInputFinished(password: String) { dismiss();
                if (mCallBack!=null) mCallBack?.onOk(true,password) } }) }

    public interface onKeyOverListener{
        fun onOk(isOk : Boolean , pwd : String)
    }
}
