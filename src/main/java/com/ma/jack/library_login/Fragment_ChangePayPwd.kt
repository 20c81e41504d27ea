/*
 * Lets the user set or change the payment password, choosing the screen title from the stored user
 * info. The get-code text runs the same slide-verify sequence as the phone-binding screen: first a
 * signed nonce request with the phone number, then, on success, a VaptchatDialog whose result
 * feeds Method_Login.sendSms. The submit button passes the phone, the code and both typed password
 * fields to Method_Login.toChangePayPwd.
 */
package com.ma.jack.library_login

import android.os.Bundle
import android.widget.TextView
import com.ma.jack.library_login.method.Method_Login
import com.q.common_code.constant.HttpMap
import com.q.common_code.dialog.VaptchatDialog
import com.q.common_code.entity.Bean_String
import com.q.common_code.util.Md5Util
import com.q.common_code.util.SlideVerifyUtils
import com.q.jack_util.Const
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.kotlin.str
import com.q.jack_util.weidgt.ClearEditText
import com.q.jack_util.weidgt.MyButton
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date

class Fragment_ChangePayPwd : BaseFragment() {
    override fun bindLayout(): Int {
        return R.layout.fragment_changepaypwd
    }

    override fun initView(mBundle: Bundle) {
        // A pay_password of 0 shows the set-password title, and any other value shows the change
        // title. When Const.userInfo is null, the ?. call yields null, and null == 0 is false, so
        // the change title is shown.
        settitleText(if(Const.userInfo?.pay_password==0){"设置支付密码"}else{"修改支付密码"}, "")
        mView?.setBackgroundResource(R.color.white)
    }

    override fun initClick() {
        requireView().findViewById<MyButton>(R.id.bt_changep_pwd).setOnClickListener {
            Method_Login.toChangePayPwd(this@Fragment_ChangePayPwd,
                requireView().findViewById<ClearEditText>(R.id.et_change_pwd_phone).str(),
                requireView().findViewById<ClearEditText>(R.id.et_change_pwd_code).str()
            ,
            requireView().findViewById<ClearEditText>(R.id.et_change_pwd_pwd).str(),
            requireView().findViewById<ClearEditText>(R.id.et_change_pwd_pwd2).str()
            )
        }
        requireView().findViewById<TextView>(R.id.tv_change_pwd_getcode)
            .setOnClickListener {
                toCheckVapcha()
            }
    }


    private fun toCheckVapcha() {
        var nonceStr = ""
        val random = SecureRandom()
        // Sixteen draws, each mapped into character codes 97 to 122, give a lowercase nonce such
        // as one starting 'a' for a draw of 0.
        for (i in 0..15) {
            val temp = (random.nextInt(26) + 97).toChar()
            nonceStr += temp
        }
        val sdf = SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss")
        val date = Date(System.currentTimeMillis())
        val result =
            "nonce_str=$nonceStr&package=slideverify&time=" + SlideVerifyUtils.getTime(sdf.format(date)) + "&key=" + "YOUR_SLIDE_VERIFY_KEY"
        val sign1 = SlideVerifyUtils.hmacSha(
            "YOUR_SLIDE_VERIFY_KEY",
            Md5Util.md5(result),
            "HmacSHA256"
        )
        // The uppercased HMAC output is what isSlideVerify receives as the signature, sent
        // together with the nonce and the phone number.
        val signN = sign1.toUpperCase()
        HttpUtil().setRequest(
            mFragment, HttpMap.isSlideVerify(
                nonceStr, signN,
                requireView().findViewById<ClearEditText>(R.id.et_change_pwd_phone).str()
            )
        ).startFragmentMap(object : HttpListener<Bean_String?>() {
            override fun on_StateSuccess(url: String?, bean: Bean_String?) {

                VaptchatDialog.newInstance(
                    mActivity,
                    VaptchatDialog.CallBackResult {
                        // The fifth argument is 5 here and 6 on the phone-binding screen; the
                        // other arguments are the same, including the get-code TextView handed to
                        // sendSms.
                        Method_Login.sendSms(
                            mFragment,
                            requireView().findViewById<ClearEditText>(R.id.et_change_pwd_phone).str(),
                            requireView().findViewById(R.id.tv_change_pwd_getcode),
                            5,
                            it,
                            2
                        )
                    }).show(mActivity!!.supportFragmentManager, "VaptchatDialog")
            }

        })
    }

    override fun getData() {


    }

    companion object {
        fun newInstance(): Fragment_ChangePayPwd {
            val fragment = Fragment_ChangePayPwd()
            val bundle = Bundle()
            // The bundle stays empty, because the title is taken from Const.userInfo rather than
            // from any argument.
            fragment.arguments=bundle
            return fragment
        }
    }
}
