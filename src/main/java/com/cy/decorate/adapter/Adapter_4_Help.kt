/*
 * Lists help-centre entries as numbered titles and opens a Dialog_CommonHelp with the entry's
 * title and content when a row is tapped.
 */
package com.cy.decorate.adapter

import android.app.Activity
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jack.ma.decorate.R
import com.q.common_code.entity.Bean_HelpCenter2
import com.q.jack_util.dialog.Dialog_CommonHelp

class Adapter_4_Help(data: List<Bean_HelpCenter2.DataBeanX.DataBean>?) :
    BaseQuickAdapter<Bean_HelpCenter2.DataBeanX.DataBean, BaseViewHolder>(R.layout.item_help, data) {

    var selectPosition = 0
    override fun convert(helper: BaseViewHolder, item: Bean_HelpCenter2.DataBeanX.DataBean?) {
        if (item != null) {
            // Numbering is 1-based from the layout position, so the first row reads "1：" followed
            // by its title. setText returns the holder, which is how itemView is reached.
            var text_view2 = helper.setText(R.id.tv_setting_3, "${helper.layoutPosition + 1}：${item.help_title}")
            text_view2.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // mContext is cast to Activity, so the adapter needs an Activity context to
                    // show the dialog.
                    Dialog_CommonHelp(mContext as Activity?,
                        item.help_title,
                        item.help_content).show()
                }

            })
        }
    }
}
