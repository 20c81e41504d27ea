/*
 * Asks for a city and a second text field as a step the user cannot skip, because the back key is
 * swallowed with a toast. getData builds the city picker, whose selection writes the readable
 * address into tv_select_city and joins the chosen names into mCityStr. toCommit requires both
 * fields to be non-blank, sends mCityStr with the second field's text, and pops this fragment only
 * on success.
 */
package com.cy.decorate.module4_me

import android.os.Bundle
import android.widget.TextView
import com.bigkoo.pickerview.view.OptionsPickerView
import com.cy.decorate.helper.Helper_Picker
import com.jack.ma.decorate.R
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.Bean_BankList
import com.q.common_code.entity.Bean_CityData
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.kotlin.str
import com.q.jack_util.weidgt.ClearEditText
import com.q.jack_util.weidgt.MyButton
import me.yokeyword.fragmentation.anim.DefaultNoAnimator
import me.yokeyword.fragmentation.anim.FragmentAnimator

@BindLayout(R.layout.fragment_input_city)
class Fragment4_Cer_City : BaseFragment() {
    /**
     * The picker is created in getData and shown when the city text is tapped.
     */
    private var mCityPicker: OptionsPickerView<Any>? = null
    /**
     * These are the comma-joined names from the latest picker selection: the value is null before
     * any pick and is rebuilt as a new buffer on each pick.
     */
    var mCityStr: StringBuffer? = null

    override fun initView(mBundle: Bundle) {
        mView?.setBackgroundResource(com.q.jack_util.R.color.alpha_20)
        // With false, the Fragmentation library pops every fragment above this one and keeps this
        // one on the stack.
        popTo(Fragment4_Cer_City::class.java, false)
    }

    companion object {
        fun newInstance(): Fragment4_Cer_City {
            val fragment4Center_Cer_City = Fragment4_Cer_City()
            fragment4Center_Cer_City.arguments = Bundle()
            return fragment4Center_Cer_City
        }
    }

    /**
     * No transition animation is used when this fragment is shown or removed.
     */
    override fun onCreateFragmentAnimator(): FragmentAnimator {
        return DefaultNoAnimator()
    }

    override fun getData() {
        mCityPicker = Helper_Picker.showCityPickerView(false, this, object : Helper_Picker.OnPickSelectListener {
            override fun onSelect(array: Array<Bean_CityData>, address: String) {
                requireView().findViewById<TextView>(com.jack.ma.decorate.R.id.tv_select_city)?.text = address
                mCityStr = StringBuffer()
                // i counts the names so that a comma follows every name except the last; for
                // example, names A, B, C give "A,B,C".
                var i = 0
                array.forEach {
                    i++
                    mCityStr?.append(it.name)
                    if (i != array.size) {
                        mCityStr?.append(",")
                    }
                }
            }
        })
        requireView().findViewById<TextView>(com.jack.ma.decorate.R.id.tv_select_city).setOnClickListener {
            hideSoftInput()
            mCityPicker?.show()
        }
        requireView().findViewById<MyButton>(R.id.bt_cicicicity).setOnClickListener { toCommit() }
    }



    private fun toCommit() {
        this.hideInput()
        // Both checks show the same toast and return before any request is built.
        if (requireView().findViewById<TextView>(R.id.tv_select_city).str().isBlank()) {
            toastShort("请先完善信息")
            return
        }
        if (requireView().findViewById<ClearEditText>(R.id.tv_select_city2).str().isBlank()) {
            toastShort("请先完善信息")
            return
        }
        // The request sends the joined picker names, not the address text shown in tv_select_city.
        HttpUtil().setRequest(this, HttpMap.masterInfoComplete(mCityStr.toString(),requireView().findViewById<ClearEditText>(R.id.tv_select_city2).str()))
                .startFragmentMap(object : HttpListener<Bean_BankList?>() {
                    override fun on_StateSuccess(url: String?, bean: Bean_BankList?) {
                        toastShort("提交成功")
                        // The fragment leaves only after a successful submit; otherwise it stays
                        // open.
                        pop()

                    }
                })
    }


    /**
     * Returning true consumes back presses, so the only way out is a successful submit.
     */
    override fun onBackPressedSupport(): Boolean {
        toastShort("请完善个人基本信息")
        return true
    }
}
