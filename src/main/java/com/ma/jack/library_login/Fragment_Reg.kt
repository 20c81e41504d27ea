/*
 * Implements the registration screen: it shows the form, loads a captcha image, and sends the
 * entered values on to Method_Login.toReg. When the view is created, the title fades in and the
 * MyButton indicator slides from under tv_reg_t1 to under tv_reg_t2. Leaving with tv_reg_t1 plays
 * the reverse slide and pops the fragment only when that slide ends. Getting an SMS code takes two
 * steps: a signed slide-verify request is sent first, and its success opens VaptchatDialog. The
 * dialog's result is then passed with the phone number to Method_Login.sendSms. Registration is
 * refused until the agreement toggle is selected.
 */
package com.ma.jack.library_login

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ma.jack.library_login.method.Method_Login
import com.q.common_code.constant.HttpMap
import com.q.common_code.constant.Url_Final
import com.q.common_code.dialog.VaptchatDialog
import com.q.common_code.entity.Bean_String
import com.q.common_code.popup.interpolator.OverShootInterpolator
import com.q.common_code.util.Md5Util
import com.q.common_code.util.SlideVerifyUtils
import com.q.jack_util.Const
import com.q.jack_util.ToastUtil
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.image.Image_Util
import com.q.jack_util.kotlin.str
import com.q.jack_util.weidgt.ClearEditText
import com.q.jack_util.weidgt.MyButton
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import me.yokeyword.fragmentation.anim.DefaultNoAnimator
import me.yokeyword.fragmentation.anim.FragmentAnimator

class Fragment_Reg : BaseFragment() {
    override fun onCreateFragmentAnimator(): FragmentAnimator {
        return DefaultNoAnimator()
    }

    override fun bindLayout(): Int {
        return R.layout.fragment_reg
    }

    /**
     * The slide is posted to the indicator's queue instead of being started here. getLeft()
     * returns real positions only after layout, so running it now would compute an offset of zero
     * and the indicator would not move.
     */
    override fun initView(mBundle: Bundle) {
        mView?.setBackgroundResource(R.color.white)
        TitleShow(true)
        requireView().findViewById<TextView>(R.id.tv_back).setOnClickListener(View.OnClickListener { view: View? -> onBackPressedSupport() })
        requireView().findViewById<TextView>(R.id.title1).setText("注册")
        requireView().findViewById<MyButton>(R.id.v_reg_ttt2).post(Runnable { this.onStartAnimator() })
    }

    override fun initClick() {
        requireView().findViewById<TextView>(R.id.tv_reg_t1)
            .setOnClickListener(View.OnClickListener { view: View? -> this.onPopAnimator() })
        requireView().findViewById<TextView>(R.id.tv_reg_getcode)
            .setOnClickListener(View.OnClickListener { view: View? -> toCheckVapcha() })
        requireView().findViewById<MyButton>(R.id.bt_reg)
            .setOnClickListener(View.OnClickListener { v: View? -> toReg() })
        requireView().findViewById<TextView>(R.id.tv_reg_checkbox)
            .setOnClickListener(View.OnClickListener { view: View? -> changeCheckBox() })
        requireView().findViewById<TextView>(R.id.tv_reg_checkbox2)
            .setOnClickListener(View.OnClickListener { view: View? -> Fragment_Login.getServiceContract(this) })
        // Tapping the captcha shows progress and waits 1000 ms. It then blanks the image to white
        // and downloads a fresh one, so the old captcha is not visible while the new one loads.
        requireView().findViewById<ImageView>(R.id.iv_reg_image)
            .setOnClickListener(object : View.OnClickListener {
                public override fun onClick(view: View?) {
                    showProgress()
                    mView?.postDelayed(object : Runnable {
                        public override fun run() {
                            requireView().findViewById<ImageView>(R.id.iv_reg_image)
                                .setImageResource(R.color.white)
                            loadImg(requireView().findViewById<ImageView>(R.id.iv_reg_image))
                            hideProgress()
                        }
                    }, 1000)
                }
            })
        // The first captcha is fetched as soon as the click handlers are wired, so the image field
        // is filled without the user tapping it.
        loadImg(requireView().findViewById<ImageView>(R.id.iv_reg_image))
    }

    /**
     * The agreement toggle keeps its state in the TextView's selected flag, which changeCheckBox
     * flips. The raw strings of the phone, both passwords and the code are handed over unchecked,
     * together with the captcha ImageView.
     */
    private fun toReg() {
        hideSoftInput()
        val cb = requireView().findViewById<TextView>(R.id.tv_reg_checkbox)
        if (!cb.isSelected()) {
            toastShort("您未勾选用户协议")
            return
        }
        Method_Login.toReg(
            this,
            str(requireView().findViewById<ClearEditText>(R.id.et_reg_phone)),
            str(requireView().findViewById<ClearEditText>(R.id.et_reg_pwd)),
            str(requireView().findViewById<ClearEditText>(R.id.et_reg_pwd2)),
            str(requireView().findViewById<ClearEditText>(R.id.et_reg_code)),
            requireView().findViewById<ImageView>(R.id.iv_reg_image)
        )
    }

    override fun getData() {
    }

    /**
     * Returning true tells the fragmentation library that back has been handled, so its default
     * pop does not run. The screen is left through Const.onLoginSuccess instead.
     */
    override fun onBackPressedSupport(): Boolean {
        Const.onLoginSuccess(mActivity, null, "")
        return true
    }

    /**
     * Flips the selected flag and then picks the drawable from the new state. The icon therefore
     * always matches the flag that toReg reads.
     */
    private fun changeCheckBox() {
        requireView().findViewById<TextView>(R.id.tv_reg_checkbox)
            .setSelected(!requireView().findViewById<TextView>(R.id.tv_reg_checkbox).isSelected())
        val res =
            if (requireView().findViewById<TextView>(R.id.tv_reg_checkbox).isSelected()) R.mipmap.fadan_selected else R.mipmap.fadan_moren
        requireView().findViewById<TextView>(R.id.tv_reg_checkbox)
            .setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0)
    }

    /**
     * The distance is the horizontal gap between the two tabs. For example, if tv_reg_t2 has left
     * = 300 and tv_reg_t1 has left = 60, the indicator travels from 0 to 240 px over 400 ms with
     * an overshoot.
     */
    private fun onStartAnimator() {
        val translationX = requireView().findViewById<TextView>(R.id.tv_reg_t2).getLeft() -
                requireView().findViewById<TextView>(R.id.tv_reg_t1).getLeft()
        val ani = ObjectAnimator.ofFloat(
            requireView().findViewById<MyButton>(R.id.v_reg_ttt2),
            "TranslationX",
            0f,
            translationX.toFloat()
        )
        ani.setDuration(400)
        ani.setInterpolator(OverShootInterpolator(1f))
        ani.setRepeatCount(0)
        // Both tabs are disabled while the slide runs, so a tap during the motion cannot start a
        // second animation from a half-finished position.
        ani.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {
                requireView().findViewById<TextView>(R.id.tv_reg_t1).setEnabled(false)
                requireView().findViewById<TextView>(R.id.tv_reg_t2).setEnabled(false)
            }

            override fun onAnimationEnd(animation: Animator?) {
                requireView().findViewById<TextView>(R.id.tv_reg_t1).setEnabled(true)
                requireView().findViewById<TextView>(R.id.tv_reg_t2).setEnabled(true)
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationRepeat(animation: Animator?) {
            }
        })
        ani.start()
    }

    /**
     * Mirrors onStartAnimator, animating from the full offset back to 0. The title is dimmed
     * first, so the fade and the slide run together.
     */
    private fun onPopAnimator() {
        TitleShow(false)
        val translationX = requireView().findViewById<TextView>(R.id.tv_reg_t2).getLeft() -
                requireView().findViewById<TextView>(R.id.tv_reg_t1).getLeft()
        val ani = ObjectAnimator.ofFloat(
            requireView().findViewById<MyButton>(R.id.v_reg_ttt2),
            "TranslationX",
            translationX.toFloat(),
            0f
        )
        ani.setDuration(400)
        ani.setInterpolator(OverShootInterpolator(1f))
        ani.setRepeatCount(0)
        ani.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {
                requireView().findViewById<TextView>(R.id.tv_reg_t1)?.setEnabled(false)
                requireView().findViewById<TextView>(R.id.tv_reg_t2)?.setEnabled(false)
            }

            // pop() is called only after the animation ends, so the slide is seen in full before
            // the fragment is removed. A cancelled animation never reaches this call, so no pop
            // happens.
            override fun onAnimationEnd(animation: Animator?) {
                requireView().findViewById<TextView>(R.id.tv_reg_t1)?.setEnabled(true)
                requireView().findViewById<TextView>(R.id.tv_reg_t2)?.setEnabled(true)
                pop()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationRepeat(animation: Animator?) {
            }
        })
        ani.start()
    }

    /**
     * Both animators are built on every call, but only one is started. true fades mBase_Title from
     * 0.4 to full opacity, and false fades it back to 0.4, each over 400 ms.
     */
    private fun TitleShow(isCreateView: Boolean) {
        val ShowAlpha = ObjectAnimator.ofFloat(mBase_Title, "alpha", 0.4f, 1f).setDuration(400)
        val CloseAlpha = ObjectAnimator.ofFloat(mBase_Title, "alpha", 1f, 0.4f).setDuration(400)
        if (isCreateView)
            ShowAlpha.start() else
            CloseAlpha.start()
    }

    private fun toCheckVapcha() {
        val random = SecureRandom()
        var nonceStr = ""
        // The range 0..15 runs 16 times. nextInt(26) gives 0–25, and adding 97 maps that onto the
        // character codes of 'a'–'z'.
        for (i in 0..15) {
            nonceStr += (random.nextInt(26) + 97).toChar()
        }
        //随机16个小写字母
        val Times = SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(Date(System.currentTimeMillis()))
        val key = "YOUR_SLIDE_VERIFY_KEY"//签名密钥
        val time = SlideVerifyUtils.getTime(Times)
        // The signed text joins the nonce, the fixed package name, the converted time and the key
        // in this order. The server must rebuild the same string to check the signature.
        val values = "nonce_str=$nonceStr&package=slideverify&time=$time&key=$key"
        // The joined string is MD5-hashed, and that hash is run through HMAC-SHA256 keyed with the
        // same key. The result is upper-cased before it is sent.
        val SignStr = SlideVerifyUtils.hmacSha(key, Md5Util.md5(values), "HmacSHA256")
        val Sign = SignStr.uppercase(Locale.getDefault())
        HttpUtil()
            .setRequest(
                mFragment, HttpMap.isSlideVerify(
                    nonceStr,
                    Sign,
                    str(requireView().findViewById<ClearEditText>(R.id.et_reg_phone))
                )
            )
            .startFragmentMap(object : HttpListener<Bean_String?>() {
                // The verify dialog opens only after the signed request succeeds. Its result
                // string becomes an argument to sendSms, along with the current phone text and the
                // code button.
                override fun on_StateSuccess(url: String?, bean: Bean_String?) {
                    VaptchatDialog.newInstance(
                        mActivity,
                        object : VaptchatDialog.CallBackResult {
                            override fun onCallBackResult(result: String?) {
                                Method_Login.sendSms(
                                    mFragment,
                                    str(requireView().findViewById<ClearEditText>(R.id.et_reg_phone)),
                                    requireView().findViewById<TextView>(R.id.tv_reg_getcode),
                                    1,
                                    result,
                                    2
                                )
                            }

                        })
                        .show(mActivity!!.getSupportFragmentManager(), "VaptchatDialog")
                }

            })
    }

    companion object {
        /**
         * Returns the fragment with an empty arguments bundle, so initView always receives a
         * non-null Bundle.
         */
        fun newInstance(): Fragment_Reg {
            val fragment = Fragment_Reg()
            val bundle = Bundle()
            fragment.setArguments(bundle)
            return fragment
        }

        /**
         * Lives in the companion so the captcha loader holds no fragment reference and can be
         * called with any ImageView. Each download is saved as yzz.jpg and shown through
         * loadNoCacheImage, so a refreshed captcha replaces the previous one instead of coming
         * from an image cache.
         */
        fun loadImg(mIvReg_image: ImageView?) {
            val imgUrl = (Url_Final.BASE_URL + "iapi/tool/captcha")
            HttpUtil().downLoad(
                true, imgUrl, "yzz.jpg",
                object : HttpUtil.UpLoadListener {
                    override fun uploadSuccess(tag: Int, path: String) {
                        try {
                            Image_Util.loadNoCacheImage(path, mIvReg_image)
                        } catch (e: Exception) {
                        }
                    }

                    // A failed download only shows a short toast. The ImageView keeps whatever it
                    // showed before, which is white after a manual refresh.
                    override fun upLoadFail(message: String) {
                        ToastUtil.Short("加载失败 ,请重试")
                    }

                    override fun finish() {
                    }
                }
            )
        }
    }
}
