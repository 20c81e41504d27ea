/*
 * Shows a refreshable coupon list and lets the user pick one that fits an amount passed in through
 * newInstance. initView reads that amount, configures the adapter with it and the previously
 * chosen coupon id, and hooks pull-to-refresh and load-more to getData, which loads one page of
 * coupons per call. A tap passes two checks against the amount. The chosen coupon's id, title and
 * price then go back to the previous fragment under request code CODE_RESULT, and this fragment is
 * popped.
 */
package com.cy.decorate.module5_release

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.cy.decorate.adapter.Adapter_Fragment4_Coupon_vp1
import com.jack.ma.decorate.R
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.Bean_Coupon_List
import com.q.jack_util.Helper_RecycleView
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.finishAll
import com.q.jack_util.getPageNum
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.kotlin.str2Double

@BindLayout(R.layout.fragment_3)
class Fragment5_Select_Coupon : BaseFragment() {

    /**
     * Amount the coupon must fit, read from the arguments; an item tap compares the coupon price
     * and minimum spend against it.
     */
    var mSelectMoney = 0
    var mAdapter: Adapter_Fragment4_Coupon_vp1? = null;

    companion object {
        fun newInstance(money: Int, id: Int): Fragment5_Select_Coupon {
            val bean =
                Fragment5_Select_Coupon();
            val mBundle = Bundle()
            mBundle.putInt(get_CODE_MONEY, money)
            mBundle.putInt("ID", id)
            bean.arguments = mBundle;
            return bean;
        }

        /**
         * Argument key for the incoming amount; the returned coupon price uses the separate
         * CODE_MONEY key, so the two do not clash in different bundles.
         */
        val get_CODE_MONEY = "money2"
        val CODE_RESULT = 321
        val CODE_ID = "dsasacouponid"
        val CODE_NAME = "dsasacouponNAME"
        val CODE_MONEY = "money"
    }

    override fun initView(mBundle: Bundle) {
        mSelectMoney = mBundle.getInt(get_CODE_MONEY)
        settitleText("优惠券选择", "");
        mBaseSmartRefreshLayout?.setBackgroundResource(com.q.common_code.R.color.background);
        mBaseRecycleView?.setBackgroundResource(R.color.white);

        val coupon_vp = Adapter_Fragment4_Coupon_vp1(0, mFragment = mFragment, null)
        bindRecycleview(
            mBaseRecycleView!!, coupon_vp,
            LinearLayoutManager(mActivity)
        );
        // The adapter gets the amount and the previously selected id ("ID" argument) after
        // binding, so it can reflect both when it draws items.
        coupon_vp.mAdapterSelectMoney = mSelectMoney.toDouble()
        coupon_vp.mOldId = mBundle.getInt("ID")
        mAdapter = coupon_vp;

        // Pull-to-refresh and load-more both run getData; the page number comes from the refresh
        // layout's state.
        Helper_RecycleView.initSmart(mBaseSmartRefreshLayout) {
            getData()
        }
        mAdapter?.setOnItemClickListener { _, _, position ->
            mAdapter?.data?.get(position)?.let {
                // A coupon worth more than the amount is silently ignored, e.g. amount 100 and
                // price "150" parse to 150.0 > 100, so nothing happens.
                if (it.coupon_price.str2Double() > mSelectMoney) return@setOnItemClickListener
                // With amount 100 and use_min_price 200 the user gets a toast naming the 200
                // minimum instead of a selection.
                if (it.use_min_price > mSelectMoney) {
                    toastShort("本张优惠券最低使用金额为${it.use_min_price}元")
                    return@setOnItemClickListener
                }
                val bundle = Bundle()
                bundle.putInt(CODE_ID, it.id)
                bundle.putString(CODE_NAME, it.coupon_title)
                bundle.putString(CODE_MONEY, it.coupon_price)
                // The caller receives CODE_RESULT with the coupon id, title and raw price string,
                // then this page closes.
                setFragmentResult(CODE_RESULT, bundle)
                pop()

            }
        }


    }

    override fun getData() {
        HttpUtil().setRequest(
            this,
            HttpMap.couponList(page = mBaseSmartRefreshLayout.getPageNum(), 0)
        )
            .setDialog(true, "", false)
            .startFragmentMap(object :
                HttpListener<Bean_Coupon_List>() {
                override fun on_StateSuccess(url: String?, bean: Bean_Coupon_List?) {
                    // adapterChange receives the inner list, which may be null when the response
                    // or its nested data is missing.
                    Helper_RecycleView.adapterChange(
                        mBaseSmartRefreshLayout,
                        mAdapter,
                        bean?.data?.data
                    )
                }

                // Runs after success or failure, so the refresh or load-more animation always
                // stops.
                override fun onFinish(what: Int) {
                    super.onFinish(what)
                    mBaseSmartRefreshLayout.finishAll()
                }
            })

    }
}
