/*
 * Hosts one order's detail page. newInstance puts the order id and the grab-order flag into the
 * arguments, and initView copies them into mId and mIsQiangdan and creates the audio player. It
 * then hands set-up to Ex1_init and loading to Ex_getHttpData. The public fields are the state
 * those helpers share: the loaded mBean, the list adapters, audioBean and the player. Loading runs
 * on pull-to-refresh and each time the page becomes visible. The player is released when the view
 * goes away.
 */
package com.cy.decorate.module2_order

import android.app.Activity
import android.os.Bundle
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cy.decorate.adapter.Adapter_Common_ImageList
import com.cy.decorate.adapter.Adapter_OrderDetail_Apply
import com.cy.decorate.adapter.OrderDetailFileAdapter
import com.cy.decorate.module2_order.model.Ex1_init
import com.cy.decorate.module2_order.model.Ex_getHttpData
import com.jack.ma.audiodemo.util.AudioUtil
import com.jack.ma.decorate.R
import com.q.common_code.entity.Bean_MyOrderDetail
import com.q.jack_util.audio.AudioBean
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 订单详情：订单信息、录音、图片/文件、师傅列表、费用明细和底部按钮，内容由 Ex_Fragment2_OrderDetail(2).kt 填充
 */
@BindLayout(R.layout.fragment_2_order_detail)
class Fragment2_OrderDetail : BaseFragment() {
    var mIsQiangdan = false
    var mId: String? = null
    var mBean: Bean_MyOrderDetail.DataBean? = null
    var mAdapter: Adapter_Common_ImageList? = null
    var mFileAdapter: OrderDetailFileAdapter? = null
    var mAdapter2: BaseQuickAdapter<*, *>? = null
    var mAdapter3: Adapter_OrderDetail_Apply? = null
    var audioBean: AudioBean? = null
    var mAudioUtil: AudioUtil? = null

    companion object {
        /**
         * id 订单id；isQiangdan 从接单大厅（抢单）进入
         */
        fun newInstance(id: String?, isQiangdan: Boolean): Fragment2_OrderDetail {
            val fragment = Fragment2_OrderDetail()
            val bundle = Bundle()
            bundle.putString("ID", id)
            bundle.putBoolean("isQiangdan", isQiangdan)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView(mBundle: Bundle) {
        mId = mBundle.getString("ID")
        mIsQiangdan = mBundle.getBoolean("isQiangdan")
        settitleText("订单详情", "")
        // Created once per view in initView and released in onDestroyView, so a re-created view
        // gets a fresh player here.
        mAudioUtil = AudioUtil(AudioUtil.TYPE_URLorFILE, mActivity as Activity?)
        Ex1_init()
        requireView().findViewById<SmartRefreshLayout>(R.id.smattt).setOnRefreshListener { Ex_getHttpData() }
    }

    /**
     * 每次显示都重新加载，按钮操作之后 Helper_buttonColor.refreshFragment 也经由这里刷新
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        //已离开(视图已销毁)的详情页不再加载
        if (view != null) Ex_getHttpData()
    }

    override fun getData() {}

    /**
     * 等布局完成（控件有了宽度）再执行
     */
    fun post(r: Runnable) = mView?.post(r)

    override fun onDestroyView() {
        // Frees the MediaPlayer and stops its progress updates before the view is torn down. The
        // ?. skips this when initView never ran.
        mAudioUtil?.onDestory()
        super.onDestroyView()
    }
}
