/*
 * Shows one rendering case in detail. initView reads the case id and binds the image list. getData
 * adds a scroll listener that fades in a header view and title, then requests the case by id. On
 * success it fills the banner, the text fields, the company id and the image list. The shop link
 * either pops back or opens the company, depending on a flag set in newInstance.
 */
package com.cy.decorate.module1_decorate.rendering

import android.os.Bundle
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.cy.decorate.adapter.Adapter_Fragment1_xiaoguo_detail
import com.cy.decorate.module1_decorate.company.Fragment1_Company_Detail
import com.jack.ma.decorate.R
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.Bean_Xiaoguotu
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.image.Image_Util
import com.q.jack_util.kotlin.dp2px
import com.q.jack_util.kotlin.t
import com.q.jack_util.weidgt.mzbanner.MZBannerView

/**
 * description
 * 效果图详情
 **/
@BindLayout(R.layout.fragment_1_rendering_detail)
class Fragment1_Rendering_Detail : BaseFragment() {


    var mBanner: MZBannerView<String>? = null

    var mAdapter: Adapter_Fragment1_xiaoguo_detail? = null

    var mId = 0

    var mCompany_Id = 0

    override fun initView(mBundle: Bundle) {
        settitleText("", "")
        mView?.setBackgroundResource(R.color.white)
        mBase_AppBar?.setBackgroundResource(R.color.transparent)
        requireView().findViewById<TextView>(R.id.v_front)?.alpha = 0f
        // getInt returns 0 when "ID" is absent, so the request would then ask for case 0.
        mId = mBundle.getInt("ID")
        mBanner = mView?.findViewById(R.id.rd_banner)
        // With nested scrolling off, the list moves with the surrounding NestedScrollView, whose
        // offset drives the title fade.
        requireView().findViewById<RecyclerView>(R.id.rcv_rd).isNestedScrollingEnabled = false
        val adapter = Adapter_Fragment1_xiaoguo_detail(mFragment, null)
        bindRecycleview(requireView().findViewById(R.id.rcv_rd), adapter)

        mAdapter = adapter
    }


    override fun getData() {
        requireView().findViewById<NestedScrollView>(R.id.scroll)
            .setOnScrollChangeListener { _: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->
                if (scrollY <= dp100) {
                    requireView().findViewById<TextView>(R.id.v_front)?.alpha = 0f
                    settitleText("", "")
                }

                // fade the title bar in while scrolling past dp100
                if (scrollY >= dp100 && scrollY < dp100 * 1.3) {
                    // Example with dp100 = 300 px: scrollY 350 gives k = 0.5 and alpha 0.5, so
                    // v_front opacity is 1 - 0.5 = 0.5. The band ends just below 390, after which
                    // opacity is pinned at 1 and the title is set.
                    val k = (scrollY - dp100) / 100f
                    val alpha = 1 - k
                    requireView().findViewById<TextView>(R.id.v_front)?.alpha = 1 - alpha

                }
                if (scrollY > dp100 * 1.3) {
                    requireView().findViewById<TextView>(R.id.v_front)?.alpha = 1f
                    settitleText("效果图详情", "")
                }
            }

        // Loads the case for mId; the views below are filled only when the response carries
        // non-null data.
        HttpUtil().setRequest(mFragment, HttpMap.caseDetail(mId))
            .startFragmentMap(object : HttpListener<Bean_Xiaoguotu>() {
                override fun on_StateSuccess(url: String?, bean: Bean_Xiaoguotu?) {
                    bean?.data?.let {
                        // The banner pages are the image entries, each shown by a
                        // BannerViewHolderRende and rotated every 4000 ms.
                        mBanner?.setPages(it.banner_image) { BannerViewHolderRende() }
                        mBanner?.setDelayedTime(4000)
                        mBanner?.start()
                        requireView().findViewById<TextView>(R.id.tv_rd_to_shop)
                            .t(it.company_name)
                        requireView().findViewById<TextView>(R.id.tv_rd_to_shop).setOnClickListener {
                            // The "string1" flag decides what the shop link does: true pops back
                            // to the previous screen, false pushes a company detail for
                            // mCompany_Id.
                            if (mBundle.getBoolean("string1")) {
                                pop()
                            } else {
                                baseStart(
                                    Fragment1_Company_Detail.newInstance(
                                        mCompany_Id
                                    )
                                )
                            }

                        }
                        Image_Util.loadImageRadius(
                            it.logo,
                            requireView().findViewById(R.id.iv_rd_store), true
                        )
                        requireView().findViewById<TextView>(R.id.tv_rd_1)
                            .t(it.house_name)
                        requireView().findViewById<TextView>(R.id.tv_message)
                            .t(it.description)
                        requireView().findViewById<TextView>(R.id.tv_casename).t(it.case_name)
                        requireView().findViewById<TextView>(R.id.tv_quyu).t(it.area)
                        requireView().findViewById<TextView>(R.id.tv_riqi).t(it.work_time)
                        // Area and cost are shown with the square-metre and ten-thousand unit
                        // signs appended.
                        requireView().findViewById<TextView>(R.id.tv_rd_2)
                            .t(it.sm + "㎡")
                        requireView().findViewById<TextView>(R.id.tv_rd_3)
                            .t(it.cost + "万")
                        requireView().findViewById<TextView>(R.id.tv_rd_4)
                            .t(it.city)
                        requireView().findViewById<TextView>(R.id.tv_rd_b1)
                            .t(it.style_name)
                        requireView().findViewById<TextView>(R.id.tv_rd_b2)
                            .t(it.type)
                        // mCompany_Id stays 0 until here; the click handler reads it only at tap
                        // time, so it uses the loaded id.
                        mCompany_Id = it.company_id
                        mAdapter?.setNewData(it.image)

                    }
                }

            })

    }

    /**
     * The pixel size of 100dp, computed when the fragment is built; the fade band runs from dp100
     * to 1.3 × dp100.
     */
    val dp100 = dp2px(100f)

    companion object {
        // isback is stored under "string1", the key the shop link reads.
        fun newInstance(id: Int, isback: Boolean): Fragment1_Rendering_Detail {

            val args = Bundle()

            val fragment = Fragment1_Rendering_Detail()

            args.putInt("ID", id)
            args.putBoolean("string1", isback)

            fragment.arguments = args

            return fragment
        }
    }
}
