/*
 * Lets the user pick any number of range entries from a list; picks live in mArray keyed by each
 * entry's id, and getIds and getSelectList read them back. A tap toggles the entry and redraws the
 * whole list so every row's selected state follows mArray.
 */
package com.cy.decorate.adapter

import android.text.TextUtils
import android.util.SparseArray
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jack.ma.decorate.R
import com.q.common_code.entity.Bean_Fanwei
import com.q.jack_util.kotlin.t

/**
 * 可以多选
 */
class Adapter_fanwei_group(data: List<Bean_Fanwei.DataBean>?) :
    BaseQuickAdapter<Bean_Fanwei.DataBean, BaseViewHolder>(R.layout.item_select_fanwei, data) {

    /**
     * Keyed by id, so entries sharing one id count as a single pick; SparseArray keeps keys
     * ascending, which sets the order both getters return.
     */
    var mArray = SparseArray<Bean_Fanwei.DataBean>()  //id

    override fun convert(holder: BaseViewHolder, item: Bean_Fanwei.DataBean?) {
        item?.run {
            val holder_v = holder.getView<TextView>(R.id.tv_auto_layout)
            holder_v.t(name)
            holder_v.isSelected = (mArray.get(item.id)!=null)
            holder_v.ellipsize = if (holder_v.isSelected)  TextUtils.TruncateAt.MARQUEE else TextUtils.TruncateAt.END
            holder.itemView.setOnClickListener {
                if (mArray.get(item.id)!=null) { // item 是选中的
                    mArray.remove(item.id)
                }else{
                    //其它情况直接添加
                    mArray.put(item.id,item)
                }
                notifyDataSetChanged()
            }
        }
    }
    /**
     * Joins the picked ids in ascending order with commas and no trailing comma, e.g. picking 7
     * then 3 gives "3,7"; nothing picked gives an empty string.
     */
    fun getIds():String?{
        val stringBuffer = StringBuffer()
        for (index in 0 until mArray.size()) {
            if (index+1!=mArray.size()){
                val array = mArray.valueAt(index)
                stringBuffer.append(array.id.toString()+",")
            }else{
                val array = mArray.valueAt(index)
                stringBuffer.append(array.id)
            }
        }
        return stringBuffer.toString()
    }

    fun getSelectList():MutableList<Bean_Fanwei.DataBean>?{
        val mlist = mutableListOf<Bean_Fanwei.DataBean>()
        for (index in 0 until mArray.size()) {
                val array = mArray.valueAt(index)
                mlist.add(array)
        }
        return mlist
    }

}
