/*
 * Shows project cases: name, time, an address built from region fields, the detailed address and a
 * four-column image grid. mIsCanEdit controls whether ll_hhh is shown. Edit opens
 * Fragment4_Project_Add with the case's id and data through mFragment.baseStart. Delete asks for
 * confirmation in a popup, then toDelete sends the delete request. When the request succeeds, the
 * row with the matching id is removed from the list.
 */
package com.cy.decorate.adapter

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cy.decorate.module4_me.Fragment4_Project_Add
import com.jack.ma.decorate.R
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.BaseBean
import com.q.common_code.entity.Bean_Project_List
import com.q.common_code.helper.PopUp_Helper
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BaseMethod_Helper
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener

class Adapter_Fragment4_PojectList(var mIsCanEdit: Boolean, var mFragment: BaseFragment?, data: List<Bean_Project_List.DataBeanX.DataBean>?) : BaseQuickAdapter<Bean_Project_List.DataBeanX.DataBean, BaseViewHolder>(R.layout.item_project_list, data) {
    override fun convert(helper: BaseViewHolder, item: Bean_Project_List.DataBeanX.DataBean?) {

        if (item == null) return

        helper.setText(R.id.tv_item_project_list_name, item.case_name)
        helper.setText(R.id.tv_item_project_list_time, item.case_time)
        // The parts are joined with no separator, so province "A", city "B" and area "C" display
        // as "ABC".
        helper.setText(R.id.tv_item_project_list_address, "${item.province}${item.city}${item.area}")
        // setGone shows ll_hhh when mIsCanEdit is true and hides it (GONE) when false.
        helper.setGone(R.id.ll_hhh, mIsCanEdit)
        helper.setText(R.id.tv_item_project_list_address2, item.address)

        val mRecyclerView = helper.getView<RecyclerView>(R.id.rcv_item_project_list)
        mRecyclerView?.let {
            // Reading the width inside post lets the RecyclerView be laid out first. Without it, a
            // view that has not been measured yet would report a width of 0.
            it.post {
                it.setNestedScrollingEnabled(false)
                val mAdapter = Adapter_Common_ImageList(it.width, 4f, item.image)
                BaseMethod_Helper.bindRecycleview(mRecyclerView, mAdapter, GridLayoutManager(mContext, 4))
                // With no images the grid stays blank instead of showing the adapter's empty view.
                mAdapter.isUseEmpty(false)
            }
        }

        helper.getView<TextView>(R.id.tv_item_projectlist_edit)?.setOnClickListener {
            mFragment?.baseStart(Fragment4_Project_Add.newInstance(item.id, item))
        }

        helper.getView<TextView>(R.id.tv_item_projectlist_delete)?.setOnClickListener {
            // mContext is cast to Activity, so this adapter must be built with an Activity context
            // or the cast throws.
            PopUp_Helper.show2ButtonSimple(mContext as Activity, "是否删除此案例?", object : PopUp_Helper.pupUpListener {
                override fun isRight(isRight: Boolean) {
                    if (isRight) {
                        toDelete(item.id)
                    }
                }
            })
        }
    }

    /**
     * 删除案例
     */
    fun toDelete(id: Int) {
        // The request is tied to mFragment, and the callback only handles the success state.
        HttpUtil()
                .setRequest(mFragment, HttpMap.deleteProject(id))
                .startFragmentMap(object : HttpListener<BaseBean?>() {
                    override fun on_StateSuccess(url: String?, bean: BaseBean?) {
                        // The row is found again by id, not by a saved position, because the list
                        // may change while the request is pending. If no row matches, indexOfFirst
                        // returns -1 and nothing is removed.
                        val index = data.indexOfFirst { it.id == id }
                        if (index >= 0) remove(index)
                    }
                })
    }
}
