/*
 * Binds worker profile cards with name, age, rating, seniority, skill and avatar, and draws
 * divider lines based on each card's layout position. The count passed to the constructor marks
 * which positions are the last two, so it has to equal the number of bound items.
 */
package com.cy.decorate.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cy.decorate.csx.ImageUtil;
import com.jack.ma.decorate.R;
import com.q.common_code.entity.Bean_Home_Page_New;

public class HomeMasterAdapter extends BaseQuickAdapter<Bean_Home_Page_New.DataBeanX.MasterBean, BaseViewHolder> {
    /**
     * Nothing in this class changes total after construction, so the bottom dividers follow the
     * count given at creation.
     */
    private int total;

    public HomeMasterAdapter(int total) {
        super(R.layout.item_home_master);
        this.total = total;
    }

    @Override
    protected void convert(BaseViewHolder helper, Bean_Home_Page_New.DataBeanX.MasterBean item) {
        helper.setText(R.id.tv_name, item.getName());

        helper.setText(R.id.tv_year, item.getAge()+"岁");

        // The rating is shown as a percentage in brackets, for example rate 98 gives "(好评98%)".
        helper.setText(R.id.tv_haoping, "(好评"+item.getRate()+"%)");
        helper.setText(R.id.tv_work_year, "工龄："+item.getSeniority()+"年");

        helper.setText(R.id.tv_gongzong, item.getSkill());



        // Even positions (0, 2, 4 …) show the left line and odd positions hide it.
        if(helper.getLayoutPosition()%2==0){
            helper.setGone(R.id.line_left, true);
        }else {
            helper.setGone(R.id.line_left, false);
        }

        // The last two items have no bottom divider
        if(helper.getLayoutPosition()==total-1||helper.getLayoutPosition()==total-2){
            helper.setGone(R.id.line_bottom, false);
        }else {
            helper.setGone(R.id.line_bottom, true);
        }
        ImageView logo = helper.getView(R.id.iv_icon);
        ImageUtil.loadImage(item.getHeadimg(),logo);

    }
}
