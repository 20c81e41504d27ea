/*
 * Loads one goods item's detail over HTTP and writes it into the owning
 * Fragment_Request_Goods_Detail's views, and toggles that item's favorite state. requestGoods
 * fills the description web view, image banner, prices and store info, and stores mCollect_id,
 * mStoreId and mPhone on the fragment. toFavorite reads mCollect_id to choose between adding and
 * removing, so it depends on requestGoods having set it. mCollect_id is state shared across both
 * calls: a positive value means collected and 0 means not.
 */
package com.cy.decorate.module1_decorate.shop.model

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import com.cy.decorate.module1_decorate.shop.Fragment1_Shop_List
import com.cy.decorate.module1_decorate.shop.Fragment_Request_Goods_Detail
import com.jack.ma.decorate.R
import com.makeramen.roundedimageview.RoundedImageView
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.Bean_GoodsDetail
import com.q.common_code.entity.Bean_ToFavorite_Goods
import com.q.jack_util.base.BaseModel
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.image.Image_Util
import com.q.jack_util.kotlin.dp2px
import com.q.jack_util.kotlin.str2Double
import com.q.jack_util.kotlin.t
import com.q.jack_util.kotlin.toast_Short
import com.q.jack_util.weidgt.mzbanner.MZBannerView
import com.q.jack_util.weidgt.mzbanner.holder.MZHolderCreator
import com.q.jack_util.weidgt.mzbanner.holder.MZViewHolder

class Model_Goods_Detail : BaseModel<Fragment_Request_Goods_Detail>(){

    fun requestGoods(id : Int) {
        HttpUtil().setRequest(mFragment(),HttpMap.goodsDetail(id))
            .startFragmentMap(object :HttpListener<Bean_GoodsDetail>(){
                override fun on_StateSuccess(url: String?, mBean: Bean_GoodsDetail?) {
                    // A null bean or null data ends the callback here, so no view or field is
                    // changed.
                    val data=mBean?.data?:return
                    mFragment()?.apply {
                        val product_info=mBean.data.product_info?:return

                        mWebViewUtil?.initWebView(product_info.descriptions, null, true)
                        mCollect_id=product_info.collect_id
                        mStoreId=product_info.store_id
                        // The favorite button shows as selected only when the collect id is
                        // positive.
                        mTvGoodsFavorite?.isSelected=mCollect_id>0
                        mMzbGoodDetail?.setPages(data.product_info?.slider_image, object : MZHolderCreator<MZViewHolder<String>>{

                            override fun createViewHolder(): MZViewHolder<String>? {
                                return BannerViewHolder_GoodDetail(mMzbGoodDetail,false)
                            }

                        })
                        // The banner auto-advances every 4000 ms once its pages are set and start
                        // is called.
                        mMzbGoodDetail?.setDelayedTime(4000)
                        mMzbGoodDetail?.start()
                        // A price_max that converts to 0.0 shows one price, e.g. price "99" gives
                        // "¥99". Any other value shows a range, e.g. "¥99-199".
                        if (product_info.price_max.str2Double()==0.0){
                            mTvGoodsDRed.t("¥" + product_info.price)
                        }else{
                            mTvGoodsDRed.t("¥" + product_info.price + "-" + product_info.price_max)
                        }
                        mTvDanWei.t(product_info.unit_name)
                        mTvGoodsDGray.t("原价：" + product_info.ot_price)
                        // Setting the paint flags to strike-through marks the original price as
                        // crossed out.
                        mTvGoodsDGray?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
                        mTvGoodsDName?.t(product_info.product_name)
                        Image_Util.simpleLoad(product_info.store_logo, mIvGoodsDStore, false)
                        mTvGoodsDStoreName?.t(product_info.store_name)
                        mPhone=product_info.operator_phone
                    }
                }
            })
    }

    /**
     * misRound selects 10dp rounded corners; false gives square corners.
     */
    class BannerViewHolder_GoodDetail(var mBanner: MZBannerView<String>?, var misRound: Boolean) : MZViewHolder<String> {
        private var mImageView: RoundedImageView? = null

        override fun createView(context: Context): View {
            // The item layout comes from Fragment1_Shop_List.BANNER_ITEM and is inflated with no
            // parent.
            val view = LayoutInflater.from(context).inflate(Fragment1_Shop_List.BANNER_ITEM, null)
            mImageView = view.findViewById<RoundedImageView>(R.id.iv_banner_fragment1)

            if (misRound) {
                mImageView?.cornerRadius = 10f.dp2px().toFloat()
            } else {
                mImageView?.cornerRadius = 0f.dp2px().toFloat()
            }
            return view
        }

        override fun onBind(context: Context, position: Int, data: String?) {
            // If createView has not set the image view yet, nothing is loaded for this position.
            mImageView?.let { Image_Util.simpleLoad(data, it, false) }
        }

    }

    fun toFavorite(id: Int){
        // Not yet collected: add by goods id; otherwise remove by the existing collect id
        HttpUtil().setRequest(mFragment(),HttpMap.toFavorite_Goods(mFragment()?.mCollect_id==0,if (mFragment()?.mCollect_id==0){id}else mFragment()?.mCollect_id?:0))
            .startFragmentMap(object :HttpListener<Bean_ToFavorite_Goods>(){
                override fun on_StateSuccess(url: String?, mBean: Bean_ToFavorite_Goods?) {
                    val data=mBean?.data?:return
                    mFragment()?.apply {
                        // Flips the stored state. A collected item goes back to 0, and an
                        // uncollected one takes the new collect id from the response, e.g. 0
                        // becomes 57.
                        mCollect_id = if (mCollect_id != 0) 0 else data.collect_id
                        mTvGoodsFavorite?.isSelected=mCollect_id>0
                    }

                    // The message is chosen from the id after the flip, so 0 here means the item
                    // was just removed.
                    if (mFragment()?.mCollect_id==0){
                        data.toast_Short("已取消收藏")
                    }else{
                        data.toast_Short("收藏成功")
                    }
                }

            })
    }
}
