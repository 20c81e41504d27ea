/*
 * Shows a store's detail page: it reads the store id from the fragment arguments, loads the
 * store's data over HTTP and fills a header with the name, type badge, star rating, notice text,
 * logo and a blurred copy of the logo, then builds two tabbed child pages from the same data. An
 * app bar offset listener swaps the top-bar icons and fades in a title background as the header
 * collapses. The favorite and share buttons send their own requests. mFavoriteId is shared by the
 * load, the scroll listener and the favorite toggle: non-zero means the store is favorited and
 * also holds the id used to remove that favorite.
 */
package com.cy.decorate.module1_decorate.shop

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.request.transition.Transition
import com.cy.decorate.helper.BlurBitmap
import com.cy.decorate.helper.Helper_Share
import com.google.android.material.appbar.AppBarLayout
import com.jack.ma.decorate.R
import com.makeramen.roundedimageview.RoundedImageView
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.Bean_Store_Detail
import com.q.common_code.entity.Bean_Store_Share
import com.q.common_code.entity.Bean_ToFavorite_Goods
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.image.Image_Util
import com.q.jack_util.kotlin.bindOptionalView
import com.q.jack_util.kotlin.t
import com.q.jack_util.kotlin.textColor
import com.q.jack_util.kotlin.toast_Short
import com.q.jack_util.kotlin.str2Float
import com.q.jack_util.tablayout.TabLayout_Helper
import com.q.jack_util.weidgt.MyStarBar
import com.q.jack_util.weidgt.NoScrollViewPager

import kotlin.math.abs

import net.lucode.hackware.magicindicator.MagicIndicator

@BindLayout(R.layout.fragment_1_store_detail2)
class Fragment1_Store_Detail : BaseFragment() {
    private val mIvSrc: ImageView? by bindOptionalView(R.id.iv_src)
    private val mTvStoreName: TextView? by bindOptionalView(R.id.tv_store_name)
    private val mTvStoreType: TextView? by bindOptionalView(R.id.tv_store_type)
    private val mStarStoreDetail: MyStarBar? by bindOptionalView(R.id.star_store_detail)
    private val mTvStoreGonggao1: TextView? by bindOptionalView(R.id.tv_store_gonggao1)
    private val mTvStoreGonggao2: TextView? by bindOptionalView(R.id.tv_store_gonggao2)
    private val mClCompanyBg: ConstraintLayout? by bindOptionalView(R.id.cl_company_bg)
    private val mCvStoreTop: CardView? by bindOptionalView(R.id.cv_store_top)
    private val mIvStoreIcon: RoundedImageView? by bindOptionalView(R.id.iv_store_icon)
    private val mMagicCompanyMessage: MagicIndicator? by bindOptionalView(R.id.magic_company_message)
    private val mVpCompanyMessage: NoScrollViewPager? by bindOptionalView(R.id.vp_company_message)
    private val mCollapsingSon: RelativeLayout? by bindOptionalView(R.id.collapsing_son)
    private val mVBgbg: View? by bindOptionalView(R.id.v_bgbg)
    private val mTvFrontTitle: TextView? by bindOptionalView(R.id.tv_title_front)

    /**
     * Sets up the transparent app bar with white icons, which is the expanded-header look that the
     * offset listener later restores at offset 0, and wires the share, favorite and search
     * buttons.
     */
    override fun initView(mBundle: Bundle) {
        settitleText("","")
        mTvFrontTitle?.visibility=View.GONE
        mView?.setBackgroundResource(R.color.white)
        // Bundle.getInt returns 0 when "ID" is absent, so a fragment not built through newInstance
        // requests store 0.
        mId = mBundle?.getInt("ID")!!
        mBase_AppBar?.setBackgroundResource(com.q.jack_util.R.color.transparent)
        mBase_back?.setCompoundDrawablesWithIntrinsicBounds(com.q.jack_util.R.drawable.ic_arrow_back_white_24dp, 0, 0, 0)
        initNestView()

        mBase_Title2?.setCompoundDrawablesWithIntrinsicBounds(com.q.jack_util.R.drawable.bitmap_white_share, 0, 0, 0)
        mBase_Title3?.setCompoundDrawablesWithIntrinsicBounds(com.q.jack_util.R.drawable.bitmap_white_favorite, 0, 0, 0)
        mBase_Title4?.setCompoundDrawablesWithIntrinsicBounds(com.q.jack_util.R.drawable.bitmap_white_search, 0, 0, 0)

        mBase_Title2?.setOnClickListener { toShare() }
        mBase_Title3?.setOnClickListener { toFavorite() }
        mBase_Title4?.setOnClickListener{baseStart(Fragment_Shop_Search.newInstance())}
    }

    /**
     * Changes only happen on a state change, checked through the visibility of mTvFrontTitle, so
     * repeated offset callbacks within one state don't reset the drawables every frame.
     */
    private fun initNestView() {
        val mAppbarLayout:AppBarLayout? = mView?.findViewById(R.id.main_appbar)
        mAppbarLayout?.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                // Skips UI work once the fragment is destroyed, since the listener stays attached
                // to the app bar.
                if (isDestory)return
                    // Fully expanded: restores the white icons and hides the title, keeping the
                    // favorite icon red when mFavoriteId is non-zero.
                    if (verticalOffset == 0)
                    {
                        if (mTvFrontTitle?.visibility != View.GONE){
                        mBase_Title2?.setCompoundDrawablesWithIntrinsicBounds(com.q.jack_util.R.drawable.bitmap_white_share, 0, 0, 0)
                        mBase_Title3?.setCompoundDrawablesWithIntrinsicBounds(if(mFavoriteId!=0) com.q.jack_util.R.drawable.bitmap_red_favorite else com.q.jack_util.R.drawable.bitmap_white_favorite, 0, 0, 0)
                        mBase_Title4?.setCompoundDrawablesWithIntrinsicBounds(com.q.jack_util.R.drawable.bitmap_white_search, 0, 0, 0)
                        mTvFrontTitle?.visibility= View.GONE
                        mVBgbg?.alpha=0f
                        mBase_back?.setCompoundDrawablesWithIntrinsicBounds(com.q.jack_util.R.drawable.ic_arrow_back_white_24dp, 0, 0, 0)}
                    }
                    else if (verticalOffset <=-120){
                        if (mTvFrontTitle?.visibility == View.VISIBLE)return
                        mBase_Title2?.setCompoundDrawablesWithIntrinsicBounds(com.q.jack_util.R.mipmap.erqi_18, 0, 0, 0)
                        mBase_Title3?.setCompoundDrawablesWithIntrinsicBounds(if(mFavoriteId!=0) com.q.jack_util.R.drawable.bitmap_red_favorite else com.q.jack_util.R.mipmap.erqi_19, 0, 0, 0)
                        mBase_Title4?.setCompoundDrawablesWithIntrinsicBounds(com.q.jack_util.R.mipmap.erqi_20, 0, 0, 0)
                        mTvFrontTitle?.visibility= View.VISIBLE
                        mVBgbg?.alpha=1f
                        mBase_back?.setCompoundDrawablesWithIntrinsicBounds(com.q.jack_util.R.drawable.ic_arrow_back_white_24dp_gray, 0, 0, 0)
                    }else if (verticalOffset in -119..-61)
                    {
                        // Alpha is the offset divided by 60, e.g. -61 gives 61/60 ≈ 1.02 and -119
                        // gives ≈ 1.98, so every offset here reaches the temp >= 1 switch; offsets
                        // from -1 to -60 match no branch and change nothing.
                        val temp=abs(verticalOffset).toFloat()/60
                        mVBgbg?.alpha=temp
                        if (temp>=1f)
                        {
                            if (mTvFrontTitle?.visibility == View.VISIBLE)return
                            mBase_Title2?.setCompoundDrawablesWithIntrinsicBounds(com.q.jack_util.R.mipmap.erqi_18, 0, 0, 0)
                            mBase_Title3?.setCompoundDrawablesWithIntrinsicBounds(if(mFavoriteId!=0) com.q.jack_util.R.drawable.bitmap_red_favorite else com.q.jack_util.R.mipmap.erqi_19, 0, 0, 0)
                            mBase_Title4?.setCompoundDrawablesWithIntrinsicBounds(com.q.jack_util.R.mipmap.erqi_20, 0, 0, 0)
                            mTvFrontTitle?.visibility= View.VISIBLE
                            mVBgbg?.alpha=1f
                            mBase_back?.setCompoundDrawablesWithIntrinsicBounds(com.q.jack_util.R.drawable.ic_arrow_back_white_24dp_gray, 0, 0, 0)
                        }
                    }

            }
        })

    }

    /**
     * Store id from the arguments, used for loading, sharing and adding a favorite.
     */
    var mId=0
    /**
     * 0 means not favorited; otherwise it is the favorite record id returned by the server.
     */
    var mFavoriteId=0
    /**
     * On success it fills the header only when info is present, but the tab pages are built
     * whenever data is non-null.
     */
    override fun getData() {
        HttpUtil().setRequest(this, HttpMap.store_home(mId)).startFragmentMap(object : HttpListener<Bean_Store_Detail>() {
            override fun on_StateSuccess(url: String?, bean: Bean_Store_Detail?) {
                if (bean == null) return
                if (bean.data==null)return
                // A null collect_id throws here, after the null checks on bean and data have
                // passed.
                mFavoriteId=bean.data?.collect_id!!
                if (mFavoriteId!=0)
                { mBase_Title3?.setCompoundDrawablesWithIntrinsicBounds(com.q.jack_util.R.drawable.bitmap_red_favorite, 0, 0, 0)}

                if (bean.data?.info!=null) {
                // Default type label, replaced below only when store_type is 1.
                t(mTvStoreType,"工厂")
                loadImageSimpleTargetApplicationContext(bean.data?.info?.store_logo)
                Image_Util.simpleLoad(bean.data?.info?.store_logo,mIvStoreIcon,false)
                t(mTvStoreName,bean.data?.info?.store_name)
                t(mTvFrontTitle,bean.data?.info?.store_name)

                // The star field is converted from text to a float before it is passed to the
                // rating bar.
                mStarStoreDetail?.setStarRating(str2Float(bean.data?.info?.star))

                textColor(mTvFrontTitle,R.color.textcolor_black_1)
                t(mTvStoreGonggao2,bean.data?.mes?.content)
                // Type 1 changes both the label and a red background, type 2 keeps the default
                // label with a yellow background, and any other value leaves the default label
                // without a background change.
                when(bean.data?.info?.store_type)
                {
                    1->{
                        t(mTvStoreType,"商家")
                        mTvStoreType?.setBackgroundResource(com.q.jack_util.R.drawable.shape_red_radius5)
                    }
                    2->{
                        mTvStoreType?.setBackgroundResource(com.q.jack_util.R.drawable.shape_yellow_radius5)
                    }
                }
                // Push the store icon below the app bar once it has been laid out
                mIvStoreIcon?.post(Runnable {
                    mIvStoreIcon?.run {
                        val layoutParams = mIvStoreIcon?.layoutParams as ViewGroup.MarginLayoutParams?
                        if (layoutParams != null) {
                            // Falls back to a zero top margin when the app bar reference is null.
                            layoutParams.topMargin=mBase_AppBar?.height ?: 0
                        }
                        this.layoutParams = layoutParams
                    }
                })
                }

                // Tabs are built only while mFragment is non-null; the store id is put on the data
                // before the same object is handed to both child pages.
                val fragment = mFragment
                if (fragment!=null)
                {
                    bean.data?.setStore_Id(mId)
                    TabLayout_Helper.initMagicIndicatorBlue2(fragment,requireView().findViewById(R.id.magic_company_message),requireView().findViewById(R.id.vp_company_message),
                           arrayListOf("产品","商家"),
                           arrayListOf<BaseFragment>(Fragment1_Store_Detail_1.newInstance(bean.data),Fragment1_Store_Detail_2.newInstance(bean.data))
                           ,true,true
                    )
                }
            }

        })
    }

    companion object {
        /**
         * Stores the id under "ID", the key initView reads back.
         */
        fun newInstance(id: Int): Fragment1_Store_Detail {
            val mFragment = Fragment1_Store_Detail()
            val mBundle = Bundle()
            mBundle.putInt("ID", id)
            mFragment.setArguments(mBundle)
            return mFragment
        }
    }

    /**
     * With mFavoriteId 0 it sends true and the store id to add a favorite; otherwise it sends
     * false and the favorite id to remove it.
     */
    fun toFavorite()
    {
        HttpUtil().setRequest(mFragment, HttpMap.toFavorite_Store(mFavoriteId==0,if(mFavoriteId==0)mId else mFavoriteId)).startFragmentMap(object : HttpListener<Bean_ToFavorite_Goods>() {
            override fun on_StateSuccess(url: String?, bean: Bean_ToFavorite_Goods?) {
                if (bean==null)return
                if (bean.data==null)return
                // Toggles state: clears the id after a removal, or takes the new collect_id after
                // an add.
                if (mFavoriteId!=0)mFavoriteId=0 else mFavoriteId=bean.data?.collect_id!!
                // Resets to the plain icon that matches the current header state, white when the
                // title is hidden and dark when shown, then the next check overrides it with red
                // if the store is now favorited.
                if(mTvFrontTitle?.visibility==View.GONE){
                    mBase_Title3?.setCompoundDrawablesWithIntrinsicBounds(com.q.jack_util.R.drawable.bitmap_white_favorite, 0, 0, 0)
                }else{
                    mBase_Title3?.setCompoundDrawablesWithIntrinsicBounds(com.q.jack_util.R.mipmap.erqi_19, 0, 0, 0)
                }
                if (mFavoriteId!=0)
                { mBase_Title3?.setCompoundDrawablesWithIntrinsicBounds(com.q.jack_util.R.drawable.bitmap_red_favorite, 0, 0, 0)}

                // The toast message follows the new state, so it reflects the outcome of the
                // request, not the state before the click.
                if (mFavoriteId!=0)toast_Short(bean.data, "收藏成功")
                    else toast_Short(bean.data, "已取消收藏")
            }
        })
    }

    /**
     * Opens the share dialog with the server's store name, introduction, logo and link; nothing is
     * shown if the response or its data is null.
     */
    fun toShare()
    {
        HttpUtil().setRequest(mFragment, HttpMap.toshareStore(mId)).startFragmentMap(object : HttpListener<Bean_Store_Share>() {
            override fun on_StateSuccess(url: String?, bean: Bean_Store_Share?) {
                if (bean==null)return
                if (bean.data==null)return
                Helper_Share.showShareDialog("分享店铺",mActivity,bean.data?.store_name,bean.data?.introduce,bean.data?.store_logo,bean.data?.h5_url)
            }
        })
    }

    /**
     * The logo URL is loaded as a bitmap into target2, which blurs it for the header background.
     */
    private fun loadImageSimpleTargetApplicationContext(url: String?) {
        Glide.with(mActivity!!).asBitmap().load(url).into(target2)
    }

    /**
     * Requests the bitmap at 250 by 250, which keeps the blur input small.
     */
    private val target2: com.bumptech.glide.request.target.SimpleTarget<Bitmap> = object : com.bumptech.glide.request.target.SimpleTarget<Bitmap>(250, 250) {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            val bitmap= BlurBitmap.blur(mActivity,resource)
            // The blur runs before this check, so a result that arrives after destruction is
            // recycled instead of being set on a view that is gone.
            if (isDestory){bitmap.recycle();return}
            requireView().findViewById<ImageView>(R.id.iv_src).setImageBitmap(bitmap)
        }
    }
}
