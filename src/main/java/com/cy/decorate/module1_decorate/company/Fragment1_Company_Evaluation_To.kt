/*
 * Lets the user rate three aspects with star bars, write a required text review and pick photos,
 * then submit an evaluation for the id passed in through newInstance. Tapping submit checks the
 * text and asks for confirmation. On confirmation Helper_SelectPhoto uploads the photos, and its
 * callback hands the returned list to toCommit. toCommit sends the ratings, the text and the
 * joined list through HttpUtil. On success a toast is shown, and when it closes the fragment sets
 * its result and pops.
 */
package com.cy.decorate.module1_decorate.company

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.cy.decorate.helper.Helper_SelectPhoto
import com.jack.ma.decorate.R
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.Bean_Decorate
import com.q.common_code.helper.PopUp_Helper
import com.q.common_code.popup.system.Popup_Toast
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.kotlin.str
import com.q.jack_util.weidgt.ClearEditText
import com.q.jack_util.weidgt.MyButton
import com.q.jack_util.weidgt.MyStarBar
import razerdp.basepopup.BasePopupWindow

@BindLayout(R.layout.fragment_1_decorate_evaluation)
class Fragment1_Company_Evaluation_To : BaseFragment() {

    /**
     * Filled from the "ID" argument written by newInstance and sent as the first field of the
     * evaluation request.
     */
    var mId = 0
    var mHelperSelectphoto: Helper_SelectPhoto? = null

    override fun initView(mBundle: Bundle) {
        mId = mBundle.getInt("ID")
        mView?.setBackgroundResource(R.color.white)
        settitleText("评价", "")

        // Each bar writes its label into its own TextView on every tap, e.g. a tap giving 4.0
        // shows "很好" under that bar.
        view!!.findViewById<MyStarBar>(R.id.star_1_evaluation_star).setstarClickListener { rating: Float ->
            chaooseSize(view!!.findViewById(R.id.tv_1_evaluation_star1), rating)
        }
        view!!.findViewById<MyStarBar>(R.id.star_1_evaluation_star2).setstarClickListener { rating: Float ->
            chaooseSize(view!!.findViewById(R.id.tv_1_evaluation_star2), rating)
        }
        view!!.findViewById<MyStarBar>(R.id.star_1_evaluation_star3).setstarClickListener { rating: Float ->
            chaooseSize(view!!.findViewById(R.id.tv_1_evaluation_star3), rating)
        }

        // All bars start at 0, so any bar the user never taps is submitted as 0.
        view!!.findViewById<MyStarBar>(R.id.star_1_evaluation_star).starRating = 0F
        view!!.findViewById<MyStarBar>(R.id.star_1_evaluation_star2).starRating = 0F
        view!!.findViewById<MyStarBar>(R.id.star_1_evaluation_star3).starRating = 0F

        // Built here so the submit button and onActivityResult both reach the same helper, which
        // keeps the photos chosen in the RecyclerView.
        mHelperSelectphoto = Helper_SelectPhoto(mFragment, view!!.findViewById(R.id.rcv_1_evaluation), 4, 4)
    }

    private fun chaooseSize(tv1EvaluationStar: TextView?, rating: Float) {
        // The rating is truncated by toInt, so 3.5 shows "一般" (3), and 0 or any value outside 1..5
        // shows "未评价".
        tv1EvaluationStar?.text = when (rating.toInt()) {
            1 -> "非常差"
            2 -> "差"
            3 -> "一般"
            4 -> "很好"
            5 -> "非常好"
            else -> "未评价"
        }
    }

    override fun getData() {
        view!!.findViewById<MyButton>(R.id.bt_1_evaluation).setOnClickListener {
            // Only the text is checked; zero ratings and an empty photo list still pass.
            if (view!!.findViewById<ClearEditText>(R.id.et_1_evaluation).str().isEmpty()) {
                toastShort("您还未填写评价文字")
                return@setOnClickListener
            }
            mIsUploadSize = 0
            // The upload starts only when the dialog reports confirmed = true; declining leaves
            // everything as it was.
            PopUp_Helper.show2ButtonSimple(mActivity, "是否提交本次评价?", object : PopUp_Helper.pupUpListener {
                override fun isRight(confirmed: Boolean) {
                    if (confirmed) {
                        //上传图片
                        mHelperSelectphoto?.toUpload(this@Fragment1_Company_Evaluation_To, object : Helper_SelectPhoto.UploadListener {
                            // toCommit runs from this callback, after the helper reports the
                            // upload done, so the request carries the list it returns.
                            override fun onUploadOk(list: ArrayList<String>?) {
                                //上传完服务器上传其他
                                toCommit(list)
                            }
                        })
                    }
                }
            })
        }
    }

    internal fun toCommit(list: List<String>?) {
        // The ratings and text are read when the request is sent, not when the button was clicked;
        // the list is joined with commas, e.g. ["a","b"] gives "a,b", and a null list passes null.
        HttpUtil().setRequest(this, HttpMap.evaluation_zhuangxiu(mId, view!!.findViewById<MyStarBar>(R.id.star_1_evaluation_star).starRating.toInt(), view!!.findViewById<MyStarBar>(R.id.star_1_evaluation_star2).starRating.toInt(), view!!.findViewById<MyStarBar>(R.id.star_1_evaluation_star3).starRating.toInt(), view!!.findViewById<ClearEditText>(R.id.et_1_evaluation).str(), list?.joinToString(",")))
                .startFragmentMap(object : HttpListener<Bean_Decorate>() {
                    override fun on_StateSuccess(url: String?, bean: Bean_Decorate?) {
                        Popup_Toast(mActivity, "评价成功")
                            .show3seconds(true, object : BasePopupWindow.OnDismissListener() {
                                override fun onDismiss() {
                                    // The result is set before pop so the previous fragment can
                                    // receive RESULT_CODE once the toast has closed.
                                    setFragmentResult(RESULT_CODE, null)
                                    pop()
                                }
                            })
                    }
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards picker results so photos chosen in another screen reach the helper.
        mHelperSelectphoto?.onResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * The private setter means code outside the companion can only read 801.
         */
        var RESULT_CODE = 801
            private set

        fun newInstance(id: Int): Fragment1_Company_Evaluation_To {
            val fragment = Fragment1_Company_Evaluation_To()
            val bundle = Bundle()
            bundle.putInt("ID", id)
            fragment.arguments = bundle
            return fragment
        }
    }

    @Volatile
    var mIsUploadSize = 0
}
