/*
 * Shows a store's details from a Bean_Store_Detail.DataBean and wires the actions a user can take
 * on them. newInstance stores the bean in a Bundle under "data", and initView reads it back into
 * mFirstBean. getData relies on that having run first: it fills the text rows with the store's
 * management type, hours, phone with operator, address and introduction, and loads the license
 * image. It also sets click handlers that open map navigation, a full-screen license preview, a
 * confirmed phone call, and the report screen.
 */
package com.cy.decorate.module1_decorate.shop

import android.app.Activity
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.jack.ma.decorate.R
import com.q.common_code.entity.Bean_Store_Detail
import com.q.common_code.helper.GDLocationUtil
import com.q.common_code.helper.PopUp_Helper
import com.q.jack_util.Helper_Common
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.image.Image_Util
import com.q.jack_util.kotlin.bindOptionalView
import com.q.jack_util.kotlin.t
import com.q.jack_util.weidgt.MyButton

import cc.shinichi.library.ImagePreview

@BindLayout(R.layout.fragment_store_son2)
class Fragment1_Store_Detail_2 : BaseFragment() {

    /**
     * Stays null if the bundle has no "data" entry, and then getData shows nothing.
     */
    var mFirstBean: Bean_Store_Detail.DataBean? = null
    private val mTvCmvp11: TextView? by bindOptionalView(com.jjly.jianjialiye.R.id.tv_cmvp1_1)
    private val mTvCmvp12: TextView? by bindOptionalView(com.jjly.jianjialiye.R.id.tv_cmvp1_2)
    private val mTvCmvp13: TextView? by bindOptionalView(com.jjly.jianjialiye.R.id.tv_cmvp1_3)
    private val mTvCmvp14: TextView? by bindOptionalView(com.jjly.jianjialiye.R.id.tv_cmvp1_4)
    private val mTvCmvp15: TextView? by bindOptionalView(com.jjly.jianjialiye.R.id.tv_cmvp1_5)
    private val mIvSon2: ImageView? by bindOptionalView(R.id.iv_son2)
    private val mBtJubao: MyButton? by bindOptionalView(R.id.bt_jubao)

    companion object {
        fun newInstance(beanStoreDetail: Bean_Store_Detail.DataBean?): Fragment1_Store_Detail_2 {
            val frag = Fragment1_Store_Detail_2()
            val bundle = Bundle()
            // The "data" key must match the one initView reads with getParcelable.
            bundle.putParcelable("data", beanStoreDetail)
            frag.arguments = bundle
            return frag
        }
    }

    override fun initView(mBundle: Bundle) {
        mView?.setBackgroundResource(R.color.white)
        mFirstBean = mBundle.getParcelable("data")
    }

    override fun getData() {
        // Nothing is filled or wired when the bean or its info is null. view!! throws if the
        // fragment's view does not exist yet.
        mFirstBean?.info?.let { info ->

            view!!.findViewById<TextView>(R.id.tv_cmvp1_1)?.let {
                it.t(info.management_type)
            }

            view!!.findViewById<TextView>(R.id.tv_cmvp1_2)?.let {
                it.t(info.business_hours)
            }

            view!!.findViewById<TextView>(R.id.tv_cmvp1_3)?.let {
                it.t(info.operator_phone + "　(" + info.operator + ")")
            }

            view!!.findViewById<TextView>(R.id.tv_cmvp1_4)?.let {
                it.t(info.address_info)
            }
//                设置drawableRight
            view!!.findViewById<TextView>(R.id.tv_cmvp1_4)?.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.q.jack_util.R.mipmap.icon_dw, 0);

            // Navigation uses the info's lat, lon and address, and runs only while mActivity is
            // non-null.
            view!!.findViewById<TextView>(R.id.tv_cmvp1_4)?.setOnClickListener {
                mActivity?.let {
                    GDLocationUtil.toNavigation(it,info.lat,info.lon,info.address_info)
                }
            }


            view!!.findViewById<TextView>(R.id.tv_cmvp1_5)?.let {
                it.t(info.introduce)
            }

            Image_Util.simpleLoad(info.business_license, mIvSon2, true)
            // The preview opens a one-image list at index 0. It closes by dragging, not by
            // tapping.
            mIvSon2?.setOnClickListener {
                mActivity?.let {
                    ImagePreview.getInstance()
                        .setContext(it).setIndex(0)
                        .setImageList(arrayListOf(info.business_license))
                        .setEnableClickClose(false)
                        .setEnableDragClose(true)
                        .start()
                }
            }

            mTvCmvp13?.setOnClickListener {
                mActivity?.let {
                    // The call is placed only when the dialog reports true; any other answer
                    // returns early.
                    PopUp_Helper.show2ButtonSimple(activity as Activity, "确认拨打${info.operator_phone}？", object : PopUp_Helper.pupUpListener {
                        override fun isRight(it: Boolean) {
                            if (!it) return
                            mActivity?.let {
                                // A null phone number is passed as "0".
                                Helper_Common.callPhone(it as Activity, info.operator_phone ?: "0")
                            }
                        }

                    })
                }
            }

            mBtJubao?.setOnClickListener {
                // A null store id is sent as 0 to the report fragment.
                baseStart(Fragment4_Jubao.newInstance(mFirstBean?.store_Id?:0))
            }
        }

    }
}
