/*
 * Binds worker search results to rows whose right button invites or un-invites a worker. The
 * selection is not held here. mIsReSET picks either Fragment5_Release_Search.mResetWorkerList or
 * Fragment5_Receipt.mCheckWorkerList, so the selection is shared with that fragment and survives
 * rebinding. A button click does one of four things: removes the worker, rejects choosing
 * yourself, rejects a full list, or calls takeCount. The success callback of takeCount adds the
 * worker and redraws every row. Tapping the row opens the worker's detail page.
 */
package com.cy.decorate.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cy.decorate.module5_release.Fragment5_Receipt
import com.cy.decorate.module5_release.Fragment5_Release_Search
import com.cy.decorate.module5_release.Fragment_Worker_Detail
import com.jack.ma.decorate.R
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.BaseBean
import com.q.common_code.entity.Bean_SearchWorker
import com.q.jack_util.Const
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.image.Image_Util
import com.q.jack_util.kotlin.toast_Short
import com.q.jack_util.weidgt.MyButton
import com.q.jack_util.weidgt.MyStarBar

/**搜索师傅列表
 *  bt_item_searchworker_right 有两种状态: 显示为邀请帮忙 / 显示已邀请*/
class Adapter_Search_Worker(var mIsReSET: Boolean,
                            var baseFragment: BaseFragment?,
                            data: MutableList<Bean_SearchWorker.DataBeanX.DataBean>?,
                            var mCheckNum: Int) : BaseQuickAdapter<Bean_SearchWorker.DataBeanX.DataBean, Adapter_Search_Worker.ViewHolder_SearchWorker>(R.layout.item_search_worker, data) {

    override fun convert(helper: ViewHolder_SearchWorker, item: Bean_SearchWorker.DataBeanX.DataBean?) {
        if (item != null) {
            // The list is looked up again on every bind, so changes the owning fragment makes show
            // up at the next redraw.
            val mCheckList: ArrayList<Bean_SearchWorker.DataBeanX.DataBean>? = if (mIsReSET) Fragment5_Release_Search.mResetWorkerList else Fragment5_Receipt.mCheckWorkerList
            helper.setText(R.id.tv_item_searchworker_name, item.name)
            val headImage = helper.getView<ImageView>(R.id.iv_item_searchworker_head)
            val starBar = helper.getView<MyStarBar>(R.id.star_item_searchworker)
            val rightButton = helper.getView<MyButton>(R.id.bt_item_searchworker_right)
            Image_Util.loadImageCircle(item.headimg, headImage)
            starBar?.setStarRating(item.level)
            // The invited state is matched by uid, not by object identity. A fresh bean for a
            // worker already chosen still shows as invited and disabled.
            if (mCheckList?.`any` { it.uid == item.uid } == true) {
                rightButton?.isEnabled = false
                rightButton?.text = "已邀请"
            } else {
                rightButton?.isEnabled = true
                rightButton?.setThemeButton()?.setIsCanclick(true)?.text = "邀请帮忙"
            }
            rightButton?.setOnClickListener {
                // Removal here uses the bean's equals. A full redraw follows so that every row's
                // button state is recomputed.
                if (mCheckList!!.contains(item)) {//如果已包含,且点击按钮说明需要移除
                    mCheckList.remove(item)
                    this@Adapter_Search_Worker.notifyDataSetChanged()
                    return@setOnClickListener
                }
                if (item.uid == Const.userInfo?.id) {
                    helper.toast_Short("您不能选择自己")
                    return@setOnClickListener
                }
                // The cap is checked by equality. With mCheckNum 3 and three workers already
                // chosen, the click only shows the limit toast and sends no request.
                if (mCheckList!!.size == mCheckNum) {
                    helper.toast_Short("您最多选择${mCheckNum}位师傅")
                    return@setOnClickListener
                }
                takeCount(item.uid.toString(), mCheckList, item)
            }
            helper.itemView.setOnClickListener {
                baseFragment?.baseStart(Fragment_Worker_Detail.newInstance(item.uid.toString(), item.headimg))
            }
        }
    }

    class ViewHolder_SearchWorker(view: View) : BaseViewHolder(view)
     /**
      * Sends the takeCount request with the worker's uid as a string. Nothing changes locally
      * unless the request reports success.
      */
     fun takeCount(master: String?, mCheckList: ArrayList<Bean_SearchWorker.DataBeanX.DataBean>, item: Bean_SearchWorker.DataBeanX.DataBean) {
        HttpUtil().setRequest(baseFragment, HttpMap.takeCount(master)).startFragmentMap(object : HttpListener<BaseBean?>() {
            override fun on_StateSuccess(url: String?, bean: BaseBean?) {
                // The limit and the uid are checked again because the list may have changed while
                // the request was pending. A second success for the same worker adds nothing.
                if (mCheckList.size < mCheckNum && mCheckList.none { it.uid == item.uid }) mCheckList.add(item)
                notifyDataSetChanged()
            }
        })
    }
}
