/*
 * Runs the phone login screen. It switches between a password form and an SMS-code form, hands the
 * entered values to Method_Login, and offers a WeChat authorization path that passes the returned
 * code to Method_Login.toLoginWX. initView hides the code form, getData wires the keyboard action
 * and fills both phone fields from Const.Value.phone, and initClick installs every click handler.
 * mIsPasswordLogin is the shared flag that decides which form toLogin reads. Requesting an SMS
 * code first signs a random nonce and time for a server check, then shows a slide-verification
 * dialog whose token goes to sendSms; getUpdateApp checks the server for a newer APK and can force
 * an update.
 */
package com.ma.jack.library_login

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.allenliu.versionchecklib.callback.APKDownloadListener
import com.allenliu.versionchecklib.v2.AllenVersionChecker
import com.allenliu.versionchecklib.v2.builder.UIData
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener
import com.jjly.jianjialiye.wxapi.Helper_WxLogin
import com.jjly.jianjialiye.wxapi.listener.WxAuthListener
import com.ma.jack.library_login.method.Method_Login
import com.q.common_code.constant.HttpMap
import com.q.common_code.dialog.VaptchatDialog
import com.q.common_code.entity.Bean_CheckVersion
import com.q.common_code.entity.Bean_Clause
import com.q.common_code.entity.Bean_String
import com.q.common_code.helper.Helper_QuickHttp
import com.q.common_code.util.Md5Util
import com.q.common_code.util.SimpleAnimationUtil
import com.q.common_code.util.SlideVerifyUtils
import com.q.jack_util.Const
import com.q.jack_util.StorageUtil
import com.q.jack_util.ToastUtil
import com.q.jack_util.base.ActivityManager
import com.q.jack_util.base.BaseContext
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.kotlin.t
import com.q.jack_util.kotlin.str
import com.q.jack_util.kotlin.str2Int
import com.q.jack_util.webview.Activity_WEBVIEW
import com.tencent.bugly.beta.Beta
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

import kotlin.system.exitProcess

import kotlinx.android.synthetic.main.fragment_login.*

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator
import me.yokeyword.fragmentation.anim.DefaultNoAnimator
import me.yokeyword.fragmentation.anim.FragmentAnimator

/**
 * Implements OnEditorActionListener itself so the password and SMS-code fields can submit straight
 * from the soft keyboard.
 */
class Fragment_Login : BaseFragment() ,TextView.OnEditorActionListener {

    /**
     * True while the password form is shown; only onClickQucik flips it, and toLogin and the
     * sendSms type argument (1 when true, 2 otherwise) read it.
     */
    var mIsPasswordLogin = true// 密码登录 或 快速登录
    /**
     * Created on the first successful slide-verification request and reused after that; its
     * callback reads the phone field at the moment it fires.
     */
    var dialog: VaptchatDialog? = null//滑动验证
    /**
     * Set in initClick; the WeChat click handler treats a null value the same as a client that is
     * not installed.
     */
    private var mWxApi: Helper_WxLogin? = null
    val LOGIN_WX = 2
    companion object {

        /**
         * Returns a fragment with an empty argument Bundle; no values are passed through it.
         */
        fun newInstance(): Fragment_Login {
            val fragment = Fragment_Login()
            val bundle = Bundle()
            fragment.setArguments(bundle)
            return fragment
        }

        var versionCode = 0

        //获取用户协议
        fun getServiceContract(any: BaseFragment?) {
            // Throws ClassCastException unless any is an Activity or Fragment, so a null argument
            // fails here before any request is built.
            check(any)
            // On success, opens the agreement page in Activity_WEBVIEW only when both the bean and
            // its data are non-null; any other result shows nothing from here.
            HttpUtil()
                    .setRequest(any, HttpMap.userAgreement())
                    .startFragmentMap(object : HttpListener<Bean_Clause>() {
                        override fun on_StateSuccess(url: String?, bean: Bean_Clause?) {
                            bean?.let { bean ->
                                bean.data?.let {
                                    Activity_WEBVIEW.Launch(any?.mActivity, "用户服务协议", it.url, null)
                                }
                            }
                        }
                    })
        }

        /**
         * Companion copy of the instance check further down, because companion code cannot call
         * the instance method.
         */
        private fun check(any: Any?) {
            if (any !is Activity && any !is Fragment) {
                throw ClassCastException("Please pass in activity or fragment")
            }
        }
    }

    override fun bindLayout(): Int = R.layout.fragment_login

    override fun initView(mBundle: Bundle) {
        mView?.setBackgroundResource(R.color.white)
        // The code form starts hidden, so only the password form is visible at first.
        cl_login2.visibility = View.GONE//切换
        tv_back.setOnClickListener {
            onBackPressedSupport()
        }
        title1.text = "登录"
    }

    /**
     * 针对创建新Fragment时的 启动动画
     */
    override fun onCreateFragmentAnimator(): FragmentAnimator =
        // 设置无动画
        DefaultNoAnimator()

    override fun getData() {
        // Both the password field and the code field route their IME action to onEditorAction.
        et_login1_pwd.setOnEditorActionListener(this)
        et_login2_code.setOnEditorActionListener(this)
        // The same stored phone fills both forms, so switching forms keeps the number.
        val phone = Const.Value.phone
        et_login1_phone.t(phone)
        et_login2_phone.t(phone)
        Beta.checkUpgrade(false, false)
    }

    override fun initClick() {
        // Calls Helper_QuickHttp's update check, not the getUpdateApp defined in this class.
        Helper_QuickHttp.getUpdateApp(this)
        mWxApi = Helper_WxLogin.getInstance(mActivity)
        tv_login_toreg.setOnClickListener { start(Fragment_Reg.newInstance()) }//注册
        tv_login_forget.setOnClickListener {//忘记密码
            start(Fragment_ForgetPwd.newInstance())
        }
        tv_login_quicklogin.setOnClickListener { onClickQucik() }//快速登录
        tv_login2_getcode.setOnClickListener { toCheckVapcha() }//获取验证码
        bt_login.setOnClickListener { toLogin() }//点击登录按钮
        tv_login_checkbox.setOnClickListener { changeCheckBox() }
        tv_login_checkbox2.setOnClickListener { Fragment_Login.getServiceContract(this) }
        // A null helper, or a client that is not installed or supported, only shows a toast;
        // otherwise the progress indicator stays until mWxListener.onAuth hides it.
        iv_wx_login.setOnClickListener {
            //微信登陆
            if (mWxApi != null && mWxApi!!.isWXAppInstalledAndSupported) {
                showProgress()
                mWxApi?.wxApiLogin(mWxListener)
            } else {
                hideProgress()
                ToastUtil.Short("您未安装微信客户端")
            }
        }
        // Clears the image to white and waits 1000 ms before reloading through
        // Fragment_Reg.loadImg, with progress shown meanwhile, so the refresh is visible.
        iv_reg_image.setOnClickListener({//刷新验证码
            view->
            showProgress()
            mView?.postDelayed({
                iv_reg_image.setImageResource(R.color.white)
                Fragment_Reg.loadImg(iv_reg_image)
                hideProgress()
            }, 1000)


        })
        // Loads the first image immediately; the same view is later passed to
        // Method_Login.toQuickLogin.
        Fragment_Reg.loadImg(iv_reg_image)
    }

    /**
     * 输入框的监听事件
     */
     override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Only GO and SEND trigger login, but returning true for every action marks all editor
        // actions as handled.
        if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEND) {
            toLogin()
        }
        return true
    }
    /**
     * fragment对用户可见时回调
     */
    override fun onSupportVisible() {
        // Swaps the animator with visibility: horizontal while visible, none when hidden (see
        // onSupportInvisible), matching the no-animation start from onCreateFragmentAnimator.
        super.onSupportVisible()
        // 重新设置动画
        setFragmentAnimator(DefaultHorizontalAnimator())// 设置横向动画
    }

    /**
     * fragment对用户不可见时回调
     */
    override fun onSupportInvisible() {
        super.onSupportInvisible()
        // 重新设置动画
        setFragmentAnimator(DefaultNoAnimator())// 设置无动画
    }

    /**
     * The agreement checkbox is the TextView's selected flag, which changeCheckBox toggles; an
     * unselected box stops both login paths with a toast.
     */
    private fun toLogin() {
        hideSoftInput()
        if (!tv_login_checkbox.isSelected) {
            toastShort("您未勾选用户协议")
            return
        }
        if (mIsPasswordLogin) {
            Method_Login.toLogin(this,et_login1_phone.str(), et_login1_pwd.str())//密码登录
        } else {
            Method_Login.toQuickLogin(this,et_login2_phone.str(),et_login2_code.str(),iv_reg_image)//验证码登录
        }
    }

    /**
     * Back always calls Const.onLoginSuccess with null and an empty string and returns true, so
     * the default back handling never runs.
     */
    override fun onBackPressedSupport(): Boolean {
        Const.onLoginSuccess(mActivity, null, "")
        return true
    }


    /**
     * Flips mIsPasswordLogin, hides the form being left, copies its phone into the other form and
     * fades the other form in from alpha 0 to 1 over 400 ms.
     */
    private fun onClickQucik() {
        hideInput()
        mIsPasswordLogin = !mIsPasswordLogin
        if (mIsPasswordLogin) {  //切换到 密码登录
            tv_login_quicklogin.t("验证码登录")
            cl_login2.visibility = View.GONE//切换
            et_login1_phone.t(et_login2_phone.str())
            //淡入动画的效果
            SimpleAnimationUtil.fadeIn(cl_login1, 0f, 1f, 400, tv_login_quicklogin, null)
        } else {
            tv_login_quicklogin.t("密码登录")
            cl_login1.visibility = View.GONE//切换
            et_login2_phone.t(
                et_login1_phone.str()
            )
            //淡入动画的效果
            SimpleAnimationUtil.fadeIn(cl_login2, 0f, 1f, 400, tv_login_quicklogin, null)
        }
    }

    /**
     * Toggles the selected flag and swaps the left drawable to match; toLogin reads only the flag.
     */
    private fun changeCheckBox() {
        tv_login_checkbox.isSelected = !tv_login_checkbox.isSelected
        val icon = if (tv_login_checkbox.isSelected) R.mipmap.fadan_selected else R.mipmap.fadan_moren
        tv_login_checkbox.setCompoundDrawablesWithIntrinsicBounds(
            icon, 0, 0, 0
        )
    }

    //微信回调监听器
    var mWxListener: WxAuthListener = object : WxAuthListener {
        // Returns early when the fragment has no activity, before it touches progress or toasts.
        override fun onAuth(resp: BaseResp) {
            if (mActivity == null) {
                return
            }
            Beta.checkAppUpgrade(false, false)
            hideProgress()
            // Only ERR_OK carries a code: the response is cast to SendAuth.Resp and its code goes
            // to toLoginWX before the success toast; any other errCode only builds a message that
            // contains the number.
            val result: String = when (resp.errCode) {
                BaseResp.ErrCode.ERR_OK -> {
                    val code = (resp as SendAuth.Resp).code
                    toLoginWX(code)
                    "授权成功"
                }
                BaseResp.ErrCode.ERR_USER_CANCEL -> "已取消授权"
                BaseResp.ErrCode.ERR_AUTH_DENIED -> "已拒绝授权"
                else -> "微信认证错误编号:" + resp.errCode
            }
            ToastUtil.Short(result)
        }
    }

    private fun toLoginWX(code: String) {
        hideSoftInput()
        Method_Login.toLoginWX(this, code)
    }

     /**
      * Returns at once while Helper_QuickHttp.mDownOk is true, which the download listener below
      * sets after a finished download.
      */
     fun getUpdateApp(any: BaseFragment?) {
        if (Helper_QuickHttp.mDownOk) { //已经下载完app
            return
        }
        check(any)
        HttpUtil()
                .setRequest(any, HttpMap.updateApp)
                .setDialog(false, null, false)
                .startFragmentMap(object : HttpListener<Bean_CheckVersion>() {
                    override fun on_StateSuccess(url: String?, bean: Bean_CheckVersion?) {
                        bean?.let {
                            if (it.data != null) {
                                // is_update values 3 and 4 both skip the update; 1 makes it
                                // forced, and any other value offers an optional download.
                                if (it.data!!.is_update == 3) {
                                    return
                                }
                                if (it.data!!.is_update == 4) {
                                    return
                                }
                                // Versions are compared as integers after the dots are removed.
                                // For example, server 1.2.10 becomes 1210 and installed 1.2.9
                                // becomes 129, so 1210 > 129 continues; an equal or lower number
                                // returns.
                                val version = str2Int(it.data!!.app_version?.replace(".", ""))
                                val versionName = str2Int(getVersionName().replace(".", ""))
                                if (version <= versionName) {
                                    return
                                }
                                val url = it.data!!.url
                                // A non-blank URL must contain .apk to go on; a null or blank URL
                                // does not return here.
                                if (!url.isNullOrBlank() && !it.data!!.url.contains(".apk")) {
                                    return
                                }
                                val builder = AllenVersionChecker
                                        .getInstance()
                                        .downloadOnly(
                                                UIData.create()
                                                        .setTitle("发现新版本 v" + it.data!!.app_version)
                                                        .setContent(it.data!!.getIntro() + "\n" + "点击确认开始下载")
                                                        .setDownloadUrl(it.data!!.getUrl())
                                        )
                                // Downloads into StorageUtil.DOWNLOAD_DIR, always redownloading,
                                // and tags the mission with the compared version number.
                                builder.setDownloadAPKPath(StorageUtil.DOWNLOAD_DIR)
                                builder.setNewestVersionCode(version)
                                builder.setForceRedownload(true)
                                builder.setApkDownloadListener(object : APKDownloadListener {
                                    override fun onDownloading(progress: Int) {}
                                    // On success mDownOk is set so later getUpdateApp calls return
                                    // early, and the remaining missions are cancelled.
                                    override fun onDownloadSuccess(file: File) {
                                        Helper_QuickHttp.mDownOk = true
                                        AllenVersionChecker.getInstance().cancelAllMission()
                                    }

                                    override fun onDownloadFail() {}
                                })
                                // For a forced update the listener clears mDownOk, removes every
                                // activity through ActivityManager and ends the process with
                                // status 0 once removal reports it is done.
                                if (it.data!!.is_update == 1) {//强制更新
                                    builder.setForceUpdateListener(object : ForceUpdateListener {
                                        override fun onShouldForceUpdate() {
                                            Helper_QuickHttp.mDownOk = false
                                            ActivityManager.getInstance().removeAllActivity((object : ActivityManager.onManagerCallback {
                                                override fun onRemoveAllActivityOver() {
                                                    exitProcess(0)
                                                }
                                            }))
                                        }
                                    })
                                }
                                builder.executeMission(any?.activity)
                            }
                        }
                    }
                })
    }

    private fun check(any: Any?) {
        if (any !is Activity && any !is Fragment) {
            throw ClassCastException("Please pass in activity or fragment")
        }
    }

    /**
     * Reads the installed package's versionName through BaseContext; a null anywhere along the way
     * yields an empty string.
     */
    private fun getVersionName(): String {
        val packageInfo = BaseContext.getContext()?.packageManager?.getPackageInfo(BaseContext.getContext()?.packageName, 0)
        packageInfo?.let {
            it.versionName?.let {
                return it
            }
        }
        return ""
    }

    //获取验证码 先进行滑动验证
    private fun toCheckVapcha() {
        // The loop over 0..15 runs 16 times, each appending one character whose code falls in
        // 97..122, because Math.random()*26+97 is truncated by toInt.
        var nonce_str = ""
        for (i in 0..15) {
            nonce_str += (Math.random() * 26 + 97).toInt().toChar()
        }
        // The formatted local date string goes to SlideVerifyUtils.getTime, whose result is placed
        // in the signed string.
        var timeStr = SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(Date(System.currentTimeMillis())) //设置日期格式
        val time = SlideVerifyUtils.getTime(timeStr)
        // The query of nonce, package and time is MD5-hashed, then HMAC-SHA256 signed, then
        // uppercased; the nonce, the signature and the code form's phone go to isSlideVerify.
        var key = "nonce_str=${nonce_str}&package=slideverify&time=${time}&key=YOUR_SLIDE_VERIFY_KEY"
        key = Md5Util.md5(key)
        key = SlideVerifyUtils.hmacSha("YOUR_HMAC_KEY", key, "HmacSHA256")
        key = key.toUpperCase()
        HttpUtil().setRequest(mFragment, HttpMap.isSlideVerify(nonce_str, key, et_login2_phone.str()))
                .startFragmentMap(object : HttpListener<Bean_String>() {
                    override fun on_StateSuccess(url: String?, bean: Bean_String?) {
                        // The dialog is built only once; its callback passes the token to sendSms
                        // with tv_login2_getcode, type 1 or 2 from mIsPasswordLogin, and a final
                        // 2.
                        if (dialog == null) {
                            dialog = VaptchatDialog.newInstance(mActivity,
                                    object : VaptchatDialog.CallBackResult {
                                        override fun onCallBackResult(token: String) {
                                            Method_Login.sendSms(mFragment, et_login2_phone.str(), tv_login2_getcode,
                                                    if(mIsPasswordLogin) 1 else 2,
                                                    token,2
                                            )
                                        }
                                    })
                        }
                        // Shown after every successful check, reusing the same instance.
                        dialog?.show(mActivity!!.supportFragmentManager, "VaptchatDialog")
                    }
                })
    }
}
