/*
 * Feedback form screen: the user picks a feedback type, attaches photos through
 * Helper_SelectPhoto, and fills in name, phone and message fields. Submitting first asks for
 * confirmation, then has the photo helper upload the images, and only in its callback calls
 * toCommit, which sends the form. A successful response shows a toast, and the screen pops itself
 * once the toast is dismissed. onActivityResult passes picker results to the same helper, so that
 * helper instance links picking, uploading and committing.
 */
package com.cy.decorate.module4_me

import android.content.Intent
import android.os.Bundle
import com.cy.decorate.helper.Helper_SelectPhoto
import com.jack.ma.decorate.R
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.BaseBean
import com.q.common_code.helper.PopUp_Helper
import com.q.common_code.popup.system.Popup_Toast
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.dialog.Dialog_Bottom_Select
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.kotlin.str
import com.q.jack_util.kotlin.t
import kotlinx.android.synthetic.main.fragment_4_feedback.*
import razerdp.basepopup.BasePopupWindow

@BindLayout(R.layout.fragment_4_feedback)
class Fragment4_FeedBack : BaseFragment() {
    var mHelperSelectphoto: Helper_SelectPhoto? = null
    /**
     * Stays null until a type is chosen in the bottom dialog; toCommit passes it unchecked, so a
     * form submitted without choosing a type sends null.
     */
    var mType: String? = null
    companion object {
        fun newInstance(): Fragment4_FeedBack {
            return Fragment4_FeedBack().apply {
                arguments = Bundle()
            }
        }
    }

    override fun initView(mBundle: Bundle) {
        settitleText("意见反馈", "")
        mView?.setBackgroundResource(R.color.white)

        mHelperSelectphoto = Helper_SelectPhoto(mFragment, rcv_feedback_image, 4, 4)
    }

    override fun getData() {
        tv_feedback_type.setOnClickListener {
            val arr = arrayListOf("功能建议", "问题反馈", "其他")
            // The picked index maps to a server code one higher, so the second entry (index 1)
            // shows its label and sets mType to "2".
            Dialog_Bottom_Select.create(mActivity, arr) { p, _ ->
                when (p) {
                    0 -> {
                        tv_feedback_type.t(arr[0])
                        mType = "1"
                    }
                    1 -> {
                        tv_feedback_type.t(arr[1])
                        mType = "2"
                    }
                    2 -> {
                        tv_feedback_type.t(arr[2])
                        mType = "3"
                    }
                }
            }.show()
        }

        bt_feedback.setOnClickListener {
            PopUp_Helper.show2ButtonSimple(mActivity, "是否提交本次反馈?", object : PopUp_Helper.pupUpListener {
                override fun isRight(isRight: Boolean) {
                    if (isRight) {
                        // The commit is sent only from onUploadOk, so the request waits for the
                        // upload and receives the list it reports.
                        mHelperSelectphoto?.toUpload(this@Fragment4_FeedBack, object : Helper_SelectPhoto.UploadListener {
                            override fun onUploadOk(list: ArrayList<String>?) {
                                toCommit(list)

                            }
                        })
                    }
                }
            })
        }
    }

    @Volatile
    private var mPosition = -1
    internal fun toCommit(list: List<String>?) {
        // Image entries are joined with commas, so ["a","b"] becomes "a,b"; a null list is sent as
        // null.
        HttpUtil().setRequest(this, HttpMap.feedback(mType, et_feedback_name.str(), et_feedback_phone.str(), et_feedback_message.str(), list?.joinToString(separator = ",")))
                .startFragmentMap(object : HttpListener<BaseBean>() {
                    override fun on_StateSuccess(url: String?, bean: BaseBean?) {
                        Popup_Toast(mActivity, "反馈成功").show3seconds(true, object : BasePopupWindow.OnDismissListener() {
                            override fun onDismiss() {
                                // Leaving the screen is tied to the toast's dismissal, so the
                                // success message stays visible for its full display time first.
                                pop()
                            }
                        })
                    }
                })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every activity result to the photo helper, which uses it to collect the images
        // chosen in the picker.
        mHelperSelectphoto?.onResult(requestCode, resultCode, data)
    }
}
