/*
 * Shows a full-width bottom sheet for picking where a withdrawal goes: WeChat, one row per saved
 * bank card, or adding a new card. The adapter is built empty in onCreate, and each call to show()
 * fetches the card list again and replaces the rows. Adapter_Target keeps the selected id and
 * draws a check mark on the matching row. A tap dismisses the dialog and reports the row's id,
 * icon and label through imageListener. setId only takes effect once onCreate has created the
 * adapter.
 */
package com.q.common_code.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.q.common_code.R
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.Bean_BankList
import com.q.jack_util.KeyBoradUtil
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BaseMethod_Helper
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.image.Image_Util
import java.util.ArrayList

class Dialog_Bottom_WithDraw(private val mActivity: Activity?, private val mFragment: BaseFragment?, internal val mImageListener: imageListener) : Dialog(mActivity, R.style.Theme_Dialog_From_Bottom) {
    private var mRecyclerView: RecyclerView? = null
    private var mAdapter: Adapter_Target? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_with)
        setCanceledOnTouchOutside(true)
        // Sizes the window to the full screen width and docks it to the bottom edge.
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        manager.defaultDisplay.getMetrics(dm)
        val width = dm.widthPixels
        val attributes = window.attributes
        attributes.width = width
        attributes.gravity = Gravity.BOTTOM
        window.attributes = attributes
        initView()
        // Starts with no data; rows come only from the request made in show().
        mAdapter = Adapter_Target(null)
        BaseMethod_Helper.bindRecycleview_Default(mRecyclerView, mAdapter)
    }

    /**
     * The keyboard is closed before showing so it does not cover the sheet.
     */
    override fun show() {
        KeyBoradUtil.closeKey(mActivity)
        super.show()
        HttpUtil().setRequest(mFragment, HttpMap.bankCard()).startFragmentMap(object : HttpListener<Bean_BankList>() {
            override fun on_StateSuccess(url: String?, bean: Bean_BankList?) {
                // Clears the previous rows so cards from an earlier show() do not linger while the
                // new list is built.
                if (mAdapter != null) {
                    mAdapter?.setNewData(null)
                }
                val list = ArrayList<Bean>()
                list.add(Bean(WECHAT, R.drawable.icon_wechat, "微信支付", ""))
                // A null response or null data gives an empty list, leaving just the WeChat and
                // add-card rows.
                val list1: MutableList<Bean_BankList.DataBean> = if (bean == null) ArrayList() else bean.data ?: ArrayList()
                for (dataBean in list1) {
                    // Keeps the last four characters, e.g. "6222001234" becomes "1234"; a number
                    // of four or fewer characters is shown whole.
                    val substring = if (dataBean.bank_card.length > 4) dataBean.bank_card.substring(dataBean.bank_card.length - 4) else dataBean.bank_card
                    list.add(Bean(dataBean.id, dataBean.image, dataBean.bank, "（$substring）"))
                }
                // The add-card row is always appended last, which the adapter relies on when it
                // tests for the last position.
                list.add(Bean(ADD_BANK, R.mipmap.add, "添加银行卡", ""))
                mAdapter?.setNewData(list)
            }
        })
    }

    private fun initView() {
        mRecyclerView = findViewById(R.id.rcv_dialog_coupon)
        findViewById<View>(R.id.iv_close).setOnClickListener { v -> dismiss() }
    }

    /**
     * Has no effect before onCreate, because mAdapter is still null then.
     */
    fun setId(id: Int) {
        mAdapter?.selectId = id
        mAdapter?.notifyDataSetChanged()
    }

    interface imageListener {
        fun onClick(id: Int, icon: Any?, text: String?)
    }

    internal inner class Adapter_Target(data: List<Bean>?) : BaseQuickAdapter<Bean, BaseViewHolder>(R.layout.wj_item_dialog_withdraw, data) {
        /**
         * Starts at WECHAT, so the WeChat row is checked until another id is set.
         */
        var selectId = WECHAT//初始化选中的id

        override fun convert(helper: BaseViewHolder, item: Bean) {
            helper.setText(R.id.tv_withdraw_dialog_name, item.title1 + item.title2)
            Image_Util.simpleLoad(item.icon, helper.getView(R.id.iv_withdraw_dialog), false)

            val ivDialog = helper.getView<ImageView>(R.id.iv_dialog)
            ivDialog.setImageResource(if (selectId == item.id) R.mipmap.zhifufangshi_icon_xuanzhong_dagou else R.mipmap.zhifufangs_moren)


            // A row is last when its position plus one equals the row count; with three rows,
            // position 2 is last.
            val last = helper.layoutPosition + 1 == mData.size
            if (last) {
                // Replaces the check or empty icon set just above, so the add-card row shows an
                // arrow instead.
                helper.getView<ImageView>(R.id.iv_dialog).setImageResource(R.drawable.fragmentation_ic_right)
            }
            // The divider is shown on every row except the last.
            helper.setGone(R.id.v_dialog_withdraw, !last)

            // The selection is updated before dismissing, so the check mark is already in place
            // the next time the sheet opens.
            helper.itemView.setOnClickListener { view ->
                selectId = item.id
                notifyDataSetChanged()
                dismiss()
                if (last) {
                    mImageListener.onClick(ADD_BANK, item.icon, item.title1 + item.title2)
                    return@setOnClickListener
                }
                mImageListener.onClick(item.id, item.icon, item.title1 + item.title2)
            }
        }
    }


    /**
     * The label shown in a row is title1 followed by title2.
     */
    class Bean(var id: Int,
               var icon: Any,
               var title1: String, title2: String) {
        var title2 = ""

        init {
            this.title2 = title2
        }
    }

    /**
     * Fixed negative ids for the non-card rows, stored in Bean.id alongside the card ids from the
     * server.
     */
    companion object {
        const val WECHAT = -1
        const val ALI = -2
        const val ADD_BANK = -3
    }
}
