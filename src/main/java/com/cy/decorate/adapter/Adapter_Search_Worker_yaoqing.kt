/*
 * Lists the workers already invited, each with a button that removes them after confirmation in a
 * two-button popup. Tapping a row opens the worker detail page. Removal goes through the adapter's
 * own remove, so only this adapter's data changes here.
 */
package com.cy.decorate.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cy.decorate.module5_release.Fragment_Worker_Detail
import com.jack.ma.decorate.R
import com.q.common_code.entity.Bean_SearchWorker
import com.q.common_code.helper.PopUp_Helper
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.image.Image_Util
import com.q.jack_util.kotlin.p
import com.q.jack_util.weidgt.MyButton
import com.q.jack_util.weidgt.MyStarBar

class Adapter_Search_Worker_yaoqing(var baseFragment: BaseFragment?,
                                    data: MutableList<Bean_SearchWorker.DataBeanX.DataBean>?) : BaseQuickAdapter<Bean_SearchWorker.DataBeanX.DataBean, Adapter_Search_Worker_yaoqing.ViewHolder_SearchWorker>(R.layout.item_search_worker_yaoqing, data) {
    override fun convert(helper: ViewHolder_SearchWorker, item: Bean_SearchWorker.DataBeanX.DataBean?) {
        if (item != null) {
            helper.setText(R.id.tv_item_searchworker_name, item.name)
            val headImage = helper.getView<ImageView>(R.id.iv_item_searchworker_head)
            Image_Util.loadImageCircle(item.headimg, headImage)
            helper.getView<MyStarBar>(R.id.star_item_searchworker)?.setStarRating(item.level)
            // Every row's button gets the same fixed label. Unlike the search adapter, there is no
            // enabled or invited state to work out.
            helper.getView<MyButton>(R.id.bt_item_searchworker_right)?.text = "取消邀请"
            helper.getView<MyButton>(R.id.bt_item_searchworker_right)?.setOnClickListener {
                // mContext is cast to Activity for the popup, so the adapter's context has to be
                // an Activity or the cast throws on click.
                PopUp_Helper.show2ButtonSimple(mContext as Activity, "是否将师傅: ${item.name} 移出邀请列表?", object : PopUp_Helper.pupUpListener {
                    override fun isRight(isRight: Boolean) {
                        // Only the confirm choice removes anything. When isRight is false, the
                        // list stays unchanged.
                        if (isRight) this@Adapter_Search_Worker_yaoqing.remove(helper.p())
                    }
                })
            }
            helper.itemView.setOnClickListener {
                // Passes the uid as a string plus the head image URL, the same way the search
                // adapter's row tap does.
                baseFragment?.baseStart(Fragment_Worker_Detail.newInstance(item.uid.toString(), item.headimg))
            }
        }
    }

    class ViewHolder_SearchWorker(view: View) : BaseViewHolder(view)
}
