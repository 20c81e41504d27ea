/*
 * Shows the rendering home screen: initView reads a city code from the arguments, restyles the
 * base back button and title, and sets up the list through Ex_initRcv. getData then runs
 * Ex_getSearch, followed by a first Ex_getHttpData load. The style, room, size and cost fields are
 * plain fragment state that code outside the class can reach.
 */
package com.cy.decorate.module1_decorate.rendering

import android.os.Bundle
import com.cy.decorate.adapter.Adapter_Fragment1_Decorate_Rendering
import com.cy.decorate.module1_decorate.company.Fragment1_Company_List
import com.cy.decorate.module1_decorate.model.Ex_getHttpData
import com.cy.decorate.module1_decorate.model.Ex_getSearch
import com.cy.decorate.module1_decorate.model.Ex_initRcv
import com.jack.ma.decorate.R
import com.q.common_code.helper.Helper_Screen3
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout

/**
 * description
 *  效果图首页
 **/
@BindLayout(R.layout.fragment_1_decorate_rendering)
class Fragment1_Rendering : BaseFragment() {
    var mCityCode: String? = ""

    internal var mHelpScreen: Helper_Screen3? = null

    internal var mAdapter: Adapter_Fragment1_Decorate_Rendering? = null

    /**
     * 简约，欧式等
     */
    var mStype: String? = null
    /**
     * 2，3，。。。 室
     */
    var mRoom: String? = null

    var mSize: String? = null

    var mCost: String? = null

    var mtype1 = 0

    override fun initView(mBundle: Bundle) {
        // Replaces the empty default, so the code is null when the bundle holds no string under
        // Fragment1_Company_List.ARGS_ID.
        mCityCode = mBundle.getString(Fragment1_Company_List.ARGS_ID)
        mBase_back?.text = ""
        mBase_back?.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.ic_arrow_back_white_24dp_gray,
            0, 0, 0
        )
        mBase_Title?.setBackgroundResource(R.drawable.shape_gray_radius20)
        Ex_initRcv()
        // Just above, the title area is restyled as a gray rounded box; it acts as a search entry,
        // and each tap pushes a new search fragment.
        mBase_Title?.setOnClickListener{
              baseStart(Fragment1_Remdering_Search.newInstance())
        }

    }

    override fun getData() {
        Ex_getSearch()
        // The first load uses a fixed set of starting arguments: true, four "0" strings and 0.
        Ex_getHttpData(true,"0","0","0","0", 0)
    }

    companion object {

        val ARGS_ID = "SDA1"

        /**
         * Puts the id under ARGS_ID ("SDA1") in a new bundle attached as the fragment's arguments.
         */
        fun newInstance(id: String?): Fragment1_Rendering {

            val args = Bundle()

            val fragment = Fragment1_Rendering()

            args.putString(ARGS_ID, id)

            fragment.arguments = args

            return fragment
        }
    }
}
