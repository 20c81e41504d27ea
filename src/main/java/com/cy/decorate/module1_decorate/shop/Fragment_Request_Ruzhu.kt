/*
 * Collects a merchant application. Model_Request_Ruzhu is started from getData and handles city
 * and area choice, the four photo slots and submission. This fragment keeps the chosen business
 * scopes and the city list and routes clicks and results to the model. Scope picks come back
 * through onFragmentResult and photo results through onActivityResult, and toPayMoney replaces
 * this page with the fee payment page.
 */
package com.cy.decorate.module1_decorate.shop

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import com.cy.decorate.module1_decorate.shop.model.Model_Request_Ruzhu
import com.jack.ma.decorate.R
import com.q.common_code.entity.Bean_Fanwei
import com.q.common_code.entity.Bean_Ruzhu_Index
import com.q.jack_util.base.BaseFragmentModel
import com.q.jack_util.base.BindLayout
import com.q.jack_util.kotlin.bindOptionalView
import com.q.jack_util.webview.Activity_WEBVIEW
import com.q.jack_util.weidgt.autoFlow.AutoFlowLayout_radio

/**
 * 商家入驻申请表；storeId 为 -2 时回显上次提交的申请（重新申请）
 */
@BindLayout(R.layout.fragment_request_ruzhu)
class Fragment_Request_Ruzhu : BaseFragmentModel<Model_Request_Ruzhu>() {
    /**
     * Set from the ID argument in initView; a missing argument gives 0.
     */
    var mId = 0
    var mUrl: String? = null
    /**
     * Grows across returns from the scope picker and is passed to the picker again each time it
     * opens.
     */
    var mSelectFanwei = ArrayList<Bean_Fanwei.DataBean>()
    var mCityList = ArrayList<Bean_Ruzhu_Index.DataBean.OpenCityBean>()
    val mRbRuzhuleixShangjia: RadioButton? by bindOptionalView(R.id.rb_ruzhuleix_shangjia)
    val mTvCerRealName: TextView? by bindOptionalView(R.id.tv_cer_real_name)
    val mTvComingTime: TextView? by bindOptionalView(R.id.tv_coming_time)
    val mTvComingPhone: TextView? by bindOptionalView(R.id.tv_coming_phone)
    val mTvComingAddress: TextView? by bindOptionalView(R.id.tv_coming_address)
    val mTvComingPingpai: TextView? by bindOptionalView(R.id.tv_coming_pingpai)
    val mTvComingCName: TextView? by bindOptionalView(R.id.tv_coming_c_name)
    val mTvComingCPhone: TextView? by bindOptionalView(R.id.tv_coming_c_phone)
    val mTvComingShenqingName: TextView? by bindOptionalView(R.id.tv_coming_shenqing_name)
    val mTvComingShenqPhone: TextView? by bindOptionalView(R.id.tv_coming_shenq_phone)
    val mTvComingCity1: TextView? by bindOptionalView(R.id.tv_coming_city1)
    val mTvComingCity2: TextView? by bindOptionalView(R.id.tv_coming_city2)
    val mAflCerRange: AutoFlowLayout_radio<Bean_Fanwei.DataBean>? by bindOptionalView(R.id.afl_cer_range)
    val mMzvComming: ImageView? by bindOptionalView(R.id.mzv_comming)
    /**
     * These four image views are looked up through requireView on every access, so reading one
     * before the view exists or after it is destroyed throws.
     */
    val mIvComingLogo: ImageView get() = requireView().findViewById(R.id.iv_coming_logo)
    val mIvComingZhizhao: ImageView get() = requireView().findViewById(R.id.iv_coming_zhizhao)
    val mIvCerIdcardImg: ImageView get() = requireView().findViewById(R.id.iv_cer_idcard_img)
    val mIvCerIdcardImg2: ImageView get() = requireView().findViewById(R.id.iv_cer_idcard_img2)

    companion object {
        fun newInstance(storeId: Int): Fragment_Request_Ruzhu {
            val fragment = Fragment_Request_Ruzhu()
            val bundle = Bundle()
            bundle.putInt("ID", storeId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun setModel() = Model_Request_Ruzhu().apply { setFragment(this@Fragment_Request_Ruzhu) }

    override fun initView(mBundle: Bundle) {
        mId = mBundle.getInt("ID")
        settitleText("商家入驻", "")
    }

    override fun getData() {
        mModel?.init()
    }

    override fun initClick() {
        // Each entry pairs a view id with its action. startCamera indexes 0 to 3 follow the order
        // iv_coming_logo, iv_coming_zhizhao, iv_cer_idcard_img, iv_cer_idcard_img2.
        val clicks = mapOf<Int, () -> Unit>(
            R.id.tv_coming_city1 to { mModel?.toSelectCity() },
            R.id.tv_coming_city2 to { mModel?.toSelectArea() },
            R.id.iv_coming_logo to { mModel?.startCamera(0) },
            R.id.iv_coming_zhizhao to { mModel?.startCamera(1) },
            R.id.iv_cer_idcard_img to { mModel?.startCamera(2) },
            R.id.iv_cer_idcard_img2 to { mModel?.startCamera(3) },
            R.id.ll_cer_range to { startForResult(Fragment_Select_Fanwei.newInstance(mSelectFanwei), Fragment_Select_Fanwei.REQUEST_CODE) },
            R.id.tv_coming_xieyi to { Activity_WEBVIEW.Launch(mActivity, "入驻协议", mUrl, null) },
            R.id.bt_coming_commit to { mModel?.commit1_upload() })
        // An id absent from the layout fails here when initClick runs rather than being skipped.
        clicks.forEach { (id, action) -> requireView().findViewById<View>(id).setOnClickListener { action() } }
    }

    /**
     * 经营范围选择返回：追加选中的二级分类
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // Other request codes and cancelled picks are ignored.
        if (requestCode != Fragment_Select_Fanwei.REQUEST_CODE || resultCode != Activity.RESULT_OK) return
        // A result without the bean changes nothing. Otherwise the bean is appended even if the
        // list already holds it, and the model redraws the scope view.
        data?.getParcelable<Bean_Fanwei.DataBean>(Fragment_Select_Fanwei.RESULT_BEAN)?.let {
            mSelectFanwei.add(it)
            mModel?.Ex_initAutoView()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is forwarded without filtering, so the model receives the codes of
        // any request.
        mModel?.onUpload(requestCode, resultCode, data)
    }

    /**
     * 提交成功后去缴纳入驻费
     */
    fun toPayMoney() {
        // startWithPop removes this form from the stack as the payment page opens, so going back
        // does not return to it.
        startWithPop(Fragment4_Ruzhu_Pay.newInstance())
    }
}
