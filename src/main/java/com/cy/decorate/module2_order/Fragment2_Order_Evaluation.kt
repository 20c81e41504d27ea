/*
 * Builds an order-evaluation screen where one party rates the other with a star bar, a flow layout
 * of tag phrases, free text and optional photos. newInstance packs the rated user id, order id and
 * direction flag into the arguments, and initView reads them back to pick the prompt and the tag
 * list, label the stars and create the photo helper. getData attaches the submit handler. It joins
 * the selected tags and typed text, asks for confirmation, then sends HttpMap.comment either
 * directly with an empty picture value or after uploading photos. A success toast pops the
 * fragment when it is dismissed.
 */
package com.cy.decorate.module2_order

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.cy.decorate.helper.Helper_SelectPhoto
import com.jack.ma.decorate.R
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.Bean_Order_List
import com.q.common_code.helper.PopUp_Helper
import com.q.common_code.popup.system.Popup_Toast
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.kotlin.find
import com.q.jack_util.kotlin.str
import com.q.jack_util.kotlin.t
import com.q.jack_util.weidgt.MyStarBar
import com.q.jack_util.weidgt.autoFlow.AutoFlowLayout_radio
import com.q.jack_util.weidgt.autoFlow.FlowAdapter

import kotlinx.android.synthetic.main.fragment_2_order_evaluation.*

import razerdp.basepopup.BasePopupWindow

//订单评价
@BindLayout(R.layout.fragment_2_order_evaluation)
class Fragment2_Order_Evaluation : BaseFragment() {
    /**
     * Argument-bundle keys shared by newInstance and initView; both are vars, so reassigning one
     * changes the key for writer and reader alike.
     */
    companion object {
        var CODE_ISWORKER = "DCSAZD21";
        var CODE_ORDER_ID = "DCSA22221";

        //isWorker:true工人给雇主打星
        fun newInstance(isWorker: Boolean, userid: Int, orderId: Int): Fragment2_Order_Evaluation {
            val mFragment = Fragment2_Order_Evaluation()
            val mBundle = Bundle()
            // The user id goes under the literal key "ID", which initView reads back with the same
            // literal.
            mBundle.putInt("ID", userid)
            mBundle.putInt(CODE_ORDER_ID, orderId)
            mBundle.putBoolean(CODE_ISWORKER, isWorker)
            mFragment.arguments = mBundle
            return mFragment
        }
    }

    /**
     * Rated user id and order id, both passed to HttpMap.comment; Bundle.getInt leaves them 0 if
     * the arguments lack the keys.
     */
    var mId = 0;
    var mOrderId = 0;
    override fun initView(mBundle: Bundle) {
        // The flag must be read before initAutoView runs, because the tag list is chosen from it.
        mIsWorkerToCustomer = mBundle.getBoolean(CODE_ISWORKER)
        tv_oe_t.t(if (mIsWorkerToCustomer) "请评价一下您的雇主!" else "请评价一下为您服务的师傅!")
        mId = mBundle.getInt("ID")
        mOrderId = mBundle.getInt(CODE_ORDER_ID)
        mView?.setBackgroundResource(R.color.white)
        settitleText("评价", "");
        star_o_evaluation_star.setstarClickListener(object : MyStarBar.onStarClickListener {
            override fun click(i: Float) {
                tv_o_evaluation_star.setText(
                    when (i.toInt()) {
                        1 -> "非常差";
                        2 -> "差";
                        3 -> "一般";
                        4 -> "很好";
                        5 -> "非常好";
                        else -> "未评价";
                    }
                )
            }
        })
        initAutoView();
        // The photo helper exists only after initView, and onActivityResult reaches it through a
        // safe call, so picker results arriving earlier are ignored.
        mHelperSelectphoto = Helper_SelectPhoto(mFragment, rcv_receipt_message, 3, 3)
    }


    var mHelperSelectphoto: Helper_SelectPhoto? = null

    //是否是工人对雇主评价
    var mIsWorkerToCustomer = false;
    /**
     * Forwards picker results to the photo helper so its selected images and realSize stay current
     * for submission.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mHelperSelectphoto?.onResult(requestCode, resultCode, data)

    }

    /**
     * Fills the tag flow layout with one of two seven-phrase lists: the first when a worker rates
     * the customer, the second otherwise.
     */
    private fun initAutoView() {
        val mWorkerNames = arrayListOf<String>(
            "人很好",
            "态度很好",
            "沟通顺畅",
            "不守时",
            "发布虚假信息",
            "沟通不到位",
            "不守信用"
        )


        val mCustomerNames = arrayListOf<String>(
            "手艺好",
            "态度很好",
            "沟通顺畅",
            "不守时",
            "做事认真负责",
            "沟通不到位",
            "不守信用"
        )
        // Old children are cleared first so repeated calls do not stack a second set of tags.
        afl_o_evaluation.clearViews()
        (afl_o_evaluation as AutoFlowLayout_radio<String>).setAdapter(object : FlowAdapter<String>(
            if (mIsWorkerToCustomer) mWorkerNames else mCustomerNames
        ) {
            override fun getView(position: Int): View {
                val inflate = layoutInflater.inflate(com.q.jack_util.R.layout.afl_item1, null);
                // The same flag picks the list again here, so each view's label is the phrase at
                // its position in the adapter's list.
                inflate.findViewById<TextView>(com.q.jack_util.R.id.tv_item_goods_dialog2).setText((if (mIsWorkerToCustomer) mWorkerNames else mCustomerNames)[position])
                afl_o_evaluation.setOnItemClickListener { i: Int, view: View? -> }
                return inflate;
            }
        })
    }

    override fun getData() {
        bt_o_evaluation.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A rating of 0 means no star was chosen, and submission stops with a toast.
                if (star_o_evaluation_star.getStarRating() == 0f) {
                    toastShort("您还未选择星级")
                } else {
                    var str = StringBuffer()
                    for (i in 0..(afl_o_evaluation.childCount - 1)) {
                        var mChildAt = afl_o_evaluation.getChildAt(i)
                        if (mChildAt != null && mChildAt!!.isSelected()) {
                            str.append(mChildAt.find<TextView>(com.q.jack_util.R.id.tv_item_goods_dialog2)?.str())
                                .append("　")
                        }
                    }
                    str.append(et_o_evaluation.str())
                    // Nothing is sent until the user confirms; a false answer from the popup
                    // returns without a request.
                    PopUp_Helper.show2ButtonSimple(
                        mActivity as Activity,
                        "是否提交本次评价?",
                        object : PopUp_Helper.pupUpListener {
                            override fun isRight(isright: Boolean) {
                                if (!isright) {
                                    return;
                                }
                                // With no photos chosen, the comment is sent at once with an empty
                                // picture string; otherwise the photos are uploaded first.
                                if (mHelperSelectphoto?.realSize == 0) {
                                    // The star rating is read again when the request is built and
                                    // truncated to an int for the server.
                                    HttpUtil().setRequest(
                                        this@Fragment2_Order_Evaluation,
                                        HttpMap.comment(
                                            str.toString(),
                                            mOrderId,
                                            mId,
                                            star_o_evaluation_star.getStarRating().toInt(),
                                            ""
                                        )
                                    ).startFragmentMap(object :
                                        HttpListener<Bean_Order_List>() {
                                        override fun on_StateSuccess(
                                            s: String?,
                                            mBeanRec: Bean_Order_List?
                                        ) {
                                            // The fragment is popped only from the toast's dismiss
                                            // listener, so the screen stays until the three-second
                                            // popup closes.
                                            Popup_Toast(mActivity as Activity, "评价成功")
                                                .show3seconds(true, object : BasePopupWindow.OnDismissListener() {
                                                    override fun onDismiss() {
                                                        pop()
                                                    }
                                                })
                                        }
                                    });
                                } else {
                                    // The comment request is made only inside onUploadOk, so it
                                    // runs after the upload finishes and uses the strings the
                                    // helper returns.
                                    mHelperSelectphoto?.toUpload(mFragment, object :
                                        Helper_SelectPhoto.UploadListener {
                                        override fun onUploadOk(mS: java.util.ArrayList<String>?) {
                                            // Uploaded results are joined with commas; for
                                            // example, ["a", "b"] becomes "a,b".
                                            val value: String? =
                                                mS?.joinToString(",")
                                            // The text string was built when submit was pressed,
                                            // but the rating is read when the upload completes.
                                            HttpUtil().setRequest(
                                                this@Fragment2_Order_Evaluation,
                                                HttpMap.comment(
                                                    str.toString(),
                                                    mOrderId,
                                                    mId,
                                                    star_o_evaluation_star.getStarRating().toInt(),
                                                    value.toString()
                                                )
                                            )
                                                .startFragmentMap(object : HttpListener<Bean_Order_List>() {
                                                    override fun on_StateSuccess(
                                                        s: String?,
                                                        mBeanRec: Bean_Order_List?
                                                    ) {
                                                        // Same success path as the photo-free branch: toast,
                                                        // then pop on dismiss.
                                                        Popup_Toast(mActivity as Activity, "评价成功")
                                                            .show3seconds(true, object : BasePopupWindow.OnDismissListener() {
                                                                override fun onDismiss() {
                                                                    pop()
                                                                }
                                                            })
                                                    }
                                                });
                                        }
                                    })

                                }
                            }
                        })

                }

            }
        })
    }

}
