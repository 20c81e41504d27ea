/*
 * Shows a list of review items handed in through the fragment arguments, with a count label and a
 * link to the full review list. newInstance stores the list under ARGS_BEAN and an id under "ID".
 * initView reads the list back, binds it to an adapter and prints its size. getData only wires the
 * "more" click, which opens Fragment1_Company_Evaluation_List with that id. After layout, the root
 * view is stretched to screen height when it is shorter than the screen.
 */
package com.cy.decorate.module1_decorate.company

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cy.decorate.adapter.Adapter_Fragment1_Decorate_Detail_vp3
import com.jack.ma.decorate.R
import com.q.common_code.entity.Bean_Pinglun
import com.q.common_code.util.WindowManagerUtil
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.kotlin.t

@BindLayout(R.layout.fragment_1_decorate_detail_vp3)
class Fragment1_Company_Detail_Vp3 : BaseFragment() {

    /**
     * Holds the review items from the arguments; after initView it is never null, because a
     * missing list becomes an empty one.
     */
    var mBean: ArrayList<Bean_Pinglun.DataBeanX.DataBean>? = null

    var mAdapter:Adapter_Fragment1_Decorate_Detail_vp3?=null
    @SuppressLint("SetTextI18n")
    override fun initView(mBundle: Bundle) {

        mView?.setBackgroundResource(R.color.white)

        // The empty fallback makes tv_size show "(0)" instead of "(null)" when newInstance got a
        // null list.
        mBean = mBundle.getParcelableArrayList<Bean_Pinglun.DataBeanX.DataBean>(ARGS_BEAN)?:ArrayList()

        view!!.findViewById<RecyclerView>(R.id.rcv_ddv1)?.isNestedScrollingEnabled=false

        // mAdapter stays null when mFragment is null, and in that case no adapter is bound to
        // rcv_ddv1.
        mAdapter = mFragment?.let {
            val adapter = Adapter_Fragment1_Decorate_Detail_vp3(it, mBean)
            bindRecycleview(view!!.findViewById<RecyclerView>(R.id.rcv_ddv1), adapter)
            adapter
        }

        view!!.findViewById<TextView>(R.id.tv_size).t(
            "(${mBean?.size})"
        )

        // 根布局高度不足一屏时拉伸到屏幕高度
        mView?.post(){
            // Posting defers this check until the view has been measured; read earlier, the height
            // would not reflect the layout yet.
            val screenResolutionHeight = WindowManagerUtil.getScreenResolutionHeight(mActivity)
            // Example: a root 900 px tall on a 1920 px screen becomes 1920 px, while a root
            // already 2400 px tall is left as is; a null mView counts as 0, but its null
            // layoutParams then change nothing.
            if(mView?.height?:0<screenResolutionHeight){
                val layoutParams =  (mView?.layoutParams)
                layoutParams?.height = screenResolutionHeight
                mView?.layoutParams =layoutParams
            }
        }
    }

    companion object {

        /**
         * Key shared by newInstance and initView; the setter is private, so only the companion can
         * change it.
         */
        var ARGS_BEAN = "BEAN"
            private set

        fun newInstance(
            id:Int,
            data: ArrayList<Bean_Pinglun.DataBeanX.DataBean>?
        ): Fragment1_Company_Detail_Vp3 {
            val vp2 = Fragment1_Company_Detail_Vp3()
            val bundle = Bundle()
            bundle.putParcelableArrayList(ARGS_BEAN, data)
            bundle.putInt("ID", id)
            vp2.arguments = bundle
            return vp2
        }
    }

    /**
     * The id is read from mBundle only when tv_more is tapped, not when the click is set.
     */
    override fun getData() {
        view!!.findViewById<TextView>(R.id.tv_more).setOnClickListener {
            baseStart(Fragment1_Company_Evaluation_List.newInstance(mBundle.getInt("ID")))
        }
    }
}
