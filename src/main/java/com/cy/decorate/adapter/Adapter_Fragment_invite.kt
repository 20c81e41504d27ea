/*
 * Binds each invite record to an item_invite row: the avatar is loaded with simpleLoad's flag set
 * to true, and the nickname and invite_time fill the two text views.
 */
package com.cy.decorate.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jack.ma.decorate.R
import com.q.common_code.entity.Bean_Invite
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.image.Image_Util

class Adapter_Fragment_invite(var baseFragment: BaseFragment, data: List<Bean_Invite.DataBean.ListBean>?) : BaseQuickAdapter<Bean_Invite.DataBean.ListBean, BaseViewHolder>(R.layout.item_invite, data) {


    override fun convert(helper: BaseViewHolder, item: Bean_Invite.DataBean.ListBean?) {
        // A null item leaves the recycled row untouched.
        item?.apply {
            Image_Util.simpleLoad(headimg,helper.getView(R.id.iv_item_black_head),true)
            helper
                    .setText(R.id.tv_item_black_name, nickname)
                    .setText(R.id.tv_item_black_good,this.invite_time)


        }
    }
}
