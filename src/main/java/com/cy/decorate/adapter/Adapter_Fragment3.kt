/*
 * Lists messages with a title, an intro and an unread marker. Tapping a row opens
 * Activity_Message_Detail, and for an unread message it also calls setIsRead, which sends a read
 * request. On success the row is flagged read locally, the list redraws, and MainFragment receives
 * the message count from the response.
 */
package com.cy.decorate.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cy.decorate.MainFragment
import com.cy.decorate.module3_message.Activity_Message_Detail
import com.jack.ma.decorate.R
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.Bean_IsRead
import com.q.common_code.entity.Bean_Tab3Message
import com.q.jack_util.base.BaseActivity
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.kotlin.p

/**
 * 消息中心列表
 */
class Adapter_Fragment3(data: List<Bean_Tab3Message.DataBeanX.DataBean>?) : BaseQuickAdapter<Bean_Tab3Message.DataBeanX.DataBean, BaseViewHolder>(R.layout.item_fragment3, data) {
    override fun convert(helper: BaseViewHolder, item: Bean_Tab3Message.DataBeanX.DataBean?) {
        if (item != null) {
            helper.setText(R.id.tv_item_f3_t1, item.title)
                .setText(R.id.tv_item_f3_t2, item.intro)
                .setVisible(R.id.iv_item_f3_front, item.is_read == 1)
            helper.itemView.setOnClickListener {
                //跳转消息详情
                Activity_Message_Detail.Launch(mContext, item.id)
                //如果是未读消息,进行设置已读操作
                if (item.is_read == 1) {
                    setIsRead(item.id, helper.p())
                }
            }
        }
    }

    /**
     * Requires mContext to be a BaseActivity, because the request is started on it; position is
     * used later to index mData when the response arrives.
     */
    fun setIsRead(id: Int, position: Int) {
        HttpUtil().setRequest((mContext as BaseActivity), HttpMap.messageRead(id)).startActivityMap(object : HttpListener<Bean_IsRead>() {
            override fun on_StateSuccess(url: String?, bean: Bean_IsRead?) {
                if (bean != null && bean.data != null) {
                    // Storing 2 as the read state hides the marker on the redraw; a response with
                    // null bean or data leaves the row unread.
                    mData[position].is_read = 2
                    notifyDataSetChanged()
                    MainFragment.setMessageSize(bean.data.mes_count)
                }
            }
        })
    }
}
