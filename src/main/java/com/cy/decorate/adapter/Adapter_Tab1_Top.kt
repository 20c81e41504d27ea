/*
 * Binds the home tab's top module entries, each with an icon and a name, and routes a tap to a
 * screen chosen by the module name. A tap first asks for location permission. Once permission is
 * granted and Const.location holds a fix, it dispatches; otherwise it starts a location lookup and
 * asks the user to tap again. Navigation goes through the Fragment_TAB1 held in main, which also
 * supplies the city values passed to the list screens. showDialog keeps one Dialog_zherenXuZhi per
 * adapter and shows it when the stored receipt date differs from today.
 */
package com.cy.decorate.adapter

import android.app.Activity
import android.widget.ImageView
import com.amap.api.location.AMapLocation
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cy.decorate.Fragment_TAB1
import com.cy.decorate.MainFragment
import com.cy.decorate.dialog.Dialog_zherenXuZhi
import com.cy.decorate.module1_decorate.company.Fragment1_Company_List
import com.cy.decorate.module1_decorate.shop.Fragment1_Shop_List
import com.cy.decorate.module5_release.Fragment5_Receipt
import com.cy.decorate.module5_release.Fragment_Release_Home
import com.jack.ma.decorate.R
import com.luck.picture.lib.tools.ScreenUtils
import com.q.common_code.entity.Bean_Home_Module
import com.q.common_code.helper.GDLocationUtil
import com.q.jack_util.Const
import com.q.jack_util.MMKV_Util
import com.q.jack_util.base.BaseActivity
import com.q.jack_util.image.Image_Util
import com.q.jack_util.kotlin.toast_Short
import com.q.jack_util.persmissions.Permissions_Helper
import java.util.Calendar
import java.util.TimeZone

class Adapter_Tab1_Top(var main: Fragment_TAB1?, data: List<Bean_Home_Module.DataBean.ModuleBean>?) :
    BaseQuickAdapter<Bean_Home_Module.DataBean.ModuleBean, BaseViewHolder>(R.layout.tab1_item_top_textview, data) {
    override fun convert(tab1topHolder: BaseViewHolder, item: Bean_Home_Module.DataBean.ModuleBean?) {
        item?.let {
            Image_Util.simpleLoad(it.icon, tab1topHolder.getView<ImageView>(R.id.iv_top1), true)
            tab1topHolder.setText(R.id.tv_top1, it.module_name)

            // Resizing is posted so it runs once the view is attached and has layout params. The
            // width becomes a quarter of the screen, e.g. 1080 px gives 270 px; with no layout
            // params the width is left unchanged.
            tab1topHolder.itemView?.post {
                val itemView3 = tab1topHolder.itemView
                itemView3?.let {
                    val itemView1 = tab1topHolder.itemView
                    var layoutParams = itemView1?.layoutParams
                    itemView1?.layoutParams?.let {
                        layoutParams?.width =
                            ((ScreenUtils.getScreenWidth(mContext) / 4.0f).toInt())
                    }
                    itemView3.layoutParams = layoutParams
                }
            }

            tab1topHolder.itemView.setOnClickListener {

                // mContext must be an Activity for the permission request; the granted path runs
                // in ok, while a refusal handled in No does nothing.
                Permissions_Helper.getPerMission(mContext as Activity?, Permissions_Helper.LOCATION_READ, true,
                    object : Permissions_Helper.perCallback {
                        override fun ok(requestCode: Int) {
                            // Without a stored fix the tap only starts a lookup whose result fills
                            // Const.location later, so the routing below is reached on a later
                            // tap.
                            if (Const.location== null){
                                //这个位置对象为空时,初始化定位服务.
                                GDLocationUtil.getCurrentLocation(object : GDLocationUtil.MyLocationListener{
                                    override fun result(location: AMapLocation?) {
                                        Const.location=location
                                    }
                                })
                                toast_Short("区域服务初始化中,请稍后点击")
                                return
                            }
                            // Module names not listed here fall through with no action.
                            when (item.module_name) {
                                "我要找人", "我要派单"-> {
                                    showDialog()
                                }
                                "找人接活", "我要接单", "我要接活" -> {
                                    main?.baseStart(Fragment_Release_Home.newInstance())
                                }
                                "装修公司" -> {
                                    main?.baseStart(Fragment1_Company_List.newInstance(Fragment_TAB1.mCityQuhao))
                                }
                                "产品买卖", "建材市场" -> {
                                    main?.baseStart( Fragment1_Shop_List.newInstance(Fragment_TAB1.mCityId))
                                }
                            }
                        }
                        override fun No(requestCode: Int, isAlwaysNo: Boolean) {
                        }
                    })


            }
        }
    }


    /**
     * Created on the first showDialog call and reused afterwards, so its listeners are attached
     * once; the dismiss listener needs mContext to be a BaseActivity.
     */
    private var recdialog: Dialog_zherenXuZhi? = null
    /**
     * 先判断当日是否已经显示过了, 如果没有显示,显示一次.
     */
    fun showDialog() {
        var recFragment = Fragment5_Receipt.newInstance(0)
        if (recdialog == null) {
            recdialog = Dialog_zherenXuZhi(false, main, object : Dialog_zherenXuZhi.OnClickDialogListener {
                override fun onClikc(isButton1: Boolean) {

                }
            })
            recdialog?.mDismissListener = (object : Dialog_zherenXuZhi.onMyDismissListener {
                override fun onClikc() {
                    (mContext as BaseActivity?)?.popTo(MainFragment::class.java, false)
                }
            })
        }
        // Today's date is taken in GMT+8 and compared field by field with the stored one;
        // Calendar.MONTH is zero-based, hence the +1.
        val calendar = Calendar.getInstance()
        calendar.timeZone = TimeZone.getTimeZone("GMT+8:00")
        val year = calendar[Calendar.YEAR] //当前年月日
        val month = calendar[Calendar.MONTH]+1
        val day = calendar[Calendar.DAY_OF_MONTH]
        val ints = arrayOf(year,month,day)
        // Missing keys read as 0, which never matches a real year, so the dialog shows when
        // nothing has been stored.
        val recYear: Int = MMKV_Util.getInt(Const.Key.KEY_RECEIPT_TIME_YEAR, 0)
        val recMonth: Int = MMKV_Util.getInt(Const.Key.KEY_RECEIPT_TIME_MONTH, 0)
        val recDay: Int = MMKV_Util.getInt(Const.Key.KEY_RECEIPT_TIME_DAY, 0)
        val ints1 = arrayOf(recYear,recMonth,recDay)

        // Any differing field shows the dialog, made non-cancellable so the back key and outside
        // taps do not close it.
        if (ints1[0]!=ints[0] || ints1[1]!=ints[1] || ints1[2]!=ints[2]) {//只有当日期不一致的时候
            recdialog?.show()
            recdialog?.setCancelable(false)
            recdialog?.setCanceledOnTouchOutside(false)
        }
        // The receipt screen is started whether or not the dialog was shown.
        main?.baseStart(recFragment)
    }
}
