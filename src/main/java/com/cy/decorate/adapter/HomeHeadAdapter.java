/*
 * Binds the row of home-page module shortcuts. The bound item is never read: each layout position
 * from 0 to 7 gets a hard-coded title and icon. A position past 7 matches no case and keeps
 * whatever the holder showed before.
 */
package com.cy.decorate.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jack.ma.decorate.R;
import com.q.common_code.entity.Bean_Home_Page_New;

public class HomeHeadAdapter extends BaseQuickAdapter<Bean_Home_Page_New.DataBeanX.ModuleBean, BaseViewHolder> {
    public HomeHeadAdapter() {
        super(R.layout.item_home_head);
    }

    @Override
    protected void convert(BaseViewHolder helper, Bean_Home_Page_New.DataBeanX.ModuleBean item) {
        // Title and icon depend only on the position, not on the bound item
        switch (helper.getLayoutPosition()) {
            case 0:
                // The title id comes from the common_code module's R class while the icon id comes
                // from the app's R, so item_home_head must contain both views.
                helper.setText(com.q.common_code.R.id.tv_title, "建材");
                helper.setImageResource(R.id.iv_module, R.mipmap.icon_home_jiancai);

                break;
            case 1:
                helper.setText(com.q.common_code.R.id.tv_title, "五金");
                helper.setImageResource(R.id.iv_module, R.mipmap.icon_home_wujin);

                break;
            case 2:
                helper.setText(com.q.common_code.R.id.tv_title, "家居");
                helper.setImageResource(R.id.iv_module, R.mipmap.icon_home_jiaju);

                break;
            case 3:
                helper.setText(com.q.common_code.R.id.tv_title, "水暖");
                helper.setImageResource(R.id.iv_module, R.mipmap.icon_home_shuinuan);

                break;
            case 4:
                helper.setText(com.q.common_code.R.id.tv_title, "厨具");
                helper.setImageResource(R.id.iv_module, R.mipmap.icon_home_zhuju);

                break;
            case 5:
                helper.setText(com.q.common_code.R.id.tv_title, "维修");
                helper.setImageResource(R.id.iv_module, R.mipmap.icon_home_weixiu);

                break;
            case 6:
                helper.setText(com.q.common_code.R.id.tv_title, "配送");
                helper.setImageResource(R.id.iv_module, R.mipmap.icon_home_peisong);

                break;
            case 7:
                // Position 7 is the last slot and shows the "更多" entry with its own icon.
                helper.setText(com.q.common_code.R.id.tv_title, "更多");
                helper.setImageResource(R.id.iv_module, R.mipmap.icon_home_gengduo);

                break;
        }
    }
}
