/*
 * Lists the masters held in a shared static list and lets the user confirm, extend or discard that
 * list. A boolean argument picks the mode and therefore the list. In reset mode it shows
 * Fragment5_Release_Search.mResetWorkerList, which the search page fills; otherwise it shows
 * Fragment5_Receipt.mCheckWorkerList. In reset mode, confirming joins the workers' uids with
 * commas and sends them with the order id through toReset. On success the list is cleared and the
 * user is returned towards the order detail page. Back presses, the title button and onDestroy all
 * clear or submit the shared list, so it does not carry over to the next visit.
 */
package com.cy.decorate.module5_release

import android.app.Activity
import android.os.Bundle
import com.cy.decorate.adapter.Adapter_Search_Worker_yaoqing
import com.cy.decorate.module2_order.Fragment2_OrderDetail
import com.jack.ma.decorate.R
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.BaseBean
import com.q.common_code.helper.PopUp_Helper
import com.q.common_code.popup.system.Popup_Toast
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.kotlin.t
import com.q.jack_util.weidgt.MyButton
import razerdp.basepopup.BasePopupWindow

@BindLayout(R.layout.fragment_5_worker_search_yaoqing)
class Fragment_Is_YAOQING : BaseFragment() {

    companion object {
        fun newInstance(
            isReset: Boolean,
            orderId: Int,
            mCheckNum: Int
        ): Fragment_Is_YAOQING {
            val bean =
                Fragment_Is_YAOQING();
            val mBundle = Bundle()
            // Argument keys come from Fragment5_Release_Search so this page and the search page
            // read the same bundle layout; the order id goes under "ID".
            mBundle.putBoolean(Fragment5_Release_Search.IS_RESET, isReset)
            mBundle.putInt("ID", orderId)
            mBundle.putInt(Fragment5_Release_Search.CHECK_NUM, mCheckNum)
            bean.arguments = mBundle;
            return bean;
        }

        val IS_RESET = "csa";
    }

    internal var mAdapter: Adapter_Search_Worker_yaoqing? = null;
    var mId = 0;
    var mIsRest = false;
    var mCheckNum = 3;

    override fun initView(mBundle: Bundle) {
        hideSoftInput()
        mIsRest = mBundle.getBoolean(Fragment5_Release_Search.IS_RESET);
        mCheckNum = mBundle.getInt(Fragment5_Release_Search.CHECK_NUM);
        mId = mBundle.getInt("ID");
        // Only the non-reset mode shows a right-side title action text.
        if (mIsRest) {
            settitleText("邀请列表", "");
        } else {
            settitleText("邀请列表", "确定");
        }

        view!!.findViewById<MyButton>(R.id.bt_search_worker).t("继续指定")

    }

    override fun getData() {
        // The adapter wraps the shared list itself, so additions made on the search page appear
        // here after notifyDataSetChanged.
        val mAdapter = Adapter_Search_Worker_yaoqing(
            mFragment,
            if (mIsRest) {
                Fragment5_Release_Search.mResetWorkerList
            } else {
                Fragment5_Receipt.mCheckWorkerList
            }
        )
        bindRecycleview(mBaseRecycleView!!, mAdapter)
        this.mAdapter = mAdapter

        mBase_back?.setOnClickListener {
            onBackPressedSupport()
        }
        mBase_Title2?.setOnClickListener {

            // Outside reset mode the title action returns to Fragment5_Receipt, which stays on the
            // stack.
            if (!mIsRest) {
                popTo(Fragment5_Receipt::class.java, false);
                return@setOnClickListener
            }
            if (Fragment5_Release_Search.mResetWorkerList.size == 0) {
                toastShort("您还未选择师傅")
                return@setOnClickListener
            }
            val bufferId = StringBuffer()
            val buffer = StringBuffer()
            // Builds the ids and the display names in one pass, skipping the separator after the
            // last entry, e.g. uids 5 and 9 give "5,9" and the two names on separate lines.
            for ((position, it) in Fragment5_Release_Search.mResetWorkerList.withIndex()) {
                bufferId.append(it.uid);
                buffer.append(it.name);
                if (position + 1 != Fragment5_Release_Search.mResetWorkerList.size) {
                    bufferId.append(",");
                    buffer.append("\n");
                }
            }

            PopUp_Helper.show2ButtonSimple(
                mActivity as Activity?,
                "是否重新指定以下${Fragment5_Release_Search.mResetWorkerList.size}位师傅?\n$buffer",
                object : PopUp_Helper.pupUpListener {
                    override fun isRight(isRight: Boolean) {
                        if (isRight) {
                            toReset(bufferId)
                        }
                    }
                })

        }

        // In reset mode this opens the search page with the same arguments to add more masters;
        // otherwise it simply goes back.
        view!!.findViewById<MyButton>(R.id.bt_search_worker).setOnClickListener {
            if (!mIsRest) {
                pop()
                return@setOnClickListener
            }
            baseStart(
                Fragment5_Release_Search.newInstance(
                    mIsRest,
                    mId,
                    mCheckNum
                )
            )
        }
    }

    /**
     * Sends the comma-joined uids as the new assignment for order mId.
     */
    private fun toReset(bufferId: StringBuffer) {
        HttpUtil().setRequest(
            mFragment,
            HttpMap.modifySpecify(orderId = mId, bufferId.toString())
        )
            .startFragmentMap(
                object : HttpListener<BaseBean>() {
                    override fun on_StateSuccess(url: String?, bean: BaseBean?) {
                        // Clearing before leaving keeps the submitted choices from reappearing on
                        // the next reset.
                        Fragment5_Release_Search.mResetWorkerList.clear()
                        Popup_Toast(mFragment, "重新指定成功")
                            .show3seconds(true, object : BasePopupWindow.OnDismissListener() {
                                override fun onDismiss() {
                                    popTo(
                                        Fragment2_OrderDetail::class.java,
                                        false
                                    )
                                    pop()
                                }
                            })
                    }
                });
    }

    // Back from the search page, which adds to the shared list: show what it added.
    override fun onSupportVisible() {
        super.onSupportVisible()
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * With pending choices, the user must either submit them or discard them. Discarding clears
     * the list and leaves the page. With nothing pending the page simply pops.
     */
    override fun onBackPressedSupport(): Boolean {
        if (Fragment5_Release_Search.mResetWorkerList.size != 0) {
            val bufferId = StringBuffer()
            val buffer = StringBuffer()
            for ((position, it) in Fragment5_Release_Search.mResetWorkerList.withIndex()) {
                bufferId.append(it.uid);
                buffer.append(it.name);
                if (position + 1 != Fragment5_Release_Search.mResetWorkerList.size) {
                    bufferId.append(",");
                    buffer.append("\n");
                }
            }
            PopUp_Helper.show2ButtonSimple(
                mActivity as Activity?,
                "是否重新指定以下${Fragment5_Release_Search.mResetWorkerList.size}位师傅?\n$buffer",
                object : PopUp_Helper.pupUpListener {
                    override fun isRight(isRight: Boolean) {
                        if (isRight) {
                            toReset(bufferId);
                        } else {
                            Fragment5_Release_Search.mResetWorkerList.clear()
                            pop()

                        }
                    }
                })

        } else {
            pop()
        }

        // Returning true marks the back press as handled, so the default back handling does not
        // run as well.
        return true
    }

    /**
     * Runs the base back handling directly, bypassing the confirmation logic of the override
     * above.
     */
    fun onSpuerBackPressed() {
        super.onBackPressedSupport()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Only reset mode owns the search page's shared list; the other mode's list is left
        // untouched.
        if (mIsRest)
            Fragment5_Release_Search.mResetWorkerList.clear()

    }


}
