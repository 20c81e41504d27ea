/*
 * Shows and edits the current user's profile, with a title-bar button that saves it after the user
 * confirms. initView builds the birthday time picker. getData then builds the city picker, fills
 * the screen through getUserData and wires every row's click listener, so initView must run first
 * or the birthday row shows nothing. Picked values are written straight into the row TextViews,
 * and the address parts are also kept in mCityArrays. A new head image comes back through
 * onActivityResult, which stores its local path and clears the remote one.
 */
package com.cy.decorate.module4_me

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.cy.decorate.helper.Helper_Picker
import com.cy.decorate.module4_me.model.ShowBottom
import com.cy.decorate.module4_me.model.ShowSex
import com.cy.decorate.module4_me.model.getUserData
import com.cy.decorate.module4_me.model.showInputDialog
import com.cy.decorate.module4_me.model.toUpload
import com.jack.ma.decorate.R
import com.luck.picture.lib.PictureSelector
import com.q.common_code.entity.Bean_CityData
import com.q.common_code.helper.PopUp_Helper
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.image.Image_Util
import com.q.jack_util.kotlin.t
import com.luck.picture.lib.config.PictureConfig

@BindLayout(R.layout.fragment_4_userinfo)
class Fragment4_UserInfo : BaseFragment() {

    /**
     * Stays null until getData builds it, so an address click handled before that does nothing
     * because of the safe call.
     */
    private var mCityPicker: OptionsPickerView<Any>? = null

    override fun initView(mBundle: Bundle) {
        settitleText("个人信息", "保存")
        mView?.setBackgroundResource( R.color.white)
        // Only the date string reaches the birthday TextView; the longer date-time string and the
        // timestamp are ignored.
        pvTime = Helper_Picker.showTimePickerView(this, object : Helper_Picker.OnTimePickSelectListener {
            override fun onSelect(yearMonthDay: String?, yearMonthDayHourSecond: String?, timeStamp: Long) {
                t(view!!.findViewById<TextView>(R.id.tv_userinfo_birthday), yearMonthDay)
            }
        })
    }

    override fun getData() {
        // The callback reads indexes 0 to 2, so it expects at least three levels in the picked
        // array. It copies each level's name into the same slot of mCityArrays and shows the
        // joined address text.
        mCityPicker = Helper_Picker.showCityPickerView(false, this, object : Helper_Picker.OnPickSelectListener {
            override fun onSelect(array: Array<Bean_CityData>, address: String) {
                mCityArrays[0] = array[0].name
                mCityArrays[1] = array[1].name
                mCityArrays[2] = array[2].name
                view!!.findViewById<TextView>(R.id.tv_userinfo_address)?.text = address
            }
        })
        // Runs after the city picker exists and before any row listener is attached.
        getUserData()//初始界面

        view!!.findViewById<LinearLayout>(R.id.ll_userinfo_address).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Closes the keyboard first, so it is not left open over the picker.
                hideSoftInput()
                mCityPicker?.show()
            }
        })

        // The right-hand title view, labelled for saving in initView; if it is null, no save
        // listener is set.
        mBase_Title2?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                PopUp_Helper.show2ButtonSimple(
                    mActivity,
                    "是否保存个人信息?",
                    object : PopUp_Helper.pupUpListener {
                        override fun isRight(isRight: Boolean) {
                            // Only the right button starts the upload; any other answer closes the
                            // dialog with no change.
                            if (isRight) {
                                this@Fragment4_UserInfo.toUpload()
                            }
                        }
                    })
            }
        })

        view!!.findViewById<LinearLayout>(R.id.ll_userinfo_nick).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Each text row passes its own label and its own TextView, so the four text rows
                // differ only in these two arguments.
                this@Fragment4_UserInfo.showInputDialog("昵称",  view!!.findViewById<TextView>(R.id.tv_userinfo_nick))
            }
        })
        view!!.findViewById<LinearLayout>(R.id.ll_userinfo_realname).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@Fragment4_UserInfo.showInputDialog("真实姓名",  view!!.findViewById<TextView>(R.id.tv_userinfo_realname))
            }
        })
        view!!.findViewById<LinearLayout>(R.id.ll_userinfo_sign).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@Fragment4_UserInfo.showInputDialog("个性签名",  view!!.findViewById<TextView>(R.id.tv_userinfo_sign))
            }
        })
        view!!.findViewById<LinearLayout>(R.id.ll_userinfo_phone).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@Fragment4_UserInfo.showInputDialog("电话",  view!!.findViewById<TextView>(R.id.tv_userinfo_phone))
            }
        })
        view!!.findViewById<LinearLayout>(R.id.ll_userinfo_sex).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                this@Fragment4_UserInfo.ShowSex()
            }
        })
        view!!.findViewById<LinearLayout>(R.id.ll_userinfo_birthday).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                pvTime?.show()
            }
        })
        view!!.findViewById<LinearLayout>(R.id.ll_userinfo_head).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                this@Fragment4_UserInfo.ShowBottom()
            }
        })
    }

    /**
     * Cleared whenever a new local image is picked, so an old remote path is not kept beside a
     * newer local one.
     */
    var mRemote_Path: String? = null
    var mLocal_Path: String? = null
    var pvTime: TimePickerView? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any cancelled result returns here, before the request code is checked.
        if (resultCode == Activity.RESULT_CANCELED) {//如果取消了，直接不执行
            return
        }
        when (requestCode) {
            PictureConfig.CHOOSE_REQUEST -> {
                // 图片选择结果回调
                val selectList = PictureSelector.obtainMultipleResult(data)
                // An empty selection changes nothing, and so does a selection of more than one
                // image, because only exactly one picture is used.
                if (selectList.size == 0) return
                if (selectList.size == 1) {
                    // The compressed file path is stored, not the original one, and that same path
                    // is drawn as a circle in the head ImageView.
                    mLocal_Path = selectList.get(0).compressPath
                    mRemote_Path = null
                    Image_Util.loadImageCircle(mLocal_Path, view!!.findViewById<ImageView>(R.id.iv_userinfo_head))
                }
            }
        }
    }

    var options1Items: List<Bean_CityData> = ArrayList()
    val options2Items = java.util.ArrayList<java.util.ArrayList<String>>()
    val options3Items = java.util.ArrayList<java.util.ArrayList<java.util.ArrayList<String>>>()
    /**
     * Three slots, empty at first, which the city picker overwrites in order.
     */
    var mCityArrays: Array<String> = arrayOf("", "", "")

    companion object {
        // Passes an empty Bundle, so this screen reads no arguments.
        fun newInstance(): Fragment4_UserInfo {
            val fragment4UserInfo = Fragment4_UserInfo()
            val args = Bundle()
            fragment4UserInfo.setArguments(args)
            return fragment4UserInfo
        }
    }
}
