/*
 * Shows a company header made of a name, a circular logo and a blurred copy of that logo as the
 * background, with two tabs underneath. initView takes the id, name and logo URL from the bundle
 * built by newInstance and starts both image loads. getData builds the tab pager with the two VP
 * fragments, and both receive the same company id.
 */
package com.cy.decorate.module1_decorate.company

import android.graphics.Bitmap
import android.os.Bundle

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.cy.decorate.helper.BlurBitmap
import com.jack.ma.decorate.R
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.image.Image_Util
import com.q.jack_util.kotlin.t
import com.q.jack_util.tablayout.TabLayout_Helper

import kotlinx.android.synthetic.main.fragment_1_company_message.*

@BindLayout(R.layout.fragment_1_company_message)
class Fragment1_Company_Message : BaseFragment() {
    var mId = 0
    override fun initView(mBundle: Bundle) {
        settitleText("", "")
        mView?.setBackgroundResource(R.color.white)
        mBase_AppBar?.setBackgroundResource(R.color.white)
        // The id is kept in a field because getData reads it later to create both tab fragments.
        mId = mBundle.getInt("ID")
        tv_company_message_name.t(mBundle.getString("name"))
        Image_Util.loadImageCircle(mBundle.getString("string1"), iv_company_message)
        loadImageSimpleTargetApplicationContext(mBundle.getString("string1"))
    }

    // Glide delivers a bitmap sized to 250 by 250, and it is blurred before it is shown. If
    // isDestory is true when the result arrives, the blurred copy is recycled and never set on
    // iv_src.
    private val target2 = object : SimpleTarget<Bitmap>(250, 250) {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            val newBitmap = BlurBitmap.blur(mActivity, resource)
            if (isDestory) {
                newBitmap.recycle()
                return
            }
            iv_src.setImageBitmap(newBitmap)
        }
    }

    override fun getData() {

        // The tabs are built only when mFragment is non-null. The two titles line up by position
        // with the two fragments, so the first title belongs to VP1 and the second to VP2.
        mFragment?.let {
            TabLayout_Helper.initMagicIndicatorBlue2(it,
                    magic_company_message,
                    vp_company_message,
                    arrayListOf<String>("公司介绍", "资质荣誉"),
                    arrayListOf<BaseFragment>(
                            Fragment1_Company_Message_VP1.newInstance(mId),
                            Fragment1_Company_Message_VP2.newInstance(mId)),
                    true, true)
        }
    }

    /**
     * 以 bitmap 形式加载图片到 target2（模糊后作背景）
     *
     * @param url
     */
    private fun loadImageSimpleTargetApplicationContext(url: String?) {
        // The logo URL is loaded a second time as a plain bitmap so that target2 can blur it. The
        // !! throws if mActivity is null at this point.
        Glide.with(mActivity!!).asBitmap().load(url).into(target2)
    }

    companion object {
        /**
         * The keys "ID", "name" and "string1" must match the keys that initView reads.
         */
        fun newInstance(i: Int, name: String?, logo: String): Fragment1_Company_Message {
            val fragment = Fragment1_Company_Message()
            val bundle = Bundle()
            bundle.putInt("ID", i)
            bundle.putString("name", name)
            bundle.putString("string1", logo)
            fragment.arguments = bundle
            return fragment
        }
    }
}
