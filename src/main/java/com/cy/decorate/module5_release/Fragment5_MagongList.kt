/*
 * Lists orders of one type, fetched page by page from the server for the city held by the parent
 * Fragment_Release_Home, and guards entry to the receipt screen with a notice dialog. newInstance
 * stores the type; initView reads a type, binds the adapter and wires pull-to-refresh and the
 * button. Becoming visible and each refresh both call getHttpData, whose success fills the adapter
 * and posts an event carrying the type. update writes a new city id into the parent before
 * triggering a refresh.
 */
package com.cy.decorate.module5_release

import android.os.Bundle
import com.cy.decorate.adapter.Adapter_Fragment_5_Banggong
import com.cy.decorate.dialog.Dialog_zherenXuZhi
import com.cy.decorate.module2_order.Fragment2_OrderList_Son
import com.cy.decorate.umeng.MsgDistoryEvent
import com.jack.ma.decorate.R
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.Bean_CanDoOrderList
import com.q.jack_util.Const
import com.q.jack_util.Helper_RecycleView
import com.q.jack_util.MMKV_Util
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.finishAll
import com.q.jack_util.getPageNum
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.weidgt.MyButton
import org.greenrobot.eventbus.EventBus
import java.util.Calendar
import java.util.TimeZone

@BindLayout(R.layout.fragment_5_magong_banggong)
class Fragment5_MagongList : BaseFragment() {
    companion object {

        val ARGS_TYPE = "3252dfs3"

        fun newInstance(type: Int): Fragment5_MagongList {
            val fragment = Fragment5_MagongList()
            val bundle = Bundle()
            bundle.putInt(ARGS_TYPE, type)
            fragment.arguments = bundle
            return fragment
        }
    }

    internal var mAdapter: Adapter_Fragment_5_Banggong? = null
    internal var mType: Int = 0

    override fun initView(mBundle: Bundle) {
        setBackGone(true)
        // The type is read under Fragment2_OrderList_Son.ARGS_TYPE, not under this class's own
        // ARGS_TYPE key used by newInstance.
        mType = mBundle.getInt(Fragment2_OrderList_Son.ARGS_TYPE)
        mAdapter = Adapter_Fragment_5_Banggong(this, mType, null)
            .also { bindRecycleview(mBaseRecycleView!!, it) }
        // Pull-to-refresh and load-more both go through getHttpData, which takes its page from the
        // layout.
        Helper_RecycleView.initSmart(mBaseSmartRefreshLayout) { getHttpData() }
        requireView().findViewById<MyButton>(R.id.bt_banggong)
            .setOnClickListener {
                showReadDialog()
            }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Reloads every time the fragment becomes visible again, not only the first time.
        getHttpData()
    }

    /**
     * 切换城市后 响应该方法
     */
    fun update(name:String?) {
        (parentFragment as? Fragment_Release_Home)?.mCityId = name
        // autoRefresh starts the refresh registered in initView, so the reload uses the city id
        // just set.
        mBaseSmartRefreshLayout?.autoRefresh()
    }

    var mIsFirstLoad = true

    private fun getHttpData() {
        HttpUtil().setRequest(
            this,
            HttpMap.magongorderList(
                mBaseSmartRefreshLayout.getPageNum(),
                (parentFragment as? Fragment_Release_Home)?.mCityId
                , mType)
        )
            .setDialog(isSupportVisible(), "", true)
            .startFragmentMap(object : HttpListener<Bean_CanDoOrderList>() {

                override fun onFinish(what: Int) {
                    // Runs on success or failure, so the refresh or load-more spinner always
                    // stops.
                    mBaseSmartRefreshLayout.finishAll()
                }

                override fun on_StateSuccess(url: String?, bean: Bean_CanDoOrderList?) {
                    Helper_RecycleView.adapterChange(mBaseSmartRefreshLayout, mAdapter, bean?.data?.data)
                    EventBus.getDefault().post(MsgDistoryEvent(mType.toString()))
                }
            })
    }




    /**
     * The dialog is created once and reused; its callback ignores which button was pressed and
     * always opens Fragment5_Receipt.
     */
    private fun showReadDialog() {
        if (recdialog == null) {
            recdialog = Dialog_zherenXuZhi(false, mFragment,
                object : Dialog_zherenXuZhi.OnClickDialogListener {
                    override fun onClikc(isButton1: Boolean) {
                        baseStart(Fragment5_Receipt.newInstance(0))
                    }
                })
        }
        val instance = Calendar.getInstance()
        // Today is taken in GMT+8, and Calendar.MONTH counts from 0, hence the +1.
        instance.timeZone = TimeZone.getTimeZone("GMT+8:00");
        val today = arrayOf<Int>(
            instance.get(Calendar.YEAR),
            instance.get(Calendar.MONTH) + 1,
            instance[Calendar.DATE]
        )
        val data = arrayOf<Int>(
            MMKV_Util.getInt(Const.Key.KEY_RECEIPT_TIME_YEAR, 0),
            MMKV_Util.getInt(Const.Key.KEY_RECEIPT_TIME_MONTH, 0),
            MMKV_Util.getInt(Const.Key.KEY_RECEIPT_TIME_DAY, 0)
        )
        // Any mismatch in year, month or day shows the dialog; if the keys were never saved they
        // read 0, so the dialog appears.
        if (data[0] != today[0] || data[1] != today[1] || data[2] != today[2]) {
            recdialog?.show()
        } else {
            baseStart(Fragment5_Receipt.newInstance(0))
        }

    }

    private var recdialog: Dialog_zherenXuZhi? = null
    override fun getData() {}

}
