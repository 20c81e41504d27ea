/*
 * Shows the company list screen. initView reads the city code that newInstance stored, styles the
 * inherited toolbar and list, calls Ex_initRcv, and then wires five header tabs plus the title.
 * Each click either pushes another fragment (rendering, search) or opens a web page built on
 * Url_Final.BASE_URL. The fifth tab first checks the login token and then asks the server, through
 * isRuzhu, which page to open. getData only delegates to Ex_getSearch.
 */
package com.cy.decorate.module1_decorate.company

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.cy.decorate.adapter.Adapter_Fragment1_Decorate
import com.cy.decorate.module1_decorate.model.Ex_getSearch
import com.cy.decorate.module1_decorate.model.Ex_initRcv
import com.cy.decorate.module1_decorate.rendering.Fragment1_Rendering
import com.jack.ma.decorate.R
import com.ma.jack.library_login.Activity_Login
import com.q.common_code.constant.HttpMap
import com.q.common_code.constant.Url_Final
import com.q.common_code.entity.Bean_GeneralBannerBean
import com.q.common_code.entity.Bean_IsRuzhu
import com.q.common_code.helper.Helper_Screen
import com.q.jack_util.Const
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.webview.Activity_WEBVIEW
import com.q.jack_util.weidgt.mzbanner.MZBannerView

@BindLayout(R.layout.fragment_1)
class Fragment1_Company_List : BaseFragment() {
    var mCityCode: String? = ""//城市code
    internal var mHelpScreen: Helper_Screen? = null
    internal var mAdapter: Adapter_Fragment1_Decorate? = null
    internal var mHeadView: View? = null
    internal var mTvTab1: TextView? = null
    internal var mTvTab2: TextView? = null
    internal var mTvTab3: TextView? = null
    internal var mTvTab4: TextView? = null
    internal var mTvTab5: TextView? = null//公司入驻
    internal var mBanner: MZBannerView<Bean_GeneralBannerBean>? = null
    internal var mAreaView: TextView? = null

    var mCostId: String? = null//预算筛选
    var mStyleId: String? = null//风格筛选
    var mType1 = 0
    /**
     * Reads the city code saved under ARGS_ID, so the fragment must be created through
     * newInstance. Ex_initRcv runs before the listeners are attached. The tab fields are used with
     * safe calls, so any tab that is still null at this point never gets a click listener.
     */
    override fun initView(mBundle: Bundle) {
        mCityCode =
            mBundle.getString(ARGS_ID)
        mBase_back?.text = ""
        mBase_back?.setCompoundDrawablesWithIntrinsicBounds(com.q.jack_util.R.drawable.ic_arrow_back_white_24dp_gray, 0, 0, 0)
        mBaseRecycleView?.setBackgroundResource(com.q.common_code.R.color.background)
        setStateBarColorWhite(false)
        Ex_initRcv()
        // Passes the current city code on to the rendering fragment. If no code was supplied, null
        // is passed as well.
        mTvTab1?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                baseStart(Fragment1_Rendering.newInstance(mCityCode))
            }
        })
        // Tabs two and three open the same web route and differ only in the type query value, 1 or
        // 2.
        mTvTab2?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                Activity_WEBVIEW.Launch(mActivity, "推荐设计师", Url_Final.BASE_URL + "rwd/#/searchOverseerOrDesigner?type=1", null)
            }
        })
        mTvTab3?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                Activity_WEBVIEW.Launch(mActivity, "推荐监理", Url_Final.BASE_URL + "rwd/#/searchOverseerOrDesigner?type=2", null)
            }
        })
        // The token is appended to the query string as it is read at click time.
        mTvTab4?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                Activity_WEBVIEW.Launch(mActivity, "服务评价", Url_Final.BASE_URL + "rwd/#/serviceEvaluation?token=" + Const.Value.token, null)

            }
        })
        // A null or empty token shows a toast and opens the login screen, then returns without any
        // request. Only a non-empty token reaches isRuzhu.
        mTvTab5?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val token = Const.Value.token
                if (token.isNullOrEmpty()) {
                    toastLong("请先登录")
                    Activity_Login.Launch(mActivity);
                    return
                }
                isRuzhu()
            }

        })
        // Tapping the title area pushes the search fragment in place of this list.
        mBase_Title?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                baseStart(Fragment1_Company_Search.newInstance())
            }

        })
    }

    var mLayout = 0

    /**
     * Requests the shop state through HttpMap.shopType() and opens one of two web pages with the
     * response. Only the success callback is handled here, so a failed request opens nothing.
     */
    private fun isRuzhu() {
        //入驻状态
        HttpUtil().setRequest(this, HttpMap.shopType()).startFragmentMap(object : HttpListener<Bean_IsRuzhu>() {
            override fun on_StateSuccess(url: String?, bean: Bean_IsRuzhu?) {
                // The values "0", "1" and "2" all lead to the entrySuccess page, which carries
                // that value as status along with company_id. For example, is_reply "2" yields
                // status=2. Any other value, including a null bean or a null field, falls through
                // to the merchant_entry page.
                when (bean?.data?.is_reply) {
                    "0", "1", "2" -> {
                        Activity_WEBVIEW.Launch(mActivity, "公司入驻", Url_Final.BASE_URL + "rwd/#/entrySuccess?status=${bean?.data?.is_reply}&token=" + Const.Value.token + "&company_id=${bean?.data?.company_id}"
                            , null)
                    }
                    else -> {
                        // This branch sends only the token, with no status or company id.
                        Activity_WEBVIEW.Launch(mActivity, "公司入驻", Url_Final.BASE_URL + "rwd/#/merchant_entry?token=" + Const.Value.token, null)
                    }
                }

            }

        })

    }

    /**
     * Data loading is delegated entirely to Ex_getSearch.
     */
    override fun getData() {
        Ex_getSearch()

    }

    companion object {
        val HEAD_VIEW = R.layout.headview_fragment1_decorate
        val BANNER_ITEM = R.layout.banner_fragment1
        /**
         * This key is shared by newInstance, which writes it, and initView, which reads it back.
         */
        val ARGS_ID = "SDA1"
        /**
         * Wraps the id in the fragment's arguments bundle before the fragment is attached, which
         * is where initView later gets its mBundle.
         */
        fun newInstance(id: String?): Fragment1_Company_List {
            val fragment1 = Fragment1_Company_List()
            val bundle = Bundle()
            bundle.putString(ARGS_ID, id)
            fragment1.arguments = bundle
            return fragment1
        }
    }


}
