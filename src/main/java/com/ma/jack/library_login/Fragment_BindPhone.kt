/*
 * Binds a phone number to an account identified by a token and an open id passed in through
 * newInstance. Tapping the get-code text first runs a slide-verify request carrying a random
 * nonce, a signed digest and the phone number. Only when that request succeeds does a
 * VaptchatDialog open, and its result is forwarded to Method_Login.sendSms. The submit button then
 * passes the phone, the typed code and the two stored values to Method_Login.toBindPhone.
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
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.kotlin.str
import com.q.jack_util.weidgt.ClearEditText
import com.q.jack_util.weidgt.MyButton
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date

class Fragment_BindPhone : BaseFragment() {
    override fun bindLayout(): Int {
        return R.layout.fragment_bindphone
    }

    override fun initView(mBundle: Bundle) {
        settitleText("绑定手机", "")
        mView?.setBackgroundResource(R.color.white)
    }

    override fun initClick() {
        requireView().findViewById<MyButton>(R.id.bt_changep_pwd).setOnClickListener {
            // Token and open id are read under the TOKEN and OPEN_ID keys that newInstance writes
            // into the fragment arguments.
            Method_Login.toBindPhone(this@Fragment_BindPhone,
                requireView().findViewById<ClearEditText>(R.id.et_change_pwd_phone).str(),
                requireView().findViewById<ClearEditText>(R.id.et_change_pwd_code).str()
                ,
                mBundle.getString(TOKEN),
                mBundle.getString(OPEN_ID)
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
        // Builds a 16-character nonce, since 0..15 is inclusive; nextInt(26) + 97 covers character
        // codes 97 to 122, so a draw of 0 gives 'a' and 25 gives 'z'.
        for (i in 0..15) {
            val temp = (random.nextInt(26) + 97).toChar()
            nonceStr += temp
        }
        val sdf = SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss")
        val date = Date(System.currentTimeMillis())
        // The signature is computed over this query string: its MD5 digest goes to hmacSha with
        // the HmacSHA256 algorithm, and the uppercased result is sent with the same nonce and the
        // phone number.
        val result =
            "nonce_str=$nonceStr&package=slideverify&time=" + SlideVerifyUtils.getTime(sdf.format(date)) + "&key=" + "YOUR_SLIDE_VERIFY_KEY"
        val sign1 = SlideVerifyUtils.hmacSha(
            "YOUR_SLIDE_VERIFY_KEY",
            Md5Util.md5(result),
            "HmacSHA256"
        )
        val signN = sign1.toUpperCase()
        HttpUtil().setRequest(
            mFragment, HttpMap.isSlideVerify(
                nonceStr, signN,
                requireView().findViewById<ClearEditText>(R.id.et_change_pwd_phone).str()
            )
        ).startFragmentMap(object : HttpListener<Bean_String?>() {
            override fun on_StateSuccess(url: String?, bean: Bean_String?) {

                // The dialog opens only after the slide check succeeds, and its result it goes to
                // sendSms with the get-code TextView; this screen passes 6 where the pay-password
                // screen passes 5.
                VaptchatDialog.newInstance(
                    mActivity,
                    VaptchatDialog.CallBackResult {
                        Method_Login.sendSms(
                            mFragment,
                            requireView().findViewById<ClearEditText>(R.id.et_change_pwd_phone).str(),
                            requireView().findViewById(R.id.tv_change_pwd_getcode),
                            6,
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
        val TOKEN="cas"
        val OPEN_ID="cas2"
        fun newInstance(token:String?,openid:String?): Fragment_BindPhone {
            val fragment = Fragment_BindPhone()
            val bundle = Bundle()
            bundle.putString(TOKEN,token)
            bundle.putString(OPEN_ID,openid)
            fragment.arguments=bundle
            return fragment
        }
    }
}
