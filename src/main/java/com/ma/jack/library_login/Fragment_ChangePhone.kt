/*
 * Screen for changing the phone number: the submit button forwards four fields to
 * Method_Login.toChangePhone, while the get-code link runs a two-step check first. toCheckVapcha
 * signs a request with a fresh nonce and sends it through HttpMap.isSlideVerify. Only on success
 * does a VaptchatDialog open, and its result goes to Method_Login.sendSms with the
 * et_change_phone2 number. Each step reads fields through requireView, so the view must still
 * exist when the callbacks fire.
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

class Fragment_ChangePhone : BaseFragment() {
    companion object {
        /**
         * Attaches an empty argument Bundle; this class reads nothing back from it.
         */
        fun newInstance(): Fragment_ChangePhone {
            val args = Bundle()
            val fragment = Fragment_ChangePhone()
            fragment.setArguments(args)
            return fragment
        }
    }

    override fun bindLayout(): Int {
        return R.layout.fragment_changephone
    }

    override fun initView(mBundle: Bundle) {
        settitleText("修改手机号码", "")
        mView?.setBackgroundResource(R.color.white)
    }

    override fun initClick() {
        requireView().findViewById<MyButton>(R.id.bt_changephone)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Values go in as et_change_phone, et_change_code, et_change_pwd, then
                    // et_change_phone2, each read at click time.
                    Method_Login.toChangePhone(
                        this@Fragment_ChangePhone, requireView().findViewById<ClearEditText>(
                            R.id.et_change_phone
                        ).str(), requireView().findViewById<ClearEditText>(R.id.et_change_code)
                            .str(), requireView().findViewById<ClearEditText>(
                            R.id.et_change_pwd
                        ).str(),
                        requireView().findViewById<ClearEditText>(R.id.et_change_phone2)
                            .str()
                    )
                }
            })
        requireView().findViewById<TextView>(R.id.tv_change_getcode)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    toCheckVapcha()
                }
            })
    }

    /**
     * Empty: nothing loads when the screen opens, and every request starts from a click.
     */
    override fun getData() {

    }

    private fun toCheckVapcha() {
        // nonce of 16 random lowercase letters
        var nonce: String = ""
        // nextInt(26) gives 0 to 25, so adding 97 maps 0 to 'a' and 25 to 'z'; a new nonce is
        // drawn on every tap.
        val random = SecureRandom()
        for (i in 0..15) {
            nonce = nonce + (random.nextInt(26) + 97).toChar()

        }
        // Field order and names are part of the hashed text, so changing either changes the sign.
        val signSource =
            "nonce_str=" + nonce + "&package=slideverify&time=" + SlideVerifyUtils.getTime(
                SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(
                    Date(
                        System.currentTimeMillis()
                    )
                )
            ) + "&key=YOUR_SLIDE_VERIFY_KEY"
        // The MD5 of the signed text is run through HMAC-SHA256, keyed with the same key that was
        // appended to that text, and then uppercased.
        var hmac =
            SlideVerifyUtils.hmacSha("YOUR_SLIDE_VERIFY_KEY", Md5Util.md5(signSource), "HmacSHA256");
        var sign = hmac.uppercase(Locale.getDefault())
        // Sends the same nonce that went into the digest, next to the sign; only on_StateSuccess
        // is overridden, so other outcomes open no dialog.
        HttpUtil().setRequest(mFragment, HttpMap.isSlideVerify(nonce, sign, requireView().findViewById<ClearEditText>(R.id.et_change_phone2).str()))
                .startFragmentMap(object : HttpListener<Bean_String>() {
                    override fun on_StateSuccess(url: String?, bean: Bean_String?) {
                        var dialog =
                            VaptchatDialog.newInstance(
                                mActivity, object :
                                    VaptchatDialog.CallBackResult {
                                    override fun onCallBackResult(data: String) {
                                        // Forwards the dialog's result with the get-code TextView
                                        // and the values 4 and 2; the password screens pass 3 in
                                        // that slot.
                                        Method_Login.sendSms(
                                            mFragment, requireView().findViewById<ClearEditText>(R.id.et_change_phone2).str(), requireView().findViewById(R.id.tv_change_getcode), 4, data, 2)

                                    }

                                })
                        // mActivity is asserted non-null, so a success arriving after the activity
                        // is gone throws.
                        dialog.show(mActivity!!.supportFragmentManager, "VaptchatDialog")
                    }

                })
    }
}
