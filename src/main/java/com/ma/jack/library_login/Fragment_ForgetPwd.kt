/*
 * Screen for resetting a forgotten password: submitting reads the phone, code and two password
 * fields and calls Method_Login.toForgetPwd. Requesting a code first signs a slide-verify request
 * and sends it with the et_forget_phone number. A successful reply opens a VaptchatDialog, and
 * whatever that dialog returns goes to Method_Login.sendSms. Apart from the field ids and the
 * submit call, the flow and its sendSms arguments match the password-change screen.
 */
package com.ma.jack.library_login

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.ma.jack.library_login.method.Method_Login
import com.q.common_code.constant.HttpMap
import com.q.common_code.dialog.VaptchatDialog
import com.q.common_code.entity.Bean_String
import com.q.common_code.util.Md5Util
import com.q.common_code.util.SlideVerifyUtils
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.kotlin.str
import com.q.jack_util.weidgt.ClearEditText
import com.q.jack_util.weidgt.MyButton
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class Fragment_ForgetPwd : BaseFragment() {

    companion object {
        fun newInstance(): Fragment_ForgetPwd {
            val args = Bundle()
            val fragment = Fragment_ForgetPwd()
            fragment.setArguments(args)
            return fragment
        }
    }

    /**
     * The layout must hold each id that is looked up below.
     */
    override fun bindLayout(): Int {
        return R.layout.fragment_forgetpwd
    }

    override fun initView(mBundle: Bundle) {
        settitleText("忘记密码", "")
        mView?.setBackgroundResource(R.color.white)
    }

    override fun initClick() {
        requireView().findViewById<MyButton>(R.id.bt_forget)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {

                    // Arguments are read at tap time, in the order phone, code, password, repeated
                    // password.
                    Method_Login.toForgetPwd(
                        this@Fragment_ForgetPwd,
                        requireView().findViewById<ClearEditText>(R.id.et_forget_phone).str(),
                        requireView().findViewById<ClearEditText>(R.id.et_forget_code).str(),
                        requireView().findViewById<ClearEditText>(R.id.et_forget_pwd).str(),
                        requireView().findViewById<ClearEditText>(R.id.et_forget_pwd2).str()
                    )
                }
            })
        requireView().findViewById<TextView>(R.id.tv_forget_getcode)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    toCheckVapcha()
                }
            })
    }

    override fun getData() {
    }
    /**
     * Runs on every get-code tap; nothing here limits repeated taps.
     */
    private fun toCheckVapcha() {
        // nonce of 16 random lowercase letters
        var nonce: String = ""
        val random = SecureRandom()
        for (i in 0..15) {
            // For example, nextInt returning 7 gives 104, which is 'h'.
            nonce = nonce + (random.nextInt(26) + 97).toChar()

        }
        // The time part comes from SlideVerifyUtils.getTime, applied to the current clock
        // formatted with the pattern shown.
        val signSource = "nonce_str=" + nonce + "&package=slideverify&time=" + SlideVerifyUtils.getTime(SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(Date(System.currentTimeMillis()))) + "&key=YOUR_SLIDE_VERIFY_KEY"
        // The sign is HMAC-SHA256 over the MD5 of the text, keyed with the same key string.
        var hmac = SlideVerifyUtils.hmacSha("YOUR_SLIDE_VERIFY_KEY", Md5Util.md5(signSource), "HmacSHA256");
        var sign = hmac.uppercase(Locale.getDefault())
        // The phone field is read here and again in the dialog callback, so an edit made in
        // between changes which number gets the SMS.
        HttpUtil().setRequest(mFragment, HttpMap.isSlideVerify(nonce, sign, requireView().findViewById<ClearEditText>(R.id.et_forget_phone).str()))
                .startFragmentMap(object : HttpListener<Bean_String>() {
                    override fun on_StateSuccess(url: String?, bean: Bean_String?) {
                        var dialog = VaptchatDialog.newInstance(mActivity, object : VaptchatDialog.CallBackResult {
                            override fun onCallBackResult(data: String) {
                                Method_Login.sendSms(mFragment, requireView().findViewById<ClearEditText>(R.id.et_forget_phone).str(), requireView().findViewById(R.id.tv_forget_getcode), 3, data, 2
                                )

                            }

                        })
                        // mActivity!! throws if the fragment has detached before the reply
                        // arrives.
                        dialog.show(mActivity!!.supportFragmentManager, "VaptchatDialog")
                    }

                })
    }
}
