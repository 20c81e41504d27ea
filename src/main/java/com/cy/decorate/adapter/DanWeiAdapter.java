/*
 * Lists unit options from Bean_DanWei and shows each option's name in the row's tv_name; this
 * adapter sets no click handling.
 */
package com.cy.decorate.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jack.ma.decorate.R;
import com.q.common_code.entity.Bean_DanWei;

public class DanWeiAdapter extends BaseQuickAdapter<Bean_DanWei.DataBean, BaseViewHolder> {
    public DanWeiAdapter() {
        super(R.layout.item_danwei);
    }

    @Override
    protected void convert(BaseViewHolder helper, Bean_DanWei.DataBean item) {
        helper.setText(R.id.tv_name, item.getName());
    }
}
