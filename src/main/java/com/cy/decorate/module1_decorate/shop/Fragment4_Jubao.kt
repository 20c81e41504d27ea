/*
 * Lets the user report an entry identified by the ID argument, using a type picker, name, phone
 * and message fields, and photos. getData wires two click handlers. The submit handler validates
 * the fields, asks for confirmation, has the photo helper upload the chosen images, and only then
 * calls toCommit with the helper's list. toCommit posts everything through HttpMap.jubao and
 * closes the fragment once the success popup is dismissed.
 */
package com.cy.decorate.module1_decorate.shop

import android.content.Intent
import android.os.Bundle
import android.view.View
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
import com.q.jack_util.kotlin.toast_Short
import kotlinx.android.synthetic.main.fragment_4_jubao.*
import razerdp.basepopup.BasePopupWindow

@BindLayout(R.layout.fragment_4_jubao)
class Fragment4_Jubao : BaseFragment() {

    /**
     * Created in initView, so it is null before then. The submit flow and onActivityResult reach
     * it through safe calls, so a null helper silently skips upload and result handling.
     */
    var mHelperSelectphoto: Helper_SelectPhoto? = null
    var mType: String? = null
    @Volatile
    private var mPosition = -1

    companion object {

        /**
         * toCommit reads the value stored under "ID" back from mBundle, so a fragment built
         * without this factory would send 0.
         */
        fun newInstance(id: Int): Fragment4_Jubao {

            val args = Bundle()
            args.putInt("ID", id)
            val fragment = Fragment4_Jubao()
            fragment.setArguments(args)
            return fragment
        }
    }

    override fun initView(mBundle: Bundle) {

        settitleText("举报商家", "")
        mView?.setBackgroundResource(R.color.white)
        // Bound to rcv_feedback_image, and it must exist before onActivityResult forwards any
        // result to it.
        mHelperSelectphoto = Helper_SelectPhoto(mFragment, rcv_feedback_image, 4, 4)
    }

    override fun getData() {


        tv_feedback_type.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {

                val arr = arrayListOf("功能建议", "问题反馈", "其他")
                // The chosen position sets both the label and mType: 0 gives "1", 1 gives "2" and
                // 2 gives "3". mType stays null until a choice is made.
                Dialog_Bottom_Select.create(mActivity, arr) { position, string ->


                    when (position) {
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
        })

        bt_feedback.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {


                // Any blank field stops the submission with a toast before the phone check runs.
                if (et_feedback_name.str().isBlank() || et_feedback_phone.str().isBlank() || et_feedback_message.str().isBlank()) {
                    this@Fragment4_Jubao.toast_Short("请填写完整")
                    return
                }

                // Only the length is checked: 10 characters is rejected, while 11 or more passes.
                if (et_feedback_phone.str().length < 11) {

                    this@Fragment4_Jubao.toast_Short("请输入11位手机号")
                    return
                }


                PopUp_Helper.show2ButtonSimple(mActivity, "是否提交本次举报?", object : PopUp_Helper.pupUpListener {
                    override fun isRight(b: Boolean) {

                        if (b) {

                            // This runs only when the dialog reports the confirming choice. Upload
                            // comes first, so toCommit receives the list the helper returns after
                            // uploading.
                            mHelperSelectphoto?.toUpload(this@Fragment4_Jubao, object : Helper_SelectPhoto.UploadListener {
                                override fun onUploadOk(mArrImage: ArrayList<String>?) {

                                    toCommit(mArrImage)
                                }
                            })
                        }
                    }
                })
            }

        })
    }

    /**
     * Image strings are joined with commas, so ["a","b"] becomes "a,b"; a null list is sent as
     * null.
     */
    internal fun toCommit(list: List<String>?) {

        HttpUtil().setRequest(
                this,
                HttpMap.jubao(mBundle.getInt("ID"), mType,
                        et_feedback_name.str(),
                        et_feedback_phone.str(),
                        et_feedback_message.str(),
                        list?.joinToString(separator = ",")))
                .startFragmentMap(object : HttpListener<BaseBean>() {
                    override fun on_StateSuccess(url: String?, bean: BaseBean?) {

                        // pop() waits for the popup's dismiss callback, so the message stays
                        // visible before the fragment closes.
                        Popup_Toast(mActivity, "举报成功").show3seconds(true, object : BasePopupWindow.OnDismissListener() {
                            override fun onDismiss() {

                                pop()
                            }
                        })
                    }
                })
    }


    /**
     * Forwarding lets the photo helper receive the results of the activities it started.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)

        mHelperSelectphoto?.onResult(requestCode, resultCode, data)
    }
}
