/*
 * Renders membership tiers as selectable cards and tracks one selected row in selectPosition,
 * starting with the first. Tapping a card stores its position and redraws every row, so only the
 * selected card gets the blue stroke. getselectId and getselectMoney then read the id and price of
 * that row for the caller.
 */
package com.cy.decorate.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jack.ma.decorate.R
import com.q.common_code.entity.Bean_VipList
import com.q.jack_util.kotlin.getViewHolderPosition

class Adapter_4_VIP(data: List<Bean_VipList.DataBean.MemberBean>?) :
    BaseQuickAdapter<Bean_VipList.DataBean.MemberBean, BaseViewHolder>(R.layout.item_vip, data) {
    var selectPosition = 0

    override fun convert(helper: BaseViewHolder, item: Bean_VipList.DataBean.MemberBean?) {
        if (item != null) {

            // The selected row gets the stroke drawable, and every other row gets plain white.
            helper.setBackgroundRes(R.id.cl_vip1,
                if (selectPosition == helper.getViewHolderPosition()) com.q.jack_util.R.drawable.stroke_vip_blue_radius5
                else R.color.white)

            helper.setText(R.id.tv_vip1_name, item.level_name)
                .setText(
                    R.id.tv_vip1_text,
                    item.valid_month.toString() + "个月, 仅需充值" + item.level_money + "元"
                )
                .setText(R.id.tv_vip1_money, "¥" + item.level_money)
                .setVisible(R.id.tv_vip1_good, helper.getViewHolderPosition() == 0)
            helper.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    selectPosition = helper.getViewHolderPosition()
                    // A full refresh is needed because the previously selected row must also lose
                    // its stroke.
                    notifyDataSetChanged()
                }

            })
        }
    }

    public fun getselectId(): Int {
        // A negative position falls back to id 0 instead of indexing into mData.
        return if (selectPosition < 0) 0 else mData.get(selectPosition).id
    }

    public fun getselectMoney(): String {
        return if (selectPosition < 0) "0" else mData.get(selectPosition).level_money.toString()
    }
}
