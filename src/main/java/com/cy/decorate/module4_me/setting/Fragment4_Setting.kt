/*
 * Shows the white settings menu: initView copies the push and audio flags from Const into two
 * switches, and getData writes switch taps back to Const and turns the remaining rows into
 * navigation. Rows push Fragment4_Safe, Fragment4_CallPhone, Fragment4_About or
 * Fragment4_Center_VpFather through baseStart, or open the clause and privacy pages through
 * Helper_QuickHttp. The bottom button shows an exit dialog from PopUp_Helper. Const is the state
 * shared with the rest of the app, and in this file only the two switch listeners write to it.
 */
package com.cy.decorate.module4_me.setting

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.SwitchCompat

import com.cy.decorate.module4_me.Fragment4_Center_VpFather
import com.jack.ma.decorate.R
import com.q.common_code.helper.Helper_QuickHttp
import com.q.common_code.helper.PopUp_Helper
import com.q.jack_util.Const
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.weidgt.MyButton

@BindLayout(R.layout.fragment_4_setting)
class Fragment4_Setting : BaseFragment() {
    companion object {
        fun newInstance() = Fragment4_Setting().apply {
            arguments = Bundle()
        }
    }

    override fun initView(mBundle: Bundle) {
        settitleText("设置", "")
        mView?.setBackgroundResource(R.color.white)
        // Const.isPush and Const.isAudioOpen are nullable; !! requires both to be set before this
        // screen opens, otherwise it throws NullPointerException.
        requireView().findViewById<SwitchCompat>(R.id.cb_setting_2).isChecked = Const.isPush!!
        requireView().findViewById<SwitchCompat>(R.id.cb_setting_voice).isChecked = Const.isAudioOpen!!
    }


    override fun getData() {
        // This is a click listener, not a checked-change listener: CompoundButton toggles itself
        // before calling the click listener, so isChecked already holds the new value here, while
        // setting isChecked in code, as initView does, never writes Const.
        requireView().findViewById<SwitchCompat>(R.id.cb_setting_2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                Const.isPush = requireView().findViewById<SwitchCompat>(R.id.cb_setting_2).isChecked
            }
        })
        requireView().findViewById<SwitchCompat>(R.id.cb_setting_voice).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                Const.isAudioOpen = requireView().findViewById<SwitchCompat>(R.id.cb_setting_voice).isChecked
            }
        })
        requireView().findViewById<LinearLayout>(R.id.ll_setting_1).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                baseStart(Fragment4_Safe.newInstance())
            }
        })
        requireView().findViewById<LinearLayout>(R.id.ll_setting_3).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // ll_setting_3 and ll_setting_3_2 do not push a local fragment; both hand this
                // fragment to a Helper_QuickHttp call instead.
                Helper_QuickHttp.getClause(this@Fragment4_Setting)
            }
        })
        requireView().findViewById<LinearLayout>(R.id.ll_setting_3_2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                Helper_QuickHttp.getPrivacy(this@Fragment4_Setting)
            }
        })
        requireView().findViewById<LinearLayout>(R.id.ll_setting_4).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                baseStart(Fragment4_CallPhone.newInstance())
            }
        })
        requireView().findViewById<LinearLayout>(R.id.ll_setting_5).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                baseStart(Fragment4_About.newInstance())
            }
        })

        requireView().findViewById<LinearLayout>(R.id.ll_setting_6).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                baseStart(Fragment4_Center_VpFather.newInstance())
            }
        })
        requireView().findViewById<MyButton>(R.id.bt_setting).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                PopUp_Helper.show2ButtonExit(mActivity)
            }
        })

    }


}
