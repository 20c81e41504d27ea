/*
 * Binds the left column of a two-level skill picker, one row per skill group name. A row's look
 * comes only from its item's check flag, so the caller must set the flags and refresh the adapter
 * to move the selection.
 */
package com.cy.decorate.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jack.ma.decorate.R;
import com.q.common_code.entity.Bean_SkillList;

public class Adapter_Select_Left extends BaseQuickAdapter<Bean_SkillList.DataBean, BaseViewHolder> {
    public Adapter_Select_Left() {
        super(R.layout.item_select_left);
    }

    @Override
    protected void convert(BaseViewHolder helper, Bean_SkillList.DataBean item) {
        helper.setText(com.q.common_code.R.id.tv_title, item.getName());
        // A checked row shows the view_left marker with theme-colored text on white. An unchecked
        // row hides the marker and uses grey text on a light background; each branch sets all
        // three, so a recycled row keeps no earlier state.
        if (item.isCheck()) {
            helper.setVisible(R.id.view_left, true);
            helper.setTextColor(com.q.common_code.R.id.tv_title, mContext.getResources().getColor(R.color.theme_color));
            helper.setBackgroundColor(com.q.common_code.R.id.tv_title, mContext.getResources().getColor(R.color.white));
        } else {
            helper.setVisible(R.id.view_left, false);
            helper.setTextColor(com.q.common_code.R.id.tv_title, mContext.getResources().getColor(com.q.common_code.R.color.color_8a8a8a));
            helper.setBackgroundColor(com.q.common_code.R.id.tv_title, mContext.getResources().getColor(com.q.common_code.R.color.color_F5F9FC));
        }
    }
}
