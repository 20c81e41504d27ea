/*
 * Groups come from list and children from each group's lvShowList, and every row view is built in
 * code. The check states live in childIsSelector in the companion object, so all instances share
 * them and they outlive any one adapter; creating an adapter wipes and rebuilds them.
 */
package com.q.jack_util.dialog.adapter

import android.app.Activity
import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lljjcoder.style.custome_citythreelist.AbsCustomLvBean
import com.q.jack_util.Helper_Common
import com.q.jack_util.R

/**
 * 两级多选列表：组为 list 的每一项，子项为其 lvShowList。子项勾选状态存于 childIsSelector[组][子项]。
 */
class MultilevelAdapter(private val activity: Activity?, private val list: ArrayList<AbsCustomLvBean>?) : BaseExpandableListAdapter() {

    init {
        childIsSelector.clear()
        list?.forEachIndexed { group, bean ->
            childIsSelector[group] = HashMap<Int, Boolean>().apply { bean.lvShowList?.indices?.forEach { put(it, false) } }
        }
    }

    /** 清除全部勾选 */
    fun clear() {
        // Only existing keys are reset, and notifyDataSetChanged redraws the check boxes.
        childIsSelector.values.forEach { children -> children.keys.forEach { children[it] = false } }
        notifyDataSetChanged()
    }

    override fun getGroupCount() = list?.size ?: 0

    override fun getChildrenCount(groupPosition: Int) = list?.get(groupPosition)?.lvShowList?.size ?: 0

    override fun getGroup(groupPosition: Int): AbsCustomLvBean? = list?.get(groupPosition)

    override fun getChild(groupPosition: Int, childPosition: Int): AbsCustomLvBean? = getGroup(groupPosition)?.lvShowList?.get(childPosition)

    override fun getGroupId(groupPosition: Int) = groupPosition.toLong()

    /**
     * Child ids repeat across groups, which fits hasStableIds returning false.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int) = childPosition.toLong()

    override fun hasStableIds() = false

    override fun isChildSelectable(groupPosition: Int, childPosition: Int) = true

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        // A recycled view is reused only if it is a TextView; padding, size and color are set only
        // when a new one is made.
        val tv = convertView as? TextView ?: TextView(activity ?: parent.context).apply {
            setPadding(dp(15f), dp(12f), dp(15f), dp(12f))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            setTextColor(ContextCompat.getColor(context, R.color.textcolor_black_1))
        }
        tv.text = getGroup(groupPosition)?.lvShowName
        return tv
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        // The holder is found through the tag that ChilViewHolder sets on its row, and holder.root
        // is what gets returned.
        val holder = convertView?.tag as? ChilViewHolder ?: ChilViewHolder(activity ?: parent.context)
        holder.name.text = getChild(groupPosition, childPosition)?.lvShowName
        // A missing group or child entry reads as unchecked.
        holder.checkBox.isChecked = childIsSelector[groupPosition]?.get(childPosition) == true
        return holder.root
    }

    /** 子项的一行：名称 + 勾选框(勾选框本身不接收点击，由列表的子项点击切换) */
    class ChilViewHolder(context: Context) {
        val root = LinearLayout(context)
        val name = TextView(context)
        val checkBox = CheckBox(context)

        init {
            root.gravity = Gravity.CENTER_VERTICAL
            root.setPadding(dp(30f), dp(8f), dp(15f), dp(8f))
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            name.setTextColor(ContextCompat.getColor(context, R.color.textcolor_black_2))
            // A clickable or focusable check box would take the touch, and the list's child click
            // would never fire.
            checkBox.isClickable = false
            checkBox.isFocusable = false
            // A width of 0 with weight 1 gives the name all the space left after the check box.
            root.addView(name, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            root.addView(checkBox)
            root.tag = this
        }
    }

    companion object {
        val childIsSelector: MutableMap<Int, MutableMap<Int, Boolean>> = HashMap()

        private fun dp(value: Float) = Helper_Common.dp2px(value)
    }
}
