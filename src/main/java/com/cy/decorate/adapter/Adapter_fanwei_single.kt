/*
 * Single-choice list of range entries: a row is drawn selected when selectPosition equals what p
 * returns for its holder, and the getters read the entry at selectPosition.
 */
package com.cy.decorate.adapter

import android.text.TextUtils
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jack.ma.decorate.R
import com.q.common_code.entity.Bean_Fanwei
import com.q.jack_util.kotlin.p
import com.q.jack_util.kotlin.t

/**
 * 单选
 */
class Adapter_fanwei_single(data: List<Bean_Fanwei.DataBean>?) :
    BaseQuickAdapter<Bean_Fanwei.DataBean, BaseViewHolder>(R.layout.item_select_fanwei, data) {

    override fun convert(holder: BaseViewHolder, item: Bean_Fanwei.DataBean?) {
        item?.run {
            holder.getView<TextView>(R.id.tv_auto_layout).apply {
                t(name)
                isSelected = (selectPosition ==p(holder))
                ellipsize = if (isSelected)  TextUtils.TruncateAt.MARQUEE else TextUtils.TruncateAt.END
            }
        }
    }
    /**
     * Starts at 0, so the first entry counts as picked until changed; -1 means no pick, for which
     * getselectId gives 0 and getSelectBean gives null.
     */
    var selectPosition=0

    fun getselectId():Int{
        return if (selectPosition<0){
            0
        }else{
            mData[selectPosition].id
        }
    }

    fun getSelectBean():Bean_Fanwei.DataBean?{
        return if (selectPosition==-1) null else mData[selectPosition]
    }
}
