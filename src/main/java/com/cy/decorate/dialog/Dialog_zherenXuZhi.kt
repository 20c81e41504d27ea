/*
 * Shows an agreement dialog whose title and HTML body come from a network request, with a close
 * icon and two buttons. setData configures the window, starts the request and wires the clicks.
 * Close reports through mDismissListener. Both buttons dismiss and report through mListener, and
 * the second button first saves today's date as seen in GMT+8 into MMKV.
 */
package com.cy.decorate.dialog

import android.text.Html
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import butterknife.ButterKnife
import com.jack.ma.decorate.R
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.Bean_Zheren
import com.q.jack_util.Const
import com.q.jack_util.MMKV_Util
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.dialog.Super_AlertDialog
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.kotlin.bindOptionalView
import com.q.jack_util.kotlin.t
import com.q.jack_util.weidgt.MyButton
import java.util.Calendar
import java.util.TimeZone

/**
 * isJiedan picks which agreement endpoint is requested, and fragment is passed both to the
 * superclass and to the request.
 */
class Dialog_zherenXuZhi(var isJiedan: Boolean, var fragment : BaseFragment? ,var mListener: OnClickDialogListener?) : Super_AlertDialog(R.style.AlertDialogStyle, com.q.jack_util.R.layout.dialog_zheren,fragment,fragment?.mActivity) {



    private val mTvTitle : TextView? by bindOptionalView(com.q.common_code.R.id.tv_title)
    private val mIvClose : ImageView? by bindOptionalView(R.id.iv_close)
    private val mTvXieyi : TextView? by bindOptionalView(com.q.jack_util.R.id.tv_xieyi)
    private val mBtXieyi1 : MyButton? by bindOptionalView(com.q.jack_util.R.id.bt_xieyi1)
    private val mBtXieyi2 : MyButton? by bindOptionalView(com.q.jack_util.R.id.bt_xieyi2)

    override fun setData() {

        mView?.let { ButterKnife.bind(this, it) }
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        setWindows(1f,0.8f,Gravity.CENTER)
        mIvClose?.setOnClickListener {
            dismiss()
            // The dialog is dismissed before the listener runs, and this path is separate from the
            // button callbacks.
            mDismissListener?.onClikc()
        }
        // The request starts while the dialog is being set up, so the texts from the layout show
        // until a successful response replaces them.
        getHttp()
        mBtXieyi1?.setOnClickListener {
            dismiss()
            mListener?.onClikc(true)
        }

        mBtXieyi2?.setOnClickListener {
            //month获取的月份是从0到11，所以月份的值要+1
            //获得当前时间的时间信息
            val c = Calendar.getInstance()
            // The zone is fixed, so 23:30 UTC on Jan 31 is stored as Feb 1 whatever the device
            // zone.
            c.timeZone = TimeZone.getTimeZone("GMT+8:00")
            //当前年份
            val year = c.get(Calendar.YEAR)
            //当前月份
            val month = c.get(Calendar.MONTH) + 1
            //当前月份中的日期
            val day = c.get(Calendar.DATE)


            // Month is stored as 1 to 12 because of the +1 above.
            MMKV_Util.setInt(Const.Key.KEY_RECEIPT_TIME_YEAR,year)
            MMKV_Util.setInt(Const.Key.KEY_RECEIPT_TIME_MONTH,month)
            MMKV_Util.setInt(Const.Key.KEY_RECEIPT_TIME_DAY,day)


            dismiss()
            mListener?.onClikc(false)

        }
    }

    private fun getHttp() {

        HttpUtil().setRequest( fragment,if (isJiedan)HttpMap.masterAgreeMent else HttpMap.orderAgreeMent)
                .startFragmentMap(object : HttpListener<Bean_Zheren>() {
                    override fun on_StateSuccess(url: String?, bean: Bean_Zheren?) {
                        val data = bean?.data
                        // A null bean or null data leaves both texts unchanged.
                        data?.let {
                            // The content is rendered as HTML, not as plain text.
                            mTvXieyi.t(Html.fromHtml(it.content))
                            mTvTitle.t(it.title)
                        }

                    }
                })
    }

    var mDismissListener : onMyDismissListener ? = null
    interface onMyDismissListener{
        fun onClikc()
    }
    interface OnClickDialogListener{
        /**
         * isButton1 is true for the first button and false for the second, which has saved the
         * date by then.
         */
        fun onClikc(isButton1: Boolean)
    }
}
