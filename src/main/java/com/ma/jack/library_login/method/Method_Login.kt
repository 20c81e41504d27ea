/*
 * Wraps each account action of the login module (password, WeChat and SMS login, registration,
 * password, phone and pay-password changes, phone binding, SMS code sending) as one HttpUtil
 * request tied to a BaseFragment. Each method except outLogin builds its request from
 * mHelper_HttpMap, starts it with startFragmentMap and acts only inside the overridden success or
 * failure callbacks. Login paths hand a token and phone to Const.onLoginSuccess, while edit paths
 * show a toast and pop the fragment. Registration chains into toLogin, and WeChat login can divert
 * to Fragment_BindPhone instead of logging in.
 */
package com.ma.jack.library_login.method

import android.widget.ImageView
import android.widget.TextView

import com.ma.jack.library_login.Fragment_BindPhone
import com.ma.jack.library_login.Fragment_Reg
import com.ma.jack.library_login.R
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.BaseBean
import com.q.common_code.entity.Bean_Login
import com.q.common_code.entity.Bean_Login_Wx
import com.q.jack_util.Const
import com.q.jack_util.Helper_Common
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.kotlin.toast_Short

object Method_Login {
    /**
     * Shared source of every request's URL and parameters; because it is a var on a singleton,
     * reassigning it changes the requests built by all methods here.
     */
    var mHelper_HttpMap=HttpMap

    fun toLogin(fragment: BaseFragment?,
                phone:String,
                pwd:String) {
        HttpUtil()
                .setRequest(fragment, mHelper_HttpMap.getUrl_user_login(phone, pwd))
                .startFragmentMap(object : HttpListener<Bean_Login>() {
                    override fun on_StateSuccess(url: String?, bean: Bean_Login?) {
                        // bean?.data fills the same argument that the WeChat and bind-phone paths
                        // fill with a token; a null fragment passes a null activity.
                        Const.onLoginSuccess(fragment?.activity,bean?.data,phone)
                        toast_Short("登录成功")
                    }

                })
    }


    fun toLoginWX(fragment: BaseFragment?,code:String?) {
        HttpUtil()
                .setRequest(fragment, mHelper_HttpMap.loginByWechat(code))
                .startFragmentMap(object : HttpListener<Bean_Login_Wx>() {
                    override fun on_StateSuccess(url: String?, bean: Bean_Login_Wx?) {
                        // If the bean or its data is null, the callback does nothing: no login, no
                        // navigation, no toast.
                        bean?.data?.let {
                            // No phone bound to the WeChat account yet: go bind one first
                            if(it.phone.isNullOrBlank()&& it.open_id!=null){
                                fragment?.baseStart(Fragment_BindPhone.newInstance(it.token, it.open_id))
                            }else{
                                Const.onLoginSuccess(fragment?.activity,it.token,it.phone)
                                it.toast_Short("登录成功")
                            }
                        }
                    }

                })
    }


    fun toReg(fragment: BaseFragment?,
              phone:String,
              pwd:String,
              pwd2:String,
              code:String,
              imageView: ImageView?) {
        HttpUtil()
                .setRequest(fragment, mHelper_HttpMap.getUrl_user_reg(phone, pwd,pwd2, code))
                .startFragmentMap(object : HttpListener<Bean_Login>() {
                    override fun on_StateSuccess(url: String?, bean: Bean_Login?) {
                        // The registration response body is ignored; a second request logs in with
                        // the same phone and pwd, so if that login fails the account exists but
                        // the user stays logged out.
                        toLogin(fragment,phone,pwd)
                    }

                })
    }


    fun toQuickLogin(fragment: BaseFragment?,
                     phone:String,
                     code:String,
                     imageView: ImageView?) {
        HttpUtil()
                .setRequest(fragment, mHelper_HttpMap.getUrl_user_quicklogin(phone, code))
                .startFragmentMap(object : HttpListener<Bean_Login>() {
                    override fun on_StateSuccess(url: String?, bean: Bean_Login?) {
                        Const.onLoginSuccess(fragment?.activity,bean?.data,phone)
                    }

                    // On failure the default handling runs first, then the image in imageView is
                    // reloaded through Fragment_Reg.loadImg so the next attempt shows a new one.
                    override fun on_StateDefeated(response: Bean_Login?) {
                        super.on_StateDefeated(response)
                        Fragment_Reg.loadImg(imageView)
                    }
                })
    }



    /**
     * Logs out locally by delegating to Const.onTokenFaild with fixed arguments; no network
     * request is made.
     */
    fun outLogin(fragment: BaseFragment) {
        Const.onTokenFaild("",111)
    }



    fun toForgetPwd(fragment: BaseFragment?,
                    phone:String,
                    code:String,
                    pwd:String,pwd2:String) {
        // Uses getForget2Map, while toChangePwd uses getForgetMap with the same four arguments, so
        // the two flows send different requests.
        HttpUtil()
                .setRequest(fragment, mHelper_HttpMap.getForget2Map(phone,code,pwd,pwd2))
                .startFragmentMap(object : HttpListener<Bean_Login>() {
                    override fun on_StateSuccess(url: String?, bean: Bean_Login?) {
                        toast_Short("操作成功!")
                        // Popping only on success keeps the form on screen after a failure so the
                        // user can correct the input.
                        fragment?.pop()
                    }
                })
    }

    fun toChangePhone(fragment: BaseFragment?,
                      phone:String,
                      code:String,
                      pwd:String,phone2:String) {
        HttpUtil()
                .setRequest(fragment, mHelper_HttpMap.getchangePhoneMap(phone,code,pwd,phone2))
                .startFragmentMap(object : HttpListener<Bean_Login>() {
                    override fun on_StateSuccess(url: String?, bean: Bean_Login?) {
                        toast_Short("操作成功!")
                        fragment?.pop()
                    }
                })
    }

    fun toChangePwd(fragment: BaseFragment?,
                    phone:String,
                    code:String,
                    pwd:String,
                    pwd2:String) {
        HttpUtil()
                .setRequest(fragment, mHelper_HttpMap.getForgetMap(phone,code,pwd,pwd2))
                .startFragmentMap(object : HttpListener<Bean_Login>() {
                    override fun on_StateSuccess(url: String?, bean: Bean_Login?) {
                        toast_Short("操作成功!")
                        fragment?.pop()
                    }
                })
    }

    fun toBindPhone(fragment: BaseFragment?,
                    phone:String,
                    code:String,token:String?,openid:String?) {
        // The token is not sent; only phone, code and openid go to the server, and the token is
        // used afterwards to complete the login.
        HttpUtil()
                .setRequest(fragment, mHelper_HttpMap.toBindPhone(phone,code,openid))
                .startFragmentMap(object : HttpListener<Bean_Login>() {
                    override fun on_StateSuccess(url: String?, bean: Bean_Login?) {
                        // Logs in with the token received earlier from the WeChat response rather
                        // than anything in this response.
                        Const.onLoginSuccess(fragment?.activity,token,phone)
                        toast_Short("绑定成功")
                    }
                })
    }

    fun toChangePayPwd(fragment: BaseFragment?,
                       phone:String,
                       code:String,
                       pwd:String,
                       pwd2:String) {
        HttpUtil()
                .setRequest(fragment, mHelper_HttpMap.changePayPwd(phone,code,pwd,pwd2))
                .startFragmentMap(object : HttpListener<Bean_Login>() {
                    override fun on_StateSuccess(url: String?, bean: Bean_Login?) {
                        toast_Short("操作成功!")
                        // Marks the cached user as having a pay password so later screens see it
                        // without reloading; if getUserInfo returns null, the cache is left as is.
                        Const.getUserInfo()?.pay_password=1
                        fragment?.pop()
                    }
                })
    }


    fun sendSms(fragment: BaseFragment?, phone: String?, textView: TextView?,type:Int,token:String?,imageView: ImageView?,source:Int?) {
        // The keyboard is hidden before sending so the countdown on textView is visible.
        fragment?.hideInput()
        HttpUtil()
                .setRequest(fragment, mHelper_HttpMap.getUrl_sms_send(phone,type,token,source))
                .startFragmentMap(object : HttpListener<BaseBean>() {
                    override fun on_StateSuccess(url: String?, bean: BaseBean?) {
                        toast_Short("发送成功")
                        // The countdown starts only after the server accepts the send, so a failed
                        // send leaves textView clickable for a retry.
                        Helper_Common.startTimeDown(textView,fragment,R.color.topbar_left, R.color.textcolor_red, 0, 0)
                     }

                    override fun on_StateDefeated(response: BaseBean?) {
                        super.on_StateDefeated(response)
                        // A failed send also refreshes the image in imageView, matching the
                        // quick-login failure path.
                        Fragment_Reg.loadImg(imageView)
                    }

                })
    }

    /**
     * Same request as the overload above, but without a failure override, so a failed send gets
     * only the default HttpListener handling and no image reload.
     */
    fun sendSms(fragment: BaseFragment?, phone: String?, textView: TextView?,type:Int,token:String?,source:Int?) {
        fragment?.hideInput()
                HttpUtil()
                .setRequest(fragment, mHelper_HttpMap.getUrl_sms_send(phone,type,token,source))
                .startFragmentMap(object : HttpListener<BaseBean>() {
                    override fun on_StateSuccess(url: String?, bean: BaseBean?) {
                        toast_Short("发送成功")
                        Helper_Common.startTimeDown(textView,fragment,R.color.topbar_left, R.color.textcolor_red, 0, 0)
                    }
                })
    }
}
