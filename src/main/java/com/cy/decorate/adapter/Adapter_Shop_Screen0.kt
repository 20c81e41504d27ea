/*
 * Shows city filter chips with a single selection kept in selectPosition. Each bind compares the
 * row's layout position with selectPosition to choose a theme background with white text or a gray
 * background with dark text. A click stores the new position, redraws every row so only one chip
 * stays highlighted, and then reports the position to mListener.
 */
package com.cy.decorate.adapter

import android.widget.AdapterView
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
import io.reactivex.annotations.Nullable

/**
 * The constructor accepts a list whose elements may be null, and convert skips those rows.
 */
class Adapter_Shop_Screen0(@Nullable data: List<Bean_ShopList.DataBean.SearchCityBean?>?) :
        BaseQuickAdapter<Bean_ShopList.DataBean.SearchCityBean, BaseViewHolder>(
                R.layout.item_shop_screen,
                data
        ) {

    var mListener: AdapterView.OnItemClickListener? = null
    /**
     * The value -1 matches no layout position, so every chip starts out gray until the first
     * click.
     */
    var selectPosition = -1
    var mMarLeft = 25f.dp2px()

    var mScreenWidth = 0

    init{
        ActivityManager.getInstance().apply {
            // The screen width is read once, from the top activity when the adapter is built.
            mScreenWidth = ScreenUtils.getScreenWidth(topActivity)
        }
    }

    override fun convert(helper: BaseViewHolder, item: Bean_ShopList.DataBean.SearchCityBean?) {

        item?.apply {
            val mTv = helper.getView<TextView>(R.id.tv_gushi_top1)

            helper.itemView?.apply {
                // Each bind sets 10dp of padding on the left and right of the row and none on the
                // top and bottom.
                setPadding(10f.dp2px(), 0, 10f.dp2px(), 0)
            }

            mTv.text = item.city_name

            mTv.apply {
                setBackgroundResource(
                        if (selectPosition == helper.layoutPosition)
                            com.q.jack_util.R.drawable.shape_theme_radius5
                        else
                            com.q.jack_util.R.drawable.shape_gray_radius5
                )

                setTextColor(
                        ContextCompat.getColor(
                                mContext, if (selectPosition == helper.layoutPosition) R.color.white
                        else com.q.common_code.R.color.textcolor_black_3))

                setOnClickListener {
                    selectPosition = helper.p()
                    // A full notifyDataSetChanged is needed because the chip that was selected
                    // before must be rebound to turn gray again.
                    notifyDataSetChanged()

                    // The listener gets a null parent, the clicked TextView, the new
                    // selectPosition and an id of 0, so it must not rely on the parent view.
                    mListener?.onItemClick(null, mTv, selectPosition, 0)
                }
            }
        }
    }
}
