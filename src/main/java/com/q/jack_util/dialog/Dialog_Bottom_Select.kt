/*
 * Bottom dialog that lists strings in a RecyclerView; tapping a row dismisses the dialog and
 * reports the row's position and text to the listener. Rows are bound in onCreate, after the
 * window is stretched to screen width and pinned to the bottom. The companion create methods wrap
 * a Kotlin lambda in the listener interface. An entry equal to the cancel text gets the theme
 * color and, when it is the last row, its own divider.
 */
package com.q.jack_util.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.q.jack_util.KeyBoradUtil
import com.q.jack_util.R
import com.q.jack_util.base.BaseActivity
import com.q.jack_util.base.BaseMethod_Helper

class Dialog_Bottom_Select : Dialog {

    private var mAdapter: Adapter_Option? = null

    private var mRecyclerView: RecyclerView? = null
    /**
     * Only the activity constructor sets this; a dialog built from a fragment passes null to the
     * keyboard call in show.
     */
    private var mActivity: Activity? = null
    private lateinit var strings: List<String>

    private lateinit var mImageListener: imageListener

    constructor(fragment: Fragment?, strings: List<String>, mImageListener: imageListener) : super(fragment?.getContext(), R.style.Theme_Dialog_From_Bottom) {
        this.strings = strings
        this.mImageListener = mImageListener
    }

    constructor(activity: Activity?, strings: List<String>, mImageListener: imageListener) : super(activity, R.style.Theme_Dialog_From_Bottom) {
        mActivity = activity
        this.strings = strings
        this.mImageListener = mImageListener
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_image)
        setCanceledOnTouchOutside(true)
        //设置宽度为屏幕宽度
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(outMetrics)
        val width = outMetrics.widthPixels
        val attributes = window!!.attributes
        attributes.width = width
        attributes.gravity = Gravity.BOTTOM
        // The attributes are assigned back so the new width and gravity take effect.
        window!!.attributes = attributes
        initView()
        // The adapter is bound after initView, so the RecyclerView has been looked up first.
        mAdapter = Adapter_Option(strings)
        BaseMethod_Helper.bindRecycleview_Default(mRecyclerView, mAdapter)
    }

    override fun show() {
        // Hides the soft keyboard of the owning activity before the dialog appears.
        KeyBoradUtil.closeKey(mActivity)
        super.show()

    }

    private fun initView() {
        mRecyclerView =  findViewById(R.id.rcv_dialog_coupon)

    }

    interface imageListener {
        fun onClick(position: Int, text: String?)
    }

    inner class Adapter_Option(data: List<String>?) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.wj_item_dialog_image, data) {

        val CANCEL_TEXT = "取消"

        override fun convert(helper: BaseViewHolder, item: String) {
            helper.setText(R.id.tv_dialog_image_text, item)
            // The second divider shows only under a last row equal to the cancel text. For
            // example, with [A, B, 取消], position 2 gives 2+1 == 3 and the text matches.
            helper.setGone(R.id.v_dialog_imgae2, helper.layoutPosition + 1 == mData.size && CANCEL_TEXT == item)
            // The regular divider shows on every row except the last.
            helper.setGone(R.id.v_dialog_imgae, helper.layoutPosition + 1 != mData.size)
            helper.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // Dismisses before notifying, and reads layoutPosition at click time instead
                    // of at bind time.
                    dismiss()
                    mImageListener.onClick(helper.layoutPosition, item)
                }

            })

            // The color is set in both branches because recycled holders keep the previous row's
            // color.
            if (CANCEL_TEXT == item) {
                helper.setTextColor(R.id.tv_dialog_image_text, ContextCompat.getColor(this@Dialog_Bottom_Select.context, R.color.theme_color))
            } else {
                helper.setTextColor(R.id.tv_dialog_image_text, ContextCompat.getColor(this@Dialog_Bottom_Select.context, R.color.textcolor_black_1))
            }


        }
    }

    companion object{
        /**
         * Both overloads adapt a (position, text) lambda to imageListener; this one keeps the
         * activity so show can close its keyboard.
         */
        fun create(mActivity: BaseActivity?, arr: ArrayList<String>,function: (position: Int, text: String?) -> Unit):Dialog_Bottom_Select {
            return Dialog_Bottom_Select(mActivity,arr,object :Dialog_Bottom_Select.imageListener{
                override fun onClick(position: Int, text: String?) {
                    function(position,text)
                }
            })
        }
        fun create(
            fragment: Fragment?,
            arr: ArrayList<String>,
            function: (position: Int, text: String?) -> Unit
        ): Dialog_Bottom_Select {
            return Dialog_Bottom_Select(fragment,arr,object :Dialog_Bottom_Select.imageListener{
                override fun onClick(position: Int, text: String?) {
                    function(position,text)
                }
            })

        }
    }



}
