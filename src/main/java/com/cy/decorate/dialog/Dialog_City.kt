/*
 * Shows a dialog that cannot be cancelled, where the user picks a city from a picker and types a
 * detail line, then sends both to the server. setData binds the views, sizes the window and calls
 * getHttp. getHttp builds the picker and wires up the city field. The picker's onSelect callback
 * fills mCityStr, which toCommit later sends. Submitting is blocked with a toast until both fields
 * hold non-blank text, and the dialog dismisses itself only after a successful response.
 */
package com.cy.decorate.dialog

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.ButterKnife

import com.bigkoo.pickerview.view.OptionsPickerView
import com.cy.decorate.helper.Helper_Picker
import com.jack.ma.decorate.R
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.Bean_BankList
import com.q.common_code.entity.Bean_CityData
import com.q.jack_util.KeyBoradUtil
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.dialog.Super_AlertDialog
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.kotlin.bindOptionalView
import com.q.jack_util.kotlin.str
import com.q.jack_util.weidgt.ClearEditText
import com.q.jack_util.weidgt.MyButton

class Dialog_City(fragment: BaseFragment?) :
        Super_AlertDialog(R.style.AlertDialogStyle,
                R.layout.fragment_input_city, fragment, fragment?.mActivity) {
    @SuppressLint("WrongConstant")
    override fun setData() {
        mView?.let { ButterKnife.bind(this@Dialog_City, it) }
        // Outside touches and the back key are both disabled, so the success path in toCommit is
        // the only place this dialog calls dismiss.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setWindows(1f, 1f, Gravity.CENTER)
        getHttp()
        // getHttp sets this same listener again; both lead to toCommit.
        mBtCicicicity?.setOnClickListener {
            toCommit()
        }
    }

    var fragment: BaseFragment? = fragment
    
    private fun getHttp() {
        // This dialog's decor view is passed as the picker's parent.
        mCityPicker = Helper_Picker.showCityPickerView(window?.decorView as ViewGroup?, false, fragment, object : Helper_Picker.OnPickSelectListener {
            override fun onSelect(array: Array<Bean_CityData>, address: String) {
                findViewById<TextView>(R.id.tv_select_city)?.setText(address)
                // A fresh buffer is made on each selection so earlier picks do not pile up. Names
                // are joined with a comma between them and none at the end: picks A, B, C give
                // "A,B,C", and a single pick gives just its name.
                mCityStr = StringBuffer()
                var currentIndex = 0
                array.forEach {
                    currentIndex++
                    mCityStr?.append(it.name)
                    if (currentIndex != array.size) {
                        mCityStr?.append(",")
                    }
                }
            }

        })
        // If the picker has its own dialog window, that window gets the TYPE_STATUS_BAR window
        // type.
        mCityPicker?.let { dis->
            dis.dialog?.let {
                it.window?.let {
                    it.setType(WindowManager.LayoutParams.TYPE_STATUS_BAR)
                }
            }
        }
        // The !! throws if the layout has no tv_select_city. The keyboard is closed before the
        // picker is shown.
        findViewById<TextView>(R.id.tv_select_city)!!.setOnClickListener {
            KeyBoradUtil.closeInDialog(mActivity, this)
            mCityPicker?.show()
        }
        mBtCicicicity?.setOnClickListener {
            toCommit()
        }
    }

    /**
     * Holds the comma-joined picked names. It stays null until the picker reports a selection, and
     * toCommit sends it as the city value.
     */
    var mCityStr:StringBuffer? = null

    private fun toCommit() {
        KeyBoradUtil.closeInDialog(mActivity, this)
        // The check reads the visible text of both fields, not mCityStr.
        if (findViewById<TextView>(R.id.tv_select_city).str().isBlank()
                || findViewById<ClearEditText>(R.id.tv_select_city2).str().isBlank()) {
            fragment?.toastShort("请先完善信息")
        } else {
            // Kotlin's nullable toString turns a null mCityStr into the text "null".
            HttpUtil().setRequest(mFragment, HttpMap.masterInfoComplete(mCityStr.toString(), findViewById<ClearEditText>(R.id.tv_select_city2).str()))
                    .startFragmentMap(object : HttpListener<Bean_BankList>(){
                        // Only the success callback is overridden; the returned bean is not read,
                        // and nothing else here closes the dialog.
                        override fun on_StateSuccess(url: String?, bean: Bean_BankList?) {
                            fragment?.toastShort("提交成功")
                            dismiss()
                        }

                    })
        }
    }


    private val mTvInputTitle: TextView? by bindOptionalView(R.id.tv_input_title)

    private val mTvSelectCity: TextView? by bindOptionalView(R.id.tv_select_city)

    private val mTvSelectCity2: ClearEditText? by bindOptionalView(R.id.tv_select_city2)

    /**
     * The submit button, which is the one bound view this code reads.
     */
    private val mBtCicicicity: MyButton? by bindOptionalView(R.id.bt_cicicicity)

    private val mPopupAnima: LinearLayout? by bindOptionalView(R.id.popup_anima)

    /**
     * Stays null until getHttp assigns it, so the click handler calls show null-safely.
     */
    private var mCityPicker: OptionsPickerView<Any>? = null
    
}
