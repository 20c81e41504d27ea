/*
 * Binds the skill chips of a two-level skill picker and colors each chip from its own check flag.
 * The adapter keeps no selection state of its own, so every chip whose flag is set shows as
 * checked.
 */
package com.cy.decorate.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundViewDelegate;
import com.jack.ma.decorate.R;
import com.q.common_code.entity.Bean_SkillList;

public class Adapter_Select_Right extends BaseQuickAdapter<Bean_SkillList.DataBean.SkillBean, BaseViewHolder> {
    public Adapter_Select_Right() {
        super(R.layout.item_select_right);
    }

    @Override
    protected void convert(BaseViewHolder helper, Bean_SkillList.DataBean.SkillBean item) {
        helper.setText(com.q.common_code.R.id.tv_title, item.getName());
        // The chip's rounded background is drawn by the RoundRelativeLayout delegate, so its color
        // is set there and not with setBackgroundColor on the view.
        RoundViewDelegate delegate = ((RoundRelativeLayout) helper.getView(R.id.rll_item)).getDelegate();
        if (item.isCheck()) {
            delegate.setBackgroundColor(mContext.getResources().getColor(R.color.theme_color));
            helper.setTextColor(com.q.common_code.R.id.tv_title, mContext.getResources().getColor(R.color.white));
        } else {
            delegate.setBackgroundColor(mContext.getResources().getColor(com.q.common_code.R.color.color_e7e7e7));
            helper.setTextColor(com.q.common_code.R.id.tv_title, mContext.getResources().getColor(com.q.common_code.R.color.color_8a8a8a));
        }
    }
}
