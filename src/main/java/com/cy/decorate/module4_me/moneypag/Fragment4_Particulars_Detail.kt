/*
 * Shows the detail of one money record, fetched by ID from one of two endpoints. newInstance packs
 * the ID, the IS flag, an image resource and a hide flag into the arguments. initView reads IS
 * into mIsZhangdan to pick the title, and getData reads it again to pick the endpoint. On success
 * each labelled row is filled through initCl. The order-number row is shown and clickable only
 * when the record has a non-blank oid.
 */
package com.cy.decorate.module4_me.moneypag

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import com.jack.ma.decorate.R
import com.cy.decorate.module2_order.Fragment2_OrderDetail
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.Bean_BillDetail
import com.q.jack_util.Helper_Common
import com.q.jack_util.base.BindLayout
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.kotlin.t
import com.q.jack_util.weidgt.Common_Layout
import kotlinx.android.synthetic.main.fragment_4_particulars_detail.*

@BindLayout(R.layout.fragment_4_particulars_detail)
class Fragment4_Particulars_Detail : BaseFragment() {
    // False selects bill_detail and true selects zhangdan_detail, the opposite of the order the
    // ternary reads in getData.
    var mIsZhangdan = false

    companion object {
        fun newInstance(
            id: Int?,
            isZhangdan: Boolean,
            res: Int,
            isHideDetail: Boolean = false
        ): Fragment4_Particulars_Detail {
            val args = Bundle()
            // A null id is stored as 0, so getData always has an Int to send.
            args.putInt("ID", id ?: 0)
            args.putBoolean("IS", isZhangdan)
            args.putBoolean("hide", isHideDetail)
            args.putInt("res", res)
            val fragment =
                Fragment4_Particulars_Detail()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView(mBundle: Bundle) {
        // getData reads this field rather than the bundle, so it has to be set here for the
        // endpoint choice to match the title.
        mIsZhangdan = mBundle.getBoolean("IS")
        settitleText(
            if (mIsZhangdan) "账单详情" else "明细详情", ""
        )
        mView?.setBackgroundResource(R.color.white)
    }

    override fun getData() {
        // The image comes straight from the res argument and is set before the request, so it
        // shows even if the request fails.
        iv_4pd.setImageResource(mBundle.getInt("res"))
        HttpUtil().setRequest(
            this, if (!mIsZhangdan) HttpMap.bill_detail(mBundle.getInt("ID")) else
                HttpMap.zhangdan_detail(mBundle.getInt("ID"))
        )
            .startFragmentMap(object : HttpListener<Bean_BillDetail>() {
                override fun on_StateSuccess(url: String?, bean: Bean_BillDetail?) {
                    bean?.data?.let {
                        // The header joins the two fields with a dash; type "A" with remark "B"
                        // reads "A-B".
                        tv_4pd_1.t(
                            it.type + "-" + it.remark
                        )
                        tv_4pd_2.t(it.money)
                        initCl(cl_4pd_1, "类型", it.type)
                        initCl(cl_4pd_2, "收支情况", it.money)
                        initCl(cl_4pd_3, "时间", it.time)
                        initCl(cl_4pd_4, "余额", it.user_money)
                        initCl(cl_4pd_5, "备注", it.remark)
                        initCl(cl_4pd_6, "交易单号", it.trade_id)
                        // Blank or null oid hides the order row. Otherwise the row is filled only
                        // when mActivity is non-null, because the colour lookup needs a context.
                        // With a null activity the row is neither filled nor hidden.
                        if (!it.oid.isNullOrBlank())
                            mActivity?.let { activity ->
                                initCl(
                                    cl_4pd_7,
                                    "订单编号",
                                    Helper_Common.setHtmlColor(
                                        it.order_id,
                                        "(查看详情)", "", ContextCompat.getColor(
                                            activity,
                                            R.color.theme_color
                                        ).toString()
                                    )
                                )
                                // `it` here is still the bill data, so the click opens the order
                                // detail for that record's oid.
                                cl_4pd_7.setOnClickListener { _ ->
                                    baseStart(Fragment2_OrderDetail.newInstance(it.oid,false))
                                }
                            }
                        else
                            cl_4pd_7.visibility = View.GONE
                    }
                }
            })
    }

    // Fills one label/value row: the label gets a full-width colon appended, the value goes on the
    // right, text is left-aligned and both sides use size 13. A null layout makes the whole call a
    // no-op.
    fun initCl(
        cl: Common_Layout?,
        string1: String,
        string2: CharSequence?
    ) {
        cl?.set_Left(
            string1 + "：",
            com.q.jack_util.R.color.transparent,
            com.q.common_code.R.color.textcolor_black_3,
            R.color.textcolor_black_1
        )
            ?.setText2Grav(Gravity.LEFT)?.set_Right(string2)?.set_TextSize(13, 13)
    }


}
