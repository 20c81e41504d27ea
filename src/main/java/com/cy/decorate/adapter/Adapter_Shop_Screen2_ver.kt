/*
 * Binds search-suggestion beans into a single-choice vertical list, where the chosen row shows its
 * marker image and theme-colored text. selectPosition is the one selected index shared by all
 * rows. A tap on a row's text stores the new index, rebinds every row through notifyDataSetChanged
 * so the old choice loses its highlight, then reports the index to mListener. Until a tap, -1
 * matches no row, so nothing is highlighted.
 */
package com.cy.decorate.adapter

import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jack.ma.decorate.R
import com.luck.picture.lib.tools.ScreenUtils
import com.q.common_code.entity.Bean_ShopList
import com.q.jack_util.base.ActivityManager
import com.q.jack_util.kotlin.dp2px
import com.q.jack_util.kotlin.p

class Adapter_Shop_Screen2_ver(data: List<Bean_ShopList.DataBean.SearchAutoBean?>?) :
    BaseQuickAdapter<Bean_ShopList.DataBean.SearchAutoBean, BaseViewHolder>(R.layout.item_shop_screen_ver, data) {
    var mListener: AdapterView.OnItemClickListener? = null
    var selectPosition = -1
    var mMarLeft: Int = dp2px(25f)
    var mScreenWidth = ScreenUtils.getScreenWidth(ActivityManager.getInstance().topActivity)
    override fun convert(helper: BaseViewHolder, item: Bean_ShopList.DataBean.SearchAutoBean?) {
        item?.let {
            val mTv = helper.getView<TextView>(R.id.tv_gushi_top1)
            val view = helper.getView<ImageView>(R.id.iv_gushi_top2)
            mTv.text = it.auto_title

            // INVISIBLE rather than GONE keeps the image's space in the layout, so rows do not
            // shift when the selection moves.
            view.visibility = if (selectPosition == helper.layoutPosition) View.VISIBLE else View.INVISIBLE
            mTv.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    if (selectPosition == helper.layoutPosition) R.color.theme_color else com.q.jack_util.R.color.textcolor_black_2
                )
            )

            mTv.setOnClickListener {
                selectPosition = helper.p()
                notifyDataSetChanged()
                // The AdapterView argument is null and the id is always 0, so a listener can rely
                // only on the view and position.
                mListener?.onItemClick(null, mTv, selectPosition, 0)
            }
        }
    }
}
