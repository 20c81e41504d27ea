/*
 * Runs the action behind one order-list button. onClick reads the button's text and walks a chain
 * of label comparisons. Each label either opens another screen through fragment, or asks for
 * confirmation and then sends a request through Helper_QuickHttp. Requests that change an order
 * end by calling Helper_buttonColor.refreshFragment with the adapter and fragment, so the list
 * reloads. Many labels only open the order detail page, passing the order id and isQiangdan.
 */
package com.cy.decorate.helper

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.cy.decorate.adapter.Adapter_Fragment_2_OrderList
import com.cy.decorate.dialog.Dialog_zherenXuZhi
import com.cy.decorate.module2_order.Fragment2_OrderDetail
import com.cy.decorate.module2_order.Fragment2_Order_Evaluation
import com.cy.decorate.module5_release.Fragment5_Receipt
import com.cy.decorate.module5_release.Fragment_Is_YAOQING
import com.cy.decorate.module5_release.GrantApplyFragment
import com.cy.decorate.module5_release.SurchargeFragment
import com.ma.jack.library_login.Activity_Login
import com.q.common_code.entity.Bean_MyOrderDetail
import com.q.common_code.helper.Helper_QuickHttp
import com.q.common_code.helper.PopUp_Helper
import com.q.jack_util.Const
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.callback.SimpleStringCallback3
import com.q.jack_util.kotlin.str
import com.q.jack_util.kotlin.toast_Long
import com.q.jack_util.kotlin.toast_Short
import com.q.jack_util.weidgt.MyButton

/**
 * Click handler for one order-list button. The action is picked from the button's current label,
 * so every label set by Helper_buttonColor must match one of the constants below exactly, or a
 * click does nothing.
 */
class ButtonClickListener2(
    private val button: MyButton,
    private val fragment: BaseFragment?,
    private val item: Bean_MyOrderDetail.DataBean?,
    private val adapter: Adapter_Fragment_2_OrderList?,
    private val activity: Activity?,
    private val isQiangdan: Boolean
) :
    View.OnClickListener {


    /**
     * Only one branch runs per click. The first label exactly equal to the text wins, and the
     * comparison is plain string equality.
     */
    override fun onClick(v: View?) {
        // The label is read on each click, not when the listener is built, so relabelling the
        // button changes what the same listener does.
        val text = (button as TextView).str()
        // The grab path runs a login check, then a self-order check, then either a yes/no popup or
        // the agreement dialog, depending on isNoShow().
        if (text == Helper_buttonColor.m接单大厅_抢单) {
            // Grabbing needs a login: with no token, the user is sent to the login screen and
            // nothing is sent.
            val nullOrEmpty = Const.Value.token.isNullOrEmpty()
            if (nullOrEmpty) {
                Helper_buttonColor.toast_Long("请先登录")
                // With a null fragment, Launch receives null. The return keeps the grab from going
                // any further either way.
                Activity_Login.Launch(fragment?.mActivity)
                return
            }
            // If both item and the user info are null, the ids compare equal and the grab is
            // refused too.
            if (item?.uid == Const.userInfo?.id) {
                // The poster's uid is compared with the logged-in user's id.
                Helper_buttonColor.toast_Short("您不能抢自己发的单")
                return
            }
            //加个协议
            val dialog_zherenXuZhi = Dialog_zherenXuZhi(true, fragment, object : Dialog_zherenXuZhi.OnClickDialogListener {

                // isNoShow() is checked again here, at the moment a dialog button is pressed.
                // isButton1 is not read, so either button leads here.
                override fun onClikc(isButton1: Boolean) {
                    if (Helper_buttonColor.isNoShow()) {
                        // If isNoShow() has become true by now, a second yes/no popup guards the
                        // grab. Otherwise the grab is sent at once.
                        PopUp_Helper.show2ButtonSimple(
                            activity,
                            "是否抢单？",
                            object : PopUp_Helper.pupUpListener {
                                override fun isRight(isRight: Boolean) {
                                    //点了确定
                                    if (isRight) {
                                        Helper_QuickHttp.do_GrabOrder(
                                            fragment,
                                            true,
                                            item, object : SimpleStringCallback3 {
                                                override fun onCallback(
                                                    respString: String?,
                                                    errMsg: String?,
                                                    netSuccess: Boolean
                                                ) {
                                                    // Runs whatever the result, even when netSuccess is
                                                    // false, so the list is reloaded after any reply.
                                                    Helper_buttonColor.refreshFragment(
                                                        this@ButtonClickListener2.adapter,
                                                        this@ButtonClickListener2.fragment
                                                    )
                                                }
                                            })
                                    }
                                }
                            })
                    } else {
                        // On this path the dialog's button press alone sends the grab.
                        Helper_QuickHttp.do_GrabOrder(fragment, true, item,
                            object : SimpleStringCallback3 {
                                override fun onCallback(
                                    respString: String?,
                                    errMsg: String?,
                                    netSuccess: Boolean
                                ) {
                                    Helper_buttonColor.refreshFragment(
                                        this@ButtonClickListener2.adapter,
                                        this@ButtonClickListener2.fragment
                                    )
                                }
                            })
                    }
                }

            })
            // When isNoShow() is true, the agreement dialog is skipped and only the yes/no popup
            // is shown. Cancelling it sends nothing.
            if (Helper_buttonColor.isNoShow()) {
                PopUp_Helper.show2ButtonSimple(activity, "是否抢单？",
                    object : PopUp_Helper.pupUpListener {
                        override fun isRight(isRight: Boolean) {
                            if (!isRight) return
                            // This is the same grab call with the same reply handling as inside
                            // the agreement dialog's listener, so every grab path ends alike.
                            Helper_QuickHttp.do_GrabOrder(fragment, true, item,
                                object : SimpleStringCallback3 {
                                    override fun onCallback(
                                        respString: String?,
                                        errMsg: String?,
                                        netSuccess: Boolean
                                    ) {
                                        Helper_buttonColor.refreshFragment(
                                            this@ButtonClickListener2.adapter,
                                            this@ButtonClickListener2.fragment
                                        )
                                    }
                                })
                        }
                    })
            } else {
                // This is the only place the agreement dialog appears for a grab, so its onClikc
                // runs only on this path.
                dialog_zherenXuZhi.show()
            }
        } else if (text == Helper_buttonColor.m接单大厅_取消抢单) {
            // The order is cancelled with an empty second argument. A null item is sent as the id
            // text "null".
            Helper_QuickHttp.cancel_Order_ByWorker(
                fragment,
                "",
                item?.id.toString(),
                item?.order_id,
                object : SimpleStringCallback3 {

                    // As with grabbing, the list is refreshed on any reply, success or not.
                    override fun onCallback(
                        respString: String?,
                        errMsg: String?,
                        netSuccess: Boolean
                    ) {
                        Helper_buttonColor.refreshFragment(
                            this@ButtonClickListener2.adapter,
                            this@ButtonClickListener2.fragment
                        )
                    }

                }
            )

        } else if (text == Helper_buttonColor.m发单_待处理_重新指定) {
            // Needs item and its appoint_num to be non-null. Otherwise !! throws
            // NullPointerException before anything opens.
            fragment?.baseStart(
                Fragment_Is_YAOQING.newInstance(
                    true,
                    item?.id ?: 0,
                    item?.appoint_num!!
                )
            )
        } else if (text == Helper_buttonColor.m发单_待处理_选择师傅) {
            // These labels all just open the order detail page; the action itself is done there.
            fragment?.baseStart(Fragment2_OrderDetail.newInstance(item?.id.toString(), isQiangdan))

        } else if (text == Helper_buttonColor.m发单_已承接_解雇师傅) {
            // A null item opens the detail page with the id text "null". This is because
            // item?.id.toString() turns null into that string.
            fragment?.baseStart(
                Fragment2_OrderDetail.newInstance(
                    item?.id.toString(),
                    isQiangdan
                )
            )
        } else if (text == Helper_buttonColor.m发单_已承接_确认验收) {
            fragment?.baseStart(
                Fragment2_OrderDetail.newInstance(
                    item?.id.toString(),
                    isQiangdan
                )
            )
        } else if (text == Helper_buttonColor.m发单_已承接_拨款) {
            fragment?.baseStart(
                Fragment2_OrderDetail.newInstance(
                    item?.id.toString(),
                    isQiangdan
                )
            )
        } else if (text == Helper_buttonColor.m发单_已完工_评价) {
            // isQiangdan is fixed when the listener is built and is passed unchanged every time
            // the detail page opens.
            fragment?.baseStart(
                Fragment2_OrderDetail.newInstance(
                    item?.id.toString(),
                    isQiangdan
                )
            )
        } else if (text == Helper_buttonColor.m接单_已完工_评价) {
            // A null item passes 0 for both the user id and the order id.
            val fragment2_Order_Evaluation = Fragment2_Order_Evaluation.newInstance(
                true,
                item?.uid ?: 0,
                item?.id ?: 0
            )
            // A null fragment means the evaluation page is built but never opened.
            fragment?.baseStart(fragment2_Order_Evaluation)

        } else if (text == Helper_buttonColor.m接单_已完工_申请尾款) {

            // The button label is passed as the second argument, which tells this final-payment
            // request apart from the in-progress payment request below.
            fragment?.baseStart(
                GrantApplyFragment.newInstance(
                    item?.id.toString(),
                    Helper_buttonColor.m接单_已完工_申请尾款
                )
            )
        } else if (text == Helper_buttonColor.m接单_待处理_接单) {
            // One AcceptListener is shared by the agreement dialog and the confirm popup, so both
            // paths accept the same way.
            val acceptListener = GrabOrderAction(fragment, item, adapter)
            // The agreement dialog is built before isNoShow() is checked, so it exists on both
            // paths but is shown only on the else branch.
            val dialog_zherenXuZhi =
                Dialog_zherenXuZhi(true, fragment, ConfirmGrabOrderDialogListener(acceptListener))
            // When isNoShow() is true, a plain confirm popup replaces the agreement dialog.
            if (Helper_buttonColor.isNoShow()) {
                PopUp_Helper.show2ButtonSimple(
                    activity, "是否确认接取此订单？",
                    GrabOrderConfirmListener(acceptListener)
                )
            } else {
                dialog_zherenXuZhi.show()
            }
        } else if (text == Helper_buttonColor.m接单_已承接_申请附加费) {
            // The surcharge and project-payment labels open the same screen with the same
            // arguments.
            fragment?.baseStart(
                SurchargeFragment.newInstance(
                    item?.id.toString(),
                    item?.work_type,
                    false,
                    null,
                    null,
                    "0"
                )
            )

        } else if (text == Helper_buttonColor.m接单_已承接_申请验收) {
            // Completion is only sent after the user confirms in this warning popup.
            PopUp_Helper.show2Button(
                activity, "提示", "您真的是否确认服务已完成？过早点击完工可能会导致验收异常！",
                "还没有", "已确认", WorkFinishPopUpListener(fragment, item, adapter)
            )

        } else if (text == Helper_buttonColor.m接单_已承接_申请工程款) {
            // work_type may be null and is passed through as it is.
            fragment?.baseStart(
                SurchargeFragment.newInstance(
                    item?.id.toString(),
                    item?.work_type,
                    false,
                    null,
                    null,
                    "0"
                )
            )
        } else if (text == Helper_buttonColor.m接单_已承接_申请拨款) {
            // GrantApplyFragment receives this label, which is the counterpart of the label passed
            // by the final-payment branch.
            fragment?.baseStart(
                GrantApplyFragment.newInstance(
                    item?.id.toString(),
                    Helper_buttonColor.m接单_已承接_申请拨款
                )
            )
        } else if (text == Helper_buttonColor.m接单_已承接_调整附加费) {
            fragment?.baseStart(
                Fragment2_OrderDetail.newInstance(
                    item?.id.toString(),
                    isQiangdan
                )
            )
        } else if (text == Helper_buttonColor.m接单_已承接_调整工程款) {
            fragment?.baseStart(
                Fragment2_OrderDetail.newInstance(
                    item?.id.toString(),
                    isQiangdan
                )
            )
        } else if (text == Helper_buttonColor.m发单_修改订单) {
            // From the detail page the edit screen replaces it with startWithPop. From any other
            // host it is opened with baseStart.
            if (this.fragment is Fragment2_OrderDetail) {
                // A null item sends id 0 to the edit screen on either path.
                fragment?.startWithPop(Fragment5_Receipt.newInstanceEdit(item?.id ?: 0))
            } else {
                fragment?.baseStart(Fragment5_Receipt.newInstanceEdit(item?.id ?: 0))
            }
        }
    }
}
