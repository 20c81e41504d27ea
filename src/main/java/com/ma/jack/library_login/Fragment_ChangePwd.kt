/*
 * Screen for changing the password: the submit button passes the phone, code and two password
 * fields to Method_Login.toChangePwd, and the get-code link runs toCheckVapcha. That method builds
 * a nonce-and-time signature and asks the server through HttpMap.isSlideVerify. Only on a
 * successful response does it show a VaptchatDialog, whose result triggers Method_Login.sendSms
 * for the number in et_change_pwd_phone. The same phone field therefore serves the pre-check, the
 * SMS and the final submit.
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

class Fragment_ChangePwd : BaseFragment() {
    companion object {
        /**
         * Returns a fresh instance with an empty argument Bundle; no argument is read back here.
         */
        fun newInstance(): Fragment_ChangePwd {
            val args = Bundle()
            val fragment = Fragment_ChangePwd()
            fragment.setArguments(args)
            return fragment
        }
    }

    override fun bindLayout(): Int {
        return R.layout.fragment_changepwd
    }

    /**
     * The root view is painted white only when mView is non-null.
     */
    override fun initView(mBundle: Bundle) {
        settitleText("修改密码", "")
        mView?.setBackgroundResource(R.color.white)

    }

    override fun initClick() {
        requireView().findViewById<MyButton>(R.id.bt_changep_pwd)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {

                    // Fields are read at click time in the order phone, code, password, repeated
                    // password.
                    Method_Login.toChangePwd(
                        this@Fragment_ChangePwd, requireView().findViewById<ClearEditText>(
                            R.id.et_change_pwd_phone
                        ).str(), requireView().findViewById<ClearEditText>(R.id.et_change_pwd_code)
                            .str(), requireView().findViewById<ClearEditText>(
                            R.id.et_change_pwd_pwd
                        ).str(),
                        requireView().findViewById<ClearEditText>(R.id.et_change_pwd_pwd2)
                            .str()
                    )
                }
            })
        requireView().findViewById<TextView>(R.id.tv_change_pwd_getcode)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    toCheckVapcha()
                }
            })
    }

    override fun getData() {

    }
    private fun toCheckVapcha() {
        // nonce of 16 random lowercase letters
        var nonce: String = ""
        val random = SecureRandom()
        // Adding 97 to a value from 0 to 25 lands on 'a' to 'z'; for example, 2 becomes 'c'.
        for (i in 0..15) {
            nonce = nonce + (random.nextInt(26) + 97).toChar()

        }
        // The signed text joins nonce, a fixed package value, the derived time and the key in this
        // order, and the digest covers exactly this string.
        val signSource = "nonce_str=" + nonce + "&package=slideverify&time=" + SlideVerifyUtils.getTime(SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(Date(System.currentTimeMillis()))) + "&key=YOUR_SLIDE_VERIFY_KEY"
        // There are two layers: an MD5 of the signed text, then HMAC-SHA256 keyed with the key
        // that is also embedded in the text.
        var hmac = SlideVerifyUtils.hmacSha("YOUR_SLIDE_VERIFY_KEY", Md5Util.md5(signSource), "HmacSHA256");
        var sign = hmac.uppercase(Locale.getDefault())
        // Only on_StateSuccess is handled, so a failed check produces no visible effect from this
        // class.
        HttpUtil().setRequest(mFragment, HttpMap.isSlideVerify(nonce, sign, requireView().findViewById<ClearEditText>(R.id.et_change_pwd_phone).str()))
                .startFragmentMap(object : HttpListener<Bean_String>() {
                    override fun on_StateSuccess(url: String?, bean: Bean_String?) {
                        var dialog = VaptchatDialog.newInstance(mActivity, object : VaptchatDialog.CallBackResult {
                            override fun onCallBackResult(data: String) {
                                // Passes 3 and 2 with the dialog result and the get-code TextView;
                                // the phone-change screen uses 4 in the first slot.
                                Method_Login.sendSms(mFragment, requireView().findViewById<ClearEditText>(R.id.et_change_pwd_phone).str(), requireView().findViewById(R.id.tv_change_pwd_getcode), 3, data, 2
                                )

                            }

                        })
                        // Throws if mActivity is null when the response arrives.
                        dialog.show(mActivity!!.supportFragmentManager, "VaptchatDialog")
                    }

                })
    }
}
