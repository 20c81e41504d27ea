/*
 * Shows the top category entries of the shop list as tiles with a name and an image, and turns an
 * entry with id 0 and a null name into a merchant-entry button. Tapping an ordinary tile opens
 * Fragment_Shop_Class with its name, id and mNowCity. Tapping the merchant-entry tile first checks
 * the login token, then calls request(). request() fetches the shop list again and picks the
 * application page from the returned store_id. That routing runs only when the host fragment is
 * Fragment1_Shop_List or Fragment_TAB1new.
 */
package com.cy.decorate.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cy.decorate.Fragment_TAB1new
import com.cy.decorate.module1_decorate.shop.Fragment1_Shop_List
import com.cy.decorate.module1_decorate.shop.Fragment4_Ruzhu_Pay
import com.cy.decorate.module1_decorate.shop.Fragment_Request_Ruzhu
import com.cy.decorate.module1_decorate.shop.Fragment_RuzhuStatus
import com.cy.decorate.module1_decorate.shop.Fragment_Shop_Class
import com.jack.ma.decorate.R
import com.ma.jack.library_login.Activity_Login
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.Bean_ShopList
import com.q.jack_util.Const
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.image.Image_Util
import com.q.jack_util.kotlin.toast_Long
import io.reactivex.annotations.Nullable

/**
 * mBaseFragment is the host used to start pages, to launch login and to own the HTTP request, and
 * the navigation calls on it are skipped through ?. when it is null. mNowCity is only passed on to
 * the class page.
 */
class Adapter_ShopList_Top(
        var mBaseFragment: BaseFragment?,
        var mNowCity: String?,
        @Nullable data: List<Bean_ShopList.DataBean.ArrayClassesBean>?
) :
        BaseQuickAdapter<Bean_ShopList.DataBean.ArrayClassesBean, BaseViewHolder>(
                R.layout.item_shop_top,
                data
        ) {
    override fun convert(helper: BaseViewHolder, item: Bean_ShopList.DataBean.ArrayClassesBean?) {
        item?.run {
            helper.setText(R.id.tv_top1, name)
            // Every bind writes the name and image first, so a recycled view that last showed the
            // merchant-entry tile is reset before the check below may overwrite it again.
            Image_Util.simpleLoad(img, helper.getView(R.id.iv_top1), false)

            //区分商家入驻按钮
            if (id == 0 && name == null) {
                // An entry with id 0 and a null name is the merchant-entry marker, and it gets a
                // fixed label and a local mipmap in place of its own data.
                helper.setText(R.id.tv_top1, "商家入驻")
                Image_Util.simpleLoad(com.q.common_code.R.mipmap.erqi_28new, helper.getView(R.id.iv_top1), false)
            }

            helper.itemView.setOnClickListener {
                // The marker check is repeated here because the listener is built on the same
                // item, and it decides between the application flow and the class page.
                if (id == 0 && name == null) {
                    //商家入驻

                    //判断是否已登录
                    if (Const.Value.token.isNullOrEmpty()) {
                        // With a null or empty token the user sees a toast and the login screen,
                        // and the return stops the query from being sent.
                        toast_Long("请先登录")
                        //跳登录
                        Activity_Login.Launch(mBaseFragment?.mActivity)
                        return@setOnClickListener
                    }

                    //否则请求
                    request()
                } else {
                    mBaseFragment?.baseStart(
                            Fragment_Shop_Class.newInstance(name, id, mNowCity)
                    )
                }
            }
        }
    }


    /**
     * 查询当前是否有申请
     */
    internal fun request() {
        // The result is routed on the host fragment, and only the store_id of the response matters
        // here.
        HttpUtil().setRequest(mBaseFragment, HttpMap.shopList(""))
                .startFragmentMap(
                        object : HttpListener<Bean_ShopList?>() {
                            override fun on_StateSuccess(url: String?, bean: Bean_ShopList?) {
                                // The listener returns quietly on a null bean or null data, so no
                                // page opens.
                                val data = bean?.data ?: return
                                val store_id = data.store_id
                                //根据入驻状态跳转
                                if(mBaseFragment is Fragment1_Shop_List || mBaseFragment is Fragment_TAB1new) {
                                    // Ids other than 0 and -2 open a status or payment page.
                                    // For example, -3 opens payment, -1 opens status with -1 and
                                    // a positive id opens status with -4.
                                    if (store_id != 0 && store_id != -2) {
                                        //查看进度
                                        if (store_id == -3) {
                                            //未缴纳
                                            mBaseFragment?.baseStart(Fragment4_Ruzhu_Pay.newInstance())
                                        } else if (store_id > 0) {
                                            mBaseFragment?.baseStart(Fragment_RuzhuStatus.newInstance(-4))
                                        } else {
                                            // Any other negative id apart from -2 and -3, for
                                            // example -5, goes to the status page unchanged.
                                            mBaseFragment?.baseStart(Fragment_RuzhuStatus.newInstance(store_id))
                                        }
                                    } else {
                                        // Zero and -2 open the request page, each passed on as
                                        // it is.
                                        mBaseFragment?.baseStart(Fragment_Request_Ruzhu.newInstance(store_id))
                                    }
                                }
                            }
                        }
                )
    }
}
