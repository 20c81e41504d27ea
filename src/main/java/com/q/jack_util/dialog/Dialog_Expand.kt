/*
 * Shows a bottom dialog with an expandable two-level list where the user checks child items, then
 * hands back the checked names and ids through OnSelectItemListener. setData copies the groups
 * into rangeList, then init stamps each child with its group's lvShowId as parentId and wires up
 * the list, the buttons and the label. The child-click handler keeps rangeListSelected, the
 * adapter's childIsSelector map and the choice_areas text in step, and the confirm button reads
 * that text and list. isSingleSmall allows one child in total, isSingleBig allows many children
 * from one group, and with both false any mix is allowed.
 */
package com.q.jack_util.dialog

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.TextView
import com.lljjcoder.style.custome_citythreelist.AbsCustomLvBean
import com.q.jack_util.R
import com.q.jack_util.dialog.adapter.MultilevelAdapter
import com.q.jack_util.kotlin.t
import com.q.jack_util.kotlin.toast_Short

/**
 * 描述：多级选择框 可扩展
 */
class Dialog_Expand(
    var isSingleBig: Boolean,
    var isSingleSmall: Boolean,
    activity: Activity?,
    var mList: ArrayList<AbsCustomLvBean>?,
    var mCallBack: OnSelectItemListener?
) : Super_AlertDialog(R.style.Theme_Dialog_From_Bottom, R.layout.multi_select, null, activity) {

    /**
     * The two single-choice modes exclude each other, so constructing with both flags true fails
     * at once.
     */
    init {
        if (isSingleBig && isSingleSmall) {
            throw RuntimeException("You can't set up two to true value at the same time")
        }
    }

    //存放所有数据数组
    private var rangeList = ArrayList<AbsCustomLvBean>()

    //存放选中数据数组
    private var rangeListSelected = ArrayList<AbsCustomLvBean>()

    //单选时存储父级名字
    var mSingleFatherName : String? =null

    /**
     * The groups are copied into rangeList before init so that the click handlers can look up
     * children by position; a null mList leaves both empty.
     */
    override fun setData() {
        if (mList != null) {
            rangeList.addAll(mList!!)
        }
        init()
        setWindows(width = 1f, height = 0.75f, gravity = Gravity.BOTTOM)
    }

    private fun init() {
        // Each child gets its group's lvShowId as parentId, which the same-group check and the
        // parent-name lookup on confirm compare against.
        mList?.forEach {
            it.lvShowList?.forEach { itItem ->
                itItem.parentId = it.lvShowId
            }
        }

        val cancel = findViewById<View>(R.id.cancel) as Button
        val sure = findViewById<View>(R.id.sure) as Button
        val mSelectList = findViewById<TextView>(R.id.choice_areas)
        var selectIds :StringBuffer  = StringBuffer()
        mSelectList?.isSelected = true
        val exListView = findViewById<ExpandableListView>(R.id.exListView)
        exListView?.setGroupIndicator(null)
        val adapter = MultilevelAdapter(mActivity, mList)

        exListView?.setAdapter(adapter)
        exListView?.setOnGroupClickListener(object : ExpandableListView.OnGroupClickListener {
            override fun onGroupClick(
                parent: ExpandableListView,
                v: View,
                groupPosition: Int,
                id: Long
            ): Boolean {
                // Flips the group's isHead flag on each click; returning false lets the list still
                // expand or collapse the group.
                mList?.get(groupPosition)?.isHead =
                    mList != null && mList?.get(groupPosition) != null && mList?.get(groupPosition)?.isHead == false

                return false
            }
        })

        exListView?.setOnChildClickListener(object : ExpandableListView.OnChildClickListener {
            override fun onChildClick(
                parent: ExpandableListView,
                v: View,
                groupPosition: Int,
                childPosition: Int,
                id: Long
            ): Boolean {
                val viewHolder = v.tag as MultilevelAdapter.ChilViewHolder
                //获取响应的CheckBox
                val checkBox = viewHolder.checkBox
                //判断单选
                if (isSingleSmall) {
                    // In one-item mode, earlier choices are wiped from the adapter, the label and
                    // the list before the new item is toggled, so at most one child stays
                    // selected.
                    adapter.clear()
                    mSelectList?.t("")
                    rangeListSelected.clear()

                }

                //判断属于同一父级
                if (isSingleBig) {
                    if(rangeListSelected.size!=0){
                        // Only a click that would check a box is tested, and unchecking passes.
                        // Example: with a child of group 5 already chosen, clicking a child whose
                        // parentId is 7 shows a toast and leaves the box unchanged.
                        if (checkBox.isChecked.not()){
                        //和已选中的比较属于不属于同一父级
                        val pId=rangeListSelected[0]?.parentId
                        val rangeListId=mList?.get(groupPosition)?.lvShowList?.get(childPosition)?.parentId
                        if(pId!=rangeListId){
                            toast_Short("您只能在同一大类下选择")
                            return false
                        }}
                    }

                }


                // The box is toggled first, so isChecked below already holds the new state that is
                // stored in childIsSelector and decides between add and remove.
                viewHolder.checkBox.toggle()
                //修改选中项状态
                //改变CheckBox的状态
                MultilevelAdapter.childIsSelector[groupPosition]?.put(
                    childPosition,
                    checkBox.isChecked
                )

                //选中的话就添加到选中列表，反之移除出列表
                if (checkBox.isChecked) {
                    rangeList[groupPosition]?.lvShowList?.get(childPosition)?.let {
                        rangeListSelected.add(it)
                    }
                } else {
                    rangeList[groupPosition]?.lvShowList?.get(childPosition)?.let {
                        rangeListSelected.remove(it)
                    }
                }
                // The label is rebuilt from the whole list each time, joined by 、: choosing A then
                // B shows A、B, and unchecking A then leaves B.
                if (rangeListSelected.size == 0) {
                    mSelectList?.text = ""
                } else {
                    //显示已选中
                    for (index in rangeListSelected.indices) {
                        if (index == 0) {
                            mSelectList?.let {
                                val lvShowName = rangeListSelected[index]?.lvShowName
                                it.text = lvShowName
                            }
                        } else {
                            mSelectList?.let {
                                val lvShowName = rangeListSelected[index]?.lvShowName
                                it.append("、" + lvShowName)
                            }
                        }
                    }
                }
                return false
            }
        })


        cancel.setOnClickListener {
            dismiss()
        }

        sure.setOnClickListener {
            val text = mSelectList?.text.toString()
            // An empty label means nothing is selected, because the label is cleared whenever the
            // selection list empties.
            if (text=="") toast_Short("至少选择一个")
            else{
                //遍历id
                selectIds= StringBuffer()
                rangeListSelected.indices.forEach {
                    //等于0不添加分割符
                    if (it!=0) selectIds.append(",")

                    selectIds.append(rangeListSelected[it]?.lvShowId)
                }
                // In one-item mode the chosen child's parentId picks out its group, whose name is
                // kept in mSingleFatherName for the caller to read.
                if (isSingleSmall){
                    rangeList.forEach {
                        if (it.lvShowId==rangeListSelected[0]?.parentId) {
                            //给父级名字赋值
                            mSingleFatherName=it.lvShowName
                        }
                    }
                }
                mCallBack?.onSelect(text,selectIds.toString())
                dismiss()
            }
        }
    }

    interface OnSelectItemListener{
        fun onSelect(names : String ,ids : String)
    }
}
