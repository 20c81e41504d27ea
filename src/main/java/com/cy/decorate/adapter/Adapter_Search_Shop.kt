/*
 * Fills each row of the store search list from a result bean: logo, star rating, name, management
 * type and a type tag. Tapping a row opens that store's detail page through the hosting fragment.
 */
package com.cy.decorate.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cy.decorate.module1_decorate.shop.Fragment1_Store_Detail
import com.jack.ma.decorate.R
import com.q.common_code.entity.Bean_Search_Shop
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.image.Image_Util
import com.q.jack_util.weidgt.MyStarBar

class Adapter_Search_Shop(var data1: BaseFragment?, data: MutableList<Bean_Search_Shop.DataBean.ListBean>?) : BaseQuickAdapter<Bean_Search_Shop.DataBean.ListBean, BaseViewHolder>(R.layout.item_favorite_son2, data){
    override fun convert(helper: BaseViewHolder, item: Bean_Search_Shop.DataBean.ListBean?) {
       if(item!=null){
           Image_Util.simpleLoad(item.store_logo,helper.getView<ImageView>(R.id.iv_item_farovite2),false)
           // The star value is converted to Float before it is handed to the star bar.
           helper.getView<MyStarBar>(R.id.star_item_farovite2).setStarRating(item.star.toFloat())
           helper .setText(R.id.tv_item_farovite2_name,item.store_name)
               .setText(R.id.tv_item_farovite2_size,item.management_type) //内容
                   .setText(R.id.tv_farovite2_type,if (item.store_type == 1) "商家" else "工厂")
           // Uses the same store_type test as the label: 1 gets the red stroke and anything else
           // gets the yellow one.
           helper.setBackgroundRes(R.id.tv_farovite2_type, if (item.store_type == 1) com.q.jack_util.R.drawable.stroke_favorite2_red else com.q.jack_util.R.drawable.stroke_favorite2_yellow)

          // If data1 is null, the tap does nothing.
          helper.itemView.setOnClickListener {data1?.baseStart(Fragment1_Store_Detail.newInstance(item.id))  }//商铺详情
       }
    }

}
