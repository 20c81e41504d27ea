/*
 * Binds items that supply a display text and an id into rows, and tracks one selected row by its
 * position. When a row is tapped, the selection is updated, every row is redrawn so only the
 * selected one is highlighted, and the item's text and id are passed to the callback.
 */
package com.q.common_code.popup.app.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.q.common_code.R
import com.q.jack_util.callback.SimpleStringCallback3
import com.q.jack_util.kotlin.p
import com.q.jack_util.kotlin.textColor

/**
 * 通用 Rcv 列表适配器
 * 传入一个列表，自动展示列表数据
 * 选择展示的数据
 */

class Adapter_Pop_select_rcv(@io.reactivex.annotations.Nullable data: List<Adapter_Pop_select_rcv.IBeanSelectRcv>?,
                             var mOnClickListener: SimpleStringCallback3?) : BaseQuickAdapter<Adapter_Pop_select_rcv.IBeanSelectRcv, BaseViewHolder>(R.layout.item_pop_select_rcv, data) {

    /**
     * -1 means nothing is selected. Any other value is used directly as an index into mData.
     */
    var selectPosition = -1
    // 动画进行中时忽略点击
    var mIsOnAnimStart = false
    // 允许再次点击已选项取消选择
    var mIsCanCancel = false

    interface IBeanSelectRcv {
        //返回 rcv 展示的文字
        fun getRcvShowText(): String
        //返回 展示 id
        fun getRcvShowId(): String
    }

    override fun convert(helper: BaseViewHolder, item: IBeanSelectRcv?) {

        item?.let {
            var selectBgRes = R.drawable.shape_background_radius5
            var selectTcRes = R.color.textcolor_black_1
            // If selectPosition is 2, only the row at layout position 2 gets the light-blue
            // background and theme text color. All other rows use the default style.
            if (selectPosition == helper.layoutPosition) {
                selectBgRes = R.drawable.shape_lightblue_radius5
                selectTcRes = R.color.theme_color
            }

            helper.getView<TextView>(R.id.tv_item_pop_select_rcv)?.let {
                it.text = item.getRcvShowText()
                it.setBackgroundResource(selectBgRes)
                it.textColor(selectTcRes)
            }

            helper.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (mIsOnAnimStart) {
                        return
                    }

                    // With mIsCanCancel on, tapping the already selected row clears the selection.
                    // Otherwise the tapped row becomes the selection.
                    if (mIsCanCancel && selectPosition == helper.p()) {
                        selectPosition = -1
                    } else {
                        selectPosition = helper.p()
                    }

                    // Rebinds every row, so the old highlight is removed and the new one is drawn.
                    notifyDataSetChanged()

                    // Fires on every accepted click, including one that has just cleared the
                    // selection, and always passes true as the third argument.
                    mOnClickListener?.onCallback(item.getRcvShowText(), item.getRcvShowId(), true)
                }
            })
        }
    }

    //获取选择的id
    fun getselectId(): String? {
        // With selectPosition 1 this returns mData[1]'s id. With -1 it returns null.
        return if (selectPosition == -1) {
            null
        } else {
            mData[selectPosition].getRcvShowId()
        }
    }

    fun getSelectBean(): IBeanSelectRcv? {
        return if (selectPosition == -1) {
            null
        } else {
            mData[selectPosition]
        }
    }

    /**
     * Resets to no selection and redraws the rows. The callback is not called.
     */
    fun clearCheck() {
        selectPosition = -1
        notifyDataSetChanged()
    }
}
