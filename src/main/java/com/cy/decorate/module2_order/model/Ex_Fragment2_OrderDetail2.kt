/*
 * Extension functions that fill the bottom part of the order detail screen from mBean.
 * Ex4_setShowButton first lets Helper_buttonColor colour the four buttons and rebind their clicks.
 * It then adjusts the titles, button b1 and the bottom bar from mBean.code and the current user,
 * and picks a list setup. Both list setups share the rcv_order_detail2 RecyclerView and the
 * mAdapter2 field: Ex_initRcv4 installs an Adapter_OrderDtail_Bottom_OvalHead in a five-column
 * grid, and Ex_initRcv2 installs an Adapter_OrderDtail_Bottom_Super, reusing it when one is
 * already in place. ShowJiegu and ShowJujue fill the same ll_jiegu panel, so the text from the
 * later call stays.
 */
package com.cy.decorate.module2_order.model

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cy.decorate.adapter.Adapter_OrderDtail_Bottom_OvalHead
import com.cy.decorate.adapter.Adapter_OrderDtail_Bottom_Super
import com.cy.decorate.helper.Helper_buttonColor
import com.cy.decorate.module2_order.Fragment2_OrderDetail
import com.jack.ma.decorate.R
import com.q.jack_util.Const
import com.q.jack_util.kotlin.dp2px
import com.q.jack_util.kotlin.str
import com.q.jack_util.kotlin.t
import com.q.jack_util.weidgt.MyButton

/**
 * Order matters here: every text or visibility set after the two Helper_buttonColor calls
 * overrides theirs, and the two checks after the code switch run last, so they win over it.
 */
fun Fragment2_OrderDetail. Ex4_setShowButton() {
        Helper_buttonColor.todoIt(mFragment,
                mIsQiangdan,
                requireView(). findViewById<MyButton>(R.id.bt_order_detail_b1) ,
                requireView(). findViewById<MyButton>(R.id.bt_order_detail_b2) ,
                requireView(). findViewById<MyButton>(R.id.bt_order_detail_b3) ,
                requireView(). findViewById<MyButton>(R.id.bt_order_detail_b4) ,
                requireView(). findViewById<LinearLayout>(R.id.tv_item_2ol_item0), mBean,null)
//这里是更改颜色之后重置点击监听
    Helper_buttonColor.setButtonClick(mIsQiangdan, null, 0, mFragment, mBean,
            requireView(). findViewById<MyButton>(R.id.bt_order_detail_b1) ,
            requireView(). findViewById<MyButton>(R.id.bt_order_detail_b2),
            requireView(). findViewById<MyButton>(R.id.bt_order_detail_b3) ,
            requireView(). findViewById<MyButton>(R.id.bt_order_detail_b4),
            requireView(). findViewById<LinearLayout>(R.id.tv_item_2ol_item0)
    )

        // A null mBean, or a code not listed in any branch (for example 18), skips every branch,
        // so the list and titles are not touched by this switch.
        when (mBean?. code){
            0 ->{
                requireView(). findViewById<TextView>(R.id.tv_look_size).visibility = View.VISIBLE
                    requireView(). findViewById<TextView>(R.id.tv_look_size).t("浏览量："+mBean?. visit.toString())
                    requireView(). findViewById<RecyclerView>(R.id.rcv_order_detail2).visibility=View. VISIBLE
                Ex_initRcv4()
                requireView(). findViewById<TextView>(R.id.tv_order_detail_bottomtitle1).visibility = View.VISIBLE
                requireView(). findViewById<TextView>(R.id.tv_order_detail_bottomtitle1).t("已抢单师傅")
                // work_type is compared as a string: only "2" and "3" get the can-still-grab note,
                // and any other value, null included, shows the counts, e.g. taking_num 1 and
                // appoint_num 3 give （已接单师傅：1/3）.
                if(mBean?. work_type == "2"||mBean?. work_type == "3"){
                    requireView(). findViewById<TextView>(R.id.tv_order_detail_bottomtitle2). visibility = View.VISIBLE
                    requireView(). findViewById<TextView>(R.id.tv_order_detail_bottomtitle2).t("（雇主未确认，可抢单）")
                }else{
                    requireView(). findViewById<TextView>(R.id.tv_order_detail_bottomtitle2). visibility = View.VISIBLE
                    requireView(). findViewById<TextView>(R.id.tv_order_detail_bottomtitle2).t("（已接单师傅："+mBean?. taking_num+"/"+mBean?. appoint_num+"）")
                }
                // Only the grab view, when mIsQiangdan is true, resizes and relabels b1 and
                // toggles the bottom bar.
                if (mIsQiangdan) {
                    var params = requireView(). findViewById<MyButton>(R.id.bt_order_detail_b1) . layoutParams
                    // An order posted by someone else stretches b1 to full width at 42dp, while
                    // for the poster's own order b1 is pinned to its current pixel width and
                    // height.
                    if (mBean?. uid != Const.userInfo?.id) {
                        params.width = LinearLayout.LayoutParams.MATCH_PARENT
                        params.height = 42f
                                . dp2px()
                    } else {
                        params.width = requireView(). findViewById<MyButton>(R.id.bt_order_detail_b1) . width
                        params.height = requireView(). findViewById<MyButton>(R.id.bt_order_detail_b1) . height
                    }
                    // Assigning the params back is what applies the size change to b1.
                    requireView(). findViewById<MyButton>(R.id.bt_order_detail_b1). layoutParams = params
                    // is_seize "1" shows the grab label and hides item0, and any other value, null
                    // included, shows the cancel label and item0.
                    when(mBean?. is_seize){
                        "1" ->{
                            requireView(). findViewById<MyButton>(R.id.bt_order_detail_b1).t(Helper_buttonColor.m接单大厅_抢单)
                            requireView(). findViewById<LinearLayout>(R.id.tv_item_2ol_item0). visibility = View.GONE
                        }
                        else ->{
                            requireView(). findViewById<MyButton>(R.id.bt_order_detail_b1).t(Helper_buttonColor.m接单大厅_取消抢单)
                            requireView(). findViewById<LinearLayout>(R.id.tv_item_2ol_item0). visibility = View.VISIBLE
                        }
                    }
                    // be_select "1" hides b1 whatever label it was just given.
                    when(mBean?. be_select){
                        "1" ->{
                            requireView(). findViewById<MyButton>(R.id.bt_order_detail_b1). visibility = View.GONE
                        }
                        else ->{
                            requireView(). findViewById<MyButton>(R.id.bt_order_detail_b1). visibility = View.VISIBLE
                        }
                    }

                    // INVISIBLE hides the bottom bar but keeps its space in the layout.
                    when(mBean?. is_employer){
                        "1" ->{
                            requireView(). findViewById<LinearLayout>(R.id.ab_order_detail_buttom). visibility = View.INVISIBLE
                        }
                        else ->{
                            requireView(). findViewById<LinearLayout>(R.id.ab_order_detail_buttom). visibility = View.VISIBLE
                        }
                    }
                }

            }
            // All these codes share the Super adapter list, the plain "已抢单师傅" title and no second
            // title.
            1,2,3,4,6,8,9,10,11,12,13,14,15,16,17,19,20,21,44,45,22 ->{
                Ex_initRcv2()
                requireView(). findViewById<TextView>(R.id.tv_order_detail_bottomtitle1).visibility = View.VISIBLE
                requireView(). findViewById<TextView>(R.id.tv_order_detail_bottomtitle1).t("已抢单师傅")
                requireView(). findViewById<TextView>(R.id.tv_order_detail_bottomtitle2). visibility = View.GONE
            }
            // The title counts master_list, e.g. three masters give 选择接单师傅（3）, and a null list
            // gives 0.
            5,7 ->{
                Ex_initRcv2()
                requireView(). findViewById<TextView>(R.id.tv_order_detail_bottomtitle1).visibility = View.VISIBLE
                requireView(). findViewById<TextView>(R.id.tv_order_detail_bottomtitle1).t("选择接单师傅（${mBean?.master_list?.size?:0}）")
                requireView(). findViewById<TextView>(R.id.tv_order_detail_bottomtitle2). visibility = View.VISIBLE
                requireView(). findViewById<TextView>(R.id.tv_order_detail_bottomtitle2).t("最多只能选择${mBean?.appoint_num}位师傅")
            }
        }
        // This runs after the code switch, so if the current user is in master_list with a
        // non-zero evaluate, b1 is hidden even when the be_select branch made it visible.
        mBean?.master_list?.find {
            it. master_id == Const.userInfo?. id
        }?. let {
            if (it. evaluate != 0) {
                requireView(). findViewById<MyButton>(R.id.bt_order_detail_b1). visibility = View.GONE
            }
        }
        if(requireView(). findViewById<MyButton>(R.id.bt_order_detail_b1).str()== Helper_buttonColor.m发单_待处理_重新指定){
            Ex_initRcv2()
            requireView(). findViewById<TextView>(R.id.tv_order_detail_bottomtitle1).visibility = View.VISIBLE
            requireView(). findViewById<TextView>(R.id.tv_order_detail_bottomtitle1).t("已接单")
        }
}
/**
 * Does nothing unless the current user appears in master_list; on a match it shows ll_jiegu with
 * that entry's fire_reason.
 */
fun Fragment2_OrderDetail. ShowJiegu(){
    mBean?.master_list?.find {
        it. master_id == Const.userInfo?. id
    }?. let {
        requireView(). findViewById<LinearLayout>(R.id.ll_jiegu).visibility = View.VISIBLE
        requireView(). findViewById<TextView>(R.id.tv_order_detail_b_8_0).t("被解雇理由：")
        requireView(). findViewById<TextView>(R.id.tv_order_detail_b_8).t(it.fire_reason)
    }
}
/**
 * Same lookup and views as ShowJiegu but with refuse_reason; neither function hides ll_jiegu, so
 * the panel stays shown once either has matched.
 */
fun Fragment2_OrderDetail. ShowJujue(){
    mBean?.master_list?.find {
        it. master_id == Const.userInfo?. id
    }?. let {
        requireView(). findViewById<LinearLayout>(R.id.ll_jiegu).visibility = View.VISIBLE
        requireView(). findViewById<TextView>(R.id.tv_order_detail_b_8_0).t("师傅拒绝理由：")
        requireView(). findViewById<TextView>(R.id.tv_order_detail_b_8).t(it.refuse_reason)
    }
}

fun Fragment2_OrderDetail.Ex_initRcv2() {
    // When mAdapter2 is already the Super adapter, it is updated in place with the current mBean
    // and master_list and not rebound; otherwise a new one is built inside the Runnable given to
    // post.
    requireView(). findViewById<RecyclerView>(R.id.rcv_order_detail2)?. also { recyclerView ->

        if (mAdapter2 is Adapter_OrderDtail_Bottom_Super) {
            (mAdapter2 as Adapter_OrderDtail_Bottom_Super). mBeanB = mBean
            (mAdapter2 as Adapter_OrderDtail_Bottom_Super). setNewData(mBean?. master_list)
        } else {
            // mAdapter2 changes only when this Runnable runs, so a second call made before then
            // also reaches this branch and posts another adapter.
            post(Runnable {
                (Adapter_OrderDtail_Bottom_Super(mFragment, mBean) as BaseQuickAdapter<*, *>). let {
                    bindRecycleview(recyclerView, it)
                    // isUseEmpty(false) turns off the BaseQuickAdapter empty view, so an empty
                    // master_list shows nothing.
                    it.isUseEmpty(false)
                    mAdapter2 = it
                }
            })


        }
    }
}

/**
 * Always builds a new OvalHead adapter and stores it in mAdapter2, so a later Ex_initRcv2 finds no
 * Super adapter and builds a fresh one.
 */
fun Fragment2_OrderDetail.Ex_initRcv4() {
    // The RecyclerView width is read inside the Runnable, not at call time, and handed to the
    // adapter together with master_list.
    requireView(). findViewById<RecyclerView>(R.id.rcv_order_detail2)?. also { recyclerView ->

        post(Runnable {
            (Adapter_OrderDtail_Bottom_OvalHead(
                mFragment!!,
                requireView(). findViewById<RecyclerView>(R.id.rcv_order_detail2).width,
                mBean?. master_list
            ) as BaseQuickAdapter<*, *>). let {
                // binds the adapter held so far; the new one is stored for the next pass
                bindRecycleview(recyclerView, mAdapter2, GridLayoutManager(mActivity, 5))
                mAdapter2 = it
            }
        })

    }
    // This block repeats the first; its bind gets whatever mAdapter2 holds when its Runnable runs,
    // which can be the OvalHead adapter stored by the first block.
    requireView(). findViewById<RecyclerView>(R.id.rcv_order_detail2)?. also { recyclerView ->
        post(Runnable {
            (Adapter_OrderDtail_Bottom_OvalHead(
                mFragment!!,
                requireView(). findViewById<RecyclerView>(R.id.rcv_order_detail2).width,
                mBean?. master_list
            ) as BaseQuickAdapter<*, *>). let {
                // A GridLayoutManager with 5 spans lays the items out five per row.
                bindRecycleview(recyclerView, mAdapter2, GridLayoutManager(mActivity, 5))
                mAdapter2 = it
            }
        })
    }
}
