/*
 * Loads the signed-in user's profile into this screen, lets the user edit its fields through
 * dialogs and pickers, and saves it back. getUserData fills the TextViews and also stores the
 * three address parts in mCityArrays and the avatar URL in mRemote_Path. toUpload checks the phone
 * number, uploads the local image from mLocal_Path only while mRemote_Path is null, and then calls
 * toCommit. toCommit builds the save request from the current view texts plus mCityArrays, and
 * pops the fragment when the save succeeds.
 */
package com.cy.decorate.module4_me.model

import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.cy.decorate.module4_me.Fragment4_UserInfo
import com.jack.ma.decorate.R
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.q.common_code.constant.HttpMap
import com.q.common_code.constant.Url_Final
import com.q.common_code.entity.BaseBean
import com.q.common_code.helper.Helper_QuickHttp
import com.q.common_code.helper.PopUp_Helper
import com.q.common_code.util.ValidatorUtil
import com.q.jack_util.Bean_UserInfo
import com.q.jack_util.dialog.DialogType
import com.q.jack_util.dialog.Dialog_Bottom_Select
import com.q.jack_util.dialog.InputDialogCallback
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.image.Image_Util
import com.q.jack_util.kotlin.str
import com.q.jack_util.kotlin.t
import com.q.jack_util.weidgt.MyStarBar
import com.luck.picture.lib.config.PictureConfig

fun Fragment4_UserInfo.getUserData() {
    Helper_QuickHttp.getUserInfo(mFragment, object : HttpListener<Bean_UserInfo>() {

        override fun on_StateSuccess(url: String?, bean: Bean_UserInfo?) {
            // The nested lets mean that a null bean or null data leaves every view unchanged.
            bean?.let {
                it.data?.let { data ->
                    view!!.findViewById<TextView>(R.id.tv_userinfo_nick).t(data.nickname)
                    view!!.findViewById<TextView>(R.id.tv_userinfo_birthday).t(data.birthday)
                    view!!.findViewById<TextView>(R.id.tv_userinfo_sex).t(data.sex)
                    view!!.findViewById<TextView>(R.id.tv_userinfo_phone).t(data.phone)
                    view!!.findViewById<TextView>(R.id.tv_userinfo_realname).t(data.realname)
                    view!!.findViewById<TextView>(R.id.tv_userinfo_sign).t(data.sign)
                    // The parts are joined with no separator, so province "A", city "B" and area
                    // "C" display as "ABC".
                    view!!.findViewById<TextView>(R.id.tv_userinfo_address).t("${data.province}${data.city}${data.area}")

                    // The parts are kept separately because toCommit sends these three array
                    // entries, not the joined text shown in the view.
                    mCityArrays[0] = data.province
                    mCityArrays[1] = data.city
                    mCityArrays[2] = data.area

                    view!!.findViewById<MyStarBar>(R.id.star_userinfo).setStarRating(data.level)

                    Image_Util.loadImageCircle(data.headimg, view!!.findViewById<ImageView>(R.id.iv_userinfo_head))
                    // Once this is non-null, toUpload skips the image upload and commits the
                    // existing avatar URL as it is.
                    mRemote_Path = data.headimg
                }
            }
        }

    })
}


/**
 * 提交用户信息
 */
fun Fragment4_UserInfo.toCommit() {
    // Every text field is read back from its TextView, so whatever the dialogs wrote into the
    // views is what gets saved.
    HttpUtil()
        .setRequest(
            this,
            HttpMap.saveUserInfo(
                view!!.findViewById<TextView>(R.id.tv_userinfo_phone).str(),
                mRemote_Path,
                view!!.findViewById<TextView>(R.id.tv_userinfo_nick).str(),
                view!!.findViewById<TextView>(R.id.tv_userinfo_realname).str(),
                view!!.findViewById<TextView>(R.id.tv_userinfo_sex).str(),
                view!!.findViewById<TextView>(R.id.tv_userinfo_birthday).str(),
                view!!.findViewById<TextView>(R.id.tv_userinfo_sign).str(),
                mCityArrays[0],
                mCityArrays[1],
                mCityArrays[2]
            )
        )
        .startFragmentMap(object : HttpListener<BaseBean>() {

            override fun on_StateSuccess(url: String?, bean: BaseBean?) {
                toastShort("保存成功!")
                // The fragment closes only after a successful save; on any other outcome the
                // screen stays open with its edits.
                pop()
            }

        })
}


/**
 * 开始上传
 */
fun Fragment4_UserInfo.toUpload() {
    // The phone is validated before any network call, so an invalid number blocks both the upload
    // and the save.
    if (!ValidatorUtil.isMobile(view!!.findViewById<TextView>(R.id.tv_userinfo_phone).str())) {
        toastShort("请输入标准的手机号")
        return
    }

    if (mRemote_Path != null) { //远端地址 不为空，说明已经成功上传头像,有可能改了其他资料
        toCommit()
        return
    }

    // The progress dialog cannot be cancelled by the user; the listener's finish() hides it.
    showProgress("正在上传图片", false)

    HttpUtil()
        .upLoad(
            HttpUtil.UPLOAD_IMAGE,
            0,
            Url_Final.getUrl("napi/tool/uploadImage"),
            mLocal_Path,
            object : HttpUtil.UpLoadListener {
                // Storing the returned path means a later toUpload call goes straight to toCommit
                // without uploading again.
                override fun uploadSuccess(tag: Int, s: String) {
                    mRemote_Path = s
                    toCommit()
                }

                // mRemote_Path stays null here, so the next attempt uploads the image again.
                override fun upLoadFail(message: String) {
                    toastShort("上传失败,请重试:$message")
                }

                override fun finish() {
                    hideProgress()
                }

            }
        )
}

fun Fragment4_UserInfo.showPickerView() {
    //条件选择器
    val builder = OptionsPickerBuilder(
        mActivity,
        OnOptionsSelectListener { options1, options2, options3, v ->
            //返回的分别是三个级别的选中位置
            var province =
                if (options1Items.size > 0)
                    // The selected index is used directly; the only guard is against an empty
                    // province list.
                    options1Items[options1].pickerViewText
                else
                    ""

            // options2Items is indexed by province position and then by city position.
            var city =
                if (options2Items.size > 0 && options2Items[options1].size > 0)
                    options2Items[options1][options2]
                else
                    ""

            var district =
                if (options2Items.size > 0
                    && options3Items[options1].size > 0
                    && options3Items[options1][options2].size > 0
                )
                    // options3Items is indexed by province, then city, then district position.
                    options3Items[options1][options2][options3]
                else
                    ""

        })
        .setTitleText("城市选择")
        .setDividerColor(Color.BLACK)
        .setTextColorCenter(Color.BLACK)
        .setContentTextSize(17)
        .setTitleBgColor(com.q.common_code.R.drawable.shape_white_bottom_view)//标题背景颜色
        .setDecorView(mView?.parent as ViewGroup?)
        .build<Any>()

    // The three lists form linked levels, so the choices in each column depend on the selection in
    // the column before it.
    builder.setPicker(
        options1Items,
        options2Items,
        options3Items
    )
    builder.show()
}

/**
 * 一般输入框
 */
fun Fragment4_UserInfo.showInputDialog(string: String, tv: TextView?) {
    // The callback writes the text only when OK is pressed, so cancelling leaves tv unchanged.
    var input = PopUp_Helper.showInputSimple(
        false,
        mActivity,
        "",
        "",
        "",
        object : InputDialogCallback {
            override fun onClick(text: String?, inputNum: Double, isClickOK: Boolean) {
                if (isClickOK)
                    tv.t(text)
            }
        })

    // This compares against the phone view object itself. The phone field allows numeric input of
    // up to 11 characters, and every other field allows any input of up to 20 characters.
    if (tv == view!!.findViewById<TextView>(R.id.tv_userinfo_phone)) {
        input?.setInputType(DialogType.NUM, 11, 0)
    } else {
        input?.setInputType(DialogType.ALL, 20, 0)
    }

    input!!.mIsCheckNull = false
    // The dialog starts with tv's current text, and its hint is built from the field label passed
    // in as string.
    input
        ?.setDefaultText(string, tv.str(), "点击输入$string")
        ?.show()
}


fun Fragment4_UserInfo.ShowBottom() {
    var list = ArrayList<String>()
    list.add("拍照")
    list.add("从手机相册里选择")
    list.add("取消")

    // Only positions 0 and 1 have branches, so choosing the third item, cancel, does nothing.
    Dialog_Bottom_Select
        .create(mActivity, list) { position, item ->
            when (position) {
                0 -> {//拍照
                    // The camera result is delivered to mFragment under the request code
                    // PictureConfig.CHOOSE_REQUEST.
                    PictureSelector
                        .create(mFragment)
                        .openCamera(PictureMimeType.ofImage())
                        .isCompress(true)
                        .isEnableCrop(true)
                        .forResult(PictureConfig.CHOOSE_REQUEST)
                }

                1 -> {
                    // Nothing opens if mFragment is null.
                    mFragment?.let {
                        Image_Util.initPhoto(it, true, 1, true, null)
                    }
                }

            }
        }
        .show()
}


fun Fragment4_UserInfo.ShowSex() {
    var list = ArrayList<String>()
    list.add("男")
    list.add("女")
    list.add("取消")

    // The choice only changes the view's text; it is sent to the server when toCommit reads it
    // back.
    Dialog_Bottom_Select
        .create(mActivity, list) { position, item ->
            when (position) {
                0 -> {
                    view!!.findViewById<TextView>(R.id.tv_userinfo_sex).t("男")
                }

                1 -> {
                    view!!.findViewById<TextView>(R.id.tv_userinfo_sex).t("女")
                }

            }
        }
        .show()
}
