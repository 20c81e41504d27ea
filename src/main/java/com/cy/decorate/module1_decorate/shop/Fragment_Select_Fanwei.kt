/*
 * Shows a three-level picker of scope items, fetches the full tree from the server and hides
 * entries the caller has already chosen. The caller passes its current selections under CODE_LIST,
 * and initAdapter collects their descendant ids into mIdList. getData loads the tree, stamps each
 * node with its parent id, removes nodes whose id is in mIdList, and fills the three lists along
 * the first branch. Clicking a level-1 item refills levels 2 and 3, and clicking a level-2 item
 * refills level 3. The button returns the selected level-2 bean, with its children replaced by the
 * values in the third adapter's mArray, through setFragmentResult and then pops.
 */
package com.cy.decorate.module1_decorate.shop

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.util.SparseArray

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cy.decorate.adapter.Adapter_fanwei_group
import com.cy.decorate.adapter.Adapter_fanwei_single
import com.jack.ma.decorate.R
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.Bean_Fanwei
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.kotlin.bindOptionalView
import com.q.jack_util.weidgt.MyButton

@BindLayout(R.layout.fragment_select_fanwei)
class Fragment_Select_Fanwei : BaseFragment() {
    private val mRcvDdv1 by bindOptionalView<RecyclerView>(com.jjly.jianjialiye.R.id.rcv_ddv1)
    private val mRcvDdv2 by bindOptionalView<RecyclerView>(com.jjly.jianjialiye.R.id.rcv_ddv2)
    private val mRcvDdv3 by bindOptionalView<RecyclerView>(com.jjly.jianjialiye.R.id.rcv_ddv3)
    private val mBtAddd by bindOptionalView<MyButton>(R.id.bt_addd)
    var mAdapter1: Adapter_fanwei_single? = null
    var mAdapter2: Adapter_fanwei_single? = null
    var mAdapter3: Adapter_fanwei_group? = null
    /**
     * Used as a set of ids, with each key stored as its own value, so a non-null lookup means the
     * id was already chosen.
     */
    var mIdList: SparseArray<Int> = SparseArray()
    override fun initView(mBundle: Bundle) {
        settitleText("经营范围", "")
        mView?.setBackgroundResource(R.color.white)
        initAdapter()
        mBtAddd?.setOnClickListener {
            // When the third adapter's mArray is empty, only a prompt is shown and no result is
            // returned.
            if (mAdapter3?.mArray?.size() == 0) {
                toastShort("请选择产品信息")
                return@setOnClickListener
            }
            val bundle = Bundle()
            val selectBean = mAdapter2?.getSelectBean()
            // The bean's old children are cleared first, so the result carries only the level-3
            // values from mArray and not the server's full child list.
            selectBean?.children?.clear()
            for (i in 0 until mAdapter3?.mArray!!.size()) {
                selectBean?.children?.add(mAdapter3?.mArray?.valueAt(i))
            }
            bundle.putParcelable(RESULT_BEAN, selectBean)
            setFragmentResult(Activity.RESULT_OK, bundle)
            pop()
        }
    }

    @SuppressLint("CheckResult")
    override fun getData() {
        HttpUtil().setRequest(mFragment, HttpMap.fanwei(null)).startFragmentMap(object : HttpListener<Bean_Fanwei>() {
            override fun on_StateSuccess(url: String?, bean: Bean_Fanwei?) {
                /**
                 * 去重
                 */
                fun findAndRemoveCode(list: ArrayList<Bean_Fanwei.DataBean>?, fatherBean: Bean_Fanwei.DataBean?) {
                    //递归前list存在性检查
                    if (list == null) {
                        return
                    }
                    // Walks backwards so that removeAt(i) never shifts an entry still to be
                    // visited; in a list of 3, removing index 2 leaves indexes 1 and 0 in place.
                    var i = list.size - 1
                    while (i >= 0) {
                        val currentBean = list[i]
                        if (currentBean != null) {
                            if(fatherBean!=null){
                                currentBean.fatherId = fatherBean!!.id.toInt()
                            }
                            // Recursion runs before the removal check, so descendants are stamped
                            // and filtered even when their parent is then removed.
                            if (currentBean.children != null && currentBean.children!!.isNotEmpty()) {
                                findAndRemoveCode(currentBean.children, currentBean)
                            }
                            if (mIdList[currentBean.id.toInt()] != null) {
                                list.removeAt(i)
                            }
                        }
                        --i
                    }
                }
                bean?.data?.forEach { it.children }
                findAndRemoveCode(bean?.data as ArrayList<Bean_Fanwei.DataBean>?, null)
                // If filtering leaves nothing, the three lists keep whatever data they held
                // before.
                if (bean?.data.isNullOrEmpty()) {
                    return
                }
                mAdapter1?.setNewData(bean?.data)
                // Preselects the first branch: level 2 gets the first top-level item's children,
                // and level 3 gets the children of that list's first entry.
                val fanweiBean = bean?.data?.get(0)?.children
                if (fanweiBean != null) {
                    mAdapter2?.setNewData(fanweiBean)
                    if (fanweiBean.size > 0) {
                        fanweiBean[0]?.run {
                            mAdapter3?.setNewData(children)
                        }
                    }
                }
            }
        })
    }

    private fun initAdapter() {
        // Clearing first keeps ids from an earlier call out of the filter.
        mIdList?.clear()
        val parcelableArrayList: ArrayList<Bean_Fanwei.DataBean> = mBundle.getParcelableArrayList(CODE_LIST)
        /**
         * 收集已选范围的ID
         */
        fun findAndRemoveCode(list: ArrayList<Bean_Fanwei.DataBean>?) {
            //递归前list存在性检查
            if (list == null) {
                return
            }

            list.forEach { currentBean ->
                if (currentBean.children?.isNotEmpty() == true) {
                    findAndRemoveCode(currentBean.children)
                }
                // Children are recorded before their parent. Example: passing
                // [A{children:[B{children:[C]}]}] stores C and then B.
                mIdList.put(currentBean.id.toInt(),currentBean.id.toInt())
            }
        }

        // Only children of the passed top-level entries are collected, so a top-level id itself is
        // never added and top-level items are not filtered out.
        parcelableArrayList?.forEach {
            if (it.children?.isNotEmpty() == true) {
                findAndRemoveCode(it.children)
            }
        }
        //------------- 一级菜单 -----
        val adapter1 = Adapter_fanwei_single(null)
        bindRecycleview(mRcvDdv1, adapter1, GridLayoutManager(mActivity, 4))
        adapter1.setOnItemClickListener { adapter, view, position ->
            adapter1.selectPosition = position
            adapter1.notifyDataSetChanged()
            mAdapter2?.selectPosition = 0
            if (adapter1.data.isNullOrEmpty()) {
                mAdapter2?.setNewData(null)
            } else {
                mAdapter2?.setNewData(adapter1.data?.get(adapter1.selectPosition)?.children)
            }
            // Values collected under the previous branch are dropped so that they are not returned
            // with a different level-2 bean.
            mAdapter3?.mArray?.clear()
            if (mAdapter2?.data.isNullOrEmpty()) {
                mAdapter3?.setNewData(null)
            } else {
                mAdapter3?.setNewData(mAdapter2?.data?.get(0)?.children)
            }
        }
        mAdapter1 = adapter1

        //------------- 二级菜单 -----
        val adapter2 = Adapter_fanwei_single(null)
        bindRecycleview(mRcvDdv2, adapter2, GridLayoutManager(mActivity, 4))
        adapter2.setOnItemClickListener { adapter, view, position ->
            adapter2.selectPosition = position
            adapter2.notifyDataSetChanged()
            mAdapter3?.mArray?.clear()
            mAdapter3?.setNewData(mAdapter2?.data?.get(adapter2.selectPosition)?.children)
        }
        mAdapter2 = adapter2

        //------------- 三级菜单 -----
        val adapter3 = Adapter_fanwei_group(null)
        bindRecycleview(mRcvDdv3, adapter3, GridLayoutManager(mActivity, 4))
        mAdapter3 = adapter3
    }

    companion object{
        /**
         * Stores the caller's current selections under CODE_LIST, which initAdapter reads back
         * from mBundle.
         */
        fun newInstance(list:ArrayList<Bean_Fanwei.DataBean>): Fragment_Select_Fanwei {
            val fragment = Fragment_Select_Fanwei()
            val bundle = Bundle()
            bundle.putParcelableArrayList(CODE_LIST, list)
            fragment.arguments = bundle
            return fragment
        }
        val CODE_LIST = "CXS"
        val RESULT_BEAN = "caz2f"
        val REQUEST_CODE = 1105
    }
}
