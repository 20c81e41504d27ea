/*
 * These extension functions give Fragment4_Teacher_Cer the logic for its certification form: they
 * load two skill lists, show the chosen provinces as removable chips, open the ID photo and sex
 * pickers, and check and submit the form. The submit path starts in toUploadSingle, which checks
 * the fields, uploads the front and back ID images and then the extra photos, and finally calls
 * toCommit to post everything through HttpMap.userApply. All shared state lives on the fragment:
 * mCityList, mSkillIds, mAreaStr, the local and remote ID paths, and the mIsIdCardFront and
 * mIsIdCarPhoto flags set before a picker opens. Every view lookup uses view!!, so these functions
 * must run only while the fragment's view exists.
 */
package com.cy.decorate.module4_me.model

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cy.decorate.helper.Helper_SelectPhoto
import com.cy.decorate.module4_me.Fragment4_Teacher_Cer
import com.lljjcoder.style.citylist.bean.CityInfoBean
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.q.common_code.constant.HttpMap
import com.q.common_code.constant.Url_Final
import com.q.common_code.entity.BaseBean
import com.q.common_code.entity.Bean_SkillList
import com.q.common_code.util.ValidatorUtil
import com.q.jack_util.R
import com.q.jack_util.dialog.Dialog_Bottom_Select
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.image.Image_Util
import com.q.jack_util.kotlin.str
import com.q.jack_util.kotlin.str2Int
import com.q.jack_util.kotlin.t
import com.q.jack_util.weidgt.ClearEditText
import com.q.jack_util.weidgt.autoFlow.AutoFlowLayout_radio
import com.q.jack_util.weidgt.autoFlow.FlowAdapter

/**
 * Reads the current form values straight from the views at call time and sends them with the
 * province ids and uploaded photo URLs. A null list passes null for the photo field, because the
 * call on it is safe-called, while an empty list passes an empty string.
 */
fun Fragment4_Teacher_Cer.toCommit(list: List<String>?) {

    // Adds a comma only between ids, so ids 3, 7 and 9 give "3,7,9", and an empty mCityList gives
    // an empty string.
    var buffer = StringBuffer()
    mCityList.forEachIndexed { index, bean ->
        buffer.append(bean.id)
        if (index + 1 != mCityList.size) {
            buffer.append(",")
        }
    }

    // The arguments are positional, so their order must match HttpMap.userApply's parameters. The
    // Chinese labels name each field.
    HttpUtil().setRequest(this, HttpMap.userApply(
        str(view!!.findViewById<TextView>(com.jack.ma.decorate.R.id.tv_cer_birthday)),  //生日
        "$mRemote_Path_Front,$mRemote_Path_Back",//证件地址1
        str(view!!.findViewById<ClearEditText>(com.jack.ma.decorate.R.id.tv_cer_phone)),   //手机号码
        str(view!!.findViewById<ClearEditText>(com.jack.ma.decorate.R.id.tv_cer_real_name)),  //真实姓名
        str(view!!.findViewById<TextView>(com.jack.ma.decorate.R.id.tv_cer_sex)),   //性别
        str(view!!.findViewById<ClearEditText>(com.jack.ma.decorate.R.id.tv_cer_real_idcard)), //身份证
        str(view!!.findViewById<TextView>(com.jack.ma.decorate.R.id.tv_cer_status)),   //婚姻
        mSkillIds,         //擅长工种
        buffer.toString(),   //接单省份
        str(view!!.findViewById<ClearEditText>(com.jack.ma.decorate.R.id.tv_cer_real_workage)),  //劳务年龄
        list?.joinToString(","),   //上传图片
        mAreaStr.toString(),  //居住地址
        str(view!!.findViewById<ClearEditText>(com.jack.ma.decorate.R.id.tv_cer_address2))      //详细街道
    )).startFragmentMap(object : HttpListener<BaseBean?>() {
        // The form is closed by popping mFragment only after the server accepts the application.
        override fun on_StateSuccess(url: String?, bean: BaseBean?) {
            toastShort("已提交认证!")
            mFragment?.pop()
        }
    })
}

/**
 * Each check shows a toast and returns at the first failure, so the user sees one message at a
 * time, in this order: phone format, blank fields, front photo, back photo.
 */
fun Fragment4_Teacher_Cer.toUploadSingle() {

    if (!ValidatorUtil.isMobile(str(view!!.findViewById<ClearEditText>(com.jack.ma.decorate.R.id.tv_cer_phone)))) {
        toastShort("请输入正确的手机号码")
        return
    }

    // Every listed text field must be non-blank after conversion by str, and at least one province
    // must be chosen.
    if (str(view!!.findViewById<TextView>(com.jack.ma.decorate.R.id.tv_cer_address1)).isBlank() ||
        str(view!!.findViewById<ClearEditText>(com.jack.ma.decorate.R.id.tv_cer_address2)).isBlank() ||
        str(view!!.findViewById<ClearEditText>(com.jack.ma.decorate.R.id.tv_cer_real_name)).isBlank() ||
        str(view!!.findViewById<TextView>(com.jack.ma.decorate.R.id.tv_cer_sex)).isBlank() ||
        str(view!!.findViewById<ClearEditText>(com.jack.ma.decorate.R.id.tv_cer_real_age)).isBlank() ||
        str(view!!.findViewById<ClearEditText>(com.jack.ma.decorate.R.id.tv_cer_real_idcard)).isBlank() ||
        str(view!!.findViewById<TextView>(com.jack.ma.decorate.R.id.tv_cer_status)).isBlank() ||
        str(view!!.findViewById<ClearEditText>(com.jack.ma.decorate.R.id.tv_cer_real_workage)).isBlank() ||
        str(view!!.findViewById<TextView>(com.jack.ma.decorate.R.id.tv_cer_worktype)).isBlank() ||
        str(view!!.findViewById<TextView>(com.jack.ma.decorate.R.id.tv_cer_birthday)).isBlank() ||
        mCityList.size == 0
    ) {

        toastShort("请填写所有页面信息再进行保存")
        return
    }

    // The local paths are the picked image files. The remote paths are filled in only by the
    // successful uploads below.
    if (mLocal_PathFront.isNullOrBlank()) {
        toastShort("请上传身份证正面照片")
        return
    }

    if (mLocal_PathBack.isNullOrBlank()) {
        toastShort("请上传身份证反面照片")
        return
    }

    // Images upload when either ID side has no remote path yet. The chain runs front, then
    // back, then the extra photos, then the commit. If both paths are already set, the ID uploads
    // are skipped and the code goes straight to the extra photos.
    if (null == mRemote_Path_Front || null == mRemote_Path_Back) {
        // The progress dialog stays up across both chained ID uploads. The front upload's finish
        // does nothing, so the dialog is hidden either by the front failure handler or by the back
        // upload's finish.
        showProgress("正在上传图片", false)
        //上传身份证正面照片
        HttpUtil().upLoad(HttpUtil.UPLOAD_IMAGE, 0, Url_Final.getUrl("napi/tool/uploadImage"), mLocal_PathFront, object : HttpUtil.UpLoadListener {
            override fun uploadSuccess(tag: Int, s: String) {
                // The front path is stored before the back upload starts. If the back upload then
                // fails, the back path stays null, so the next attempt re-enters this branch and
                // uploads both sides again.
                this@toUploadSingle.mRemote_Path_Front = s

                //上传身份证反面照片
                HttpUtil().upLoad(HttpUtil.UPLOAD_IMAGE, 0, Url_Final.getUrl("napi/tool/uploadImage"), mLocal_PathBack, object : HttpUtil.UpLoadListener {
                    override fun uploadSuccess(tag: Int, s: String) {
                        this@toUploadSingle.mRemote_Path_Back = s

                        // toCommit is reached only through this helper callback. If
                        // mHelperSelectphoto is null, the safe call does nothing and no commit
                        // follows.
                        mHelperSelectphoto?.toUpload(mFragment, object : Helper_SelectPhoto.UploadListener {
                            override fun onUploadOk(list: java.util.ArrayList<String>?) {
                                toCommit(list)
                            }
                        })

                    }

                    override fun upLoadFail(message: String) {
                        toastShort("上传失败,请重试:$message")
                    }

                    override fun finish() {
                        hideProgress()
                    }
                })

            }

            override fun upLoadFail(message: String) {
                toastShort("上传失败,请重试:$message")
                hideProgress()
            }

            override fun finish() {

            }
        })


    } else {
        // With a helper that holds no extra photos (realSize 0), the upload is skipped and the
        // commit gets an empty list. Otherwise the helper uploads its photos first.
        if (null != mHelperSelectphoto && mHelperSelectphoto?.realSize == 0) {
            toCommit(ArrayList())
        } else {
            mHelperSelectphoto?.toUpload(mFragment, object : Helper_SelectPhoto.UploadListener {
                override fun onUploadOk(list: java.util.ArrayList<String>?) {
                    toCommit(list)
                }
            })
        }
    }
}

/**
 * Starts two independent requests with no order between them. Each one replaces its list only when
 * the response carries non-null data, so a failed or empty reply keeps the previous list.
 */
fun Fragment4_Teacher_Cer.Ex_getWorkTypeList() {

    HttpUtil()
        .setRequest(this@Ex_getWorkTypeList, HttpMap.unskillList())
        .setDialog(false, null, true)
        .startFragmentMap(object : HttpListener<Bean_SkillList?>() {
            override fun on_StateSuccess(url: String?, bean: Bean_SkillList?) {
                bean?.let { bean_SkillList ->
                    bean_SkillList.data?.let {
                        mSkillList2 = it
                    }
                }
            }
        })

    HttpUtil()
        .setRequest(this@Ex_getWorkTypeList, HttpMap.toolskillList())
        .setDialog(false, null, true)
        .startFragmentMap(object : HttpListener<Bean_SkillList?>() {
            override fun on_StateSuccess(url: String?, bean: Bean_SkillList?) {
                bean?.let { bean_SkillList ->
                    bean_SkillList.data?.let {
                        mSkillList = it
                    }
                }
            }
        })
}

/**
 * Clears the layout and rebuilds one chip per entry of mCityList. The adapter gets the same list
 * instance that the delete handler below removes from.
 */
fun Fragment4_Teacher_Cer.Ex_initAutoView() {
    view!!.findViewById<AutoFlowLayout_radio<*>>(com.jack.ma.decorate.R.id.afl_cer_range).clearViews()
    view!!.findViewById<AutoFlowLayout_radio<CityInfoBean>>(com.jack.ma.decorate.R.id.afl_cer_range).setAdapter(object : FlowAdapter<CityInfoBean>(mCityList) {
        override fun getView(position: Int): View {

            // Inflated with no parent, so the flow layout adds the view itself.
            var itemView = layoutInflater.inflate(R.layout.afl_item_cer, null)
            var tv_afl_cer: TextView = itemView.findViewById(R.id.tv_afl_cer)
            var iv_afl_delete: ImageView = itemView.findViewById(R.id.iv_afl_delete)
            tv_afl_cer.text = mCityList[position].name

            iv_afl_delete.setOnClickListener {
                // the item's tag holds its position in mCityList
                var position = itemView.tag.toString().str2Int()
                this@Ex_initAutoView.view!!.findViewById<AutoFlowLayout_radio<*>>(com.jack.ma.decorate.R.id.afl_cer_range).deleteView(itemView)
                // The view is removed before the list entry, which keeps the chips and mCityList
                // the same length. That length is what toUploadSingle checks and toCommit joins.
                mCityList.removeAt(position)
            }

            return itemView
        }
    })
}

/*
正面
 */
@SuppressLint("CheckResult")
fun Fragment4_Teacher_Cer.Ex_ShowIdCardCamera() {
    // The option indexes match the when branches below: 0 opens the camera, 1 opens the album, and
    // 2 (cancel) does nothing.
    var array: ArrayList<String> = ArrayList()
    array.add("拍照")
    array.add("从手机相册里选择")
    array.add("取消")

    // This is set before the dialog shows, so even choosing cancel leaves the flag marking the
    // front side.
    mIsIdCardFront = true

    Dialog_Bottom_Select.create(mActivity, array) { id, _ ->
        mIsIdCarPhoto = true
        when (id) {
            0 -> {
                // Opens the camera with compression and a cropper fixed at 3:2. The result goes to
                // mFragment with request code CHOOSE_REQUEST.
                PictureSelector.create(this.mFragment)
                    .openCamera(PictureMimeType.ofImage()) //全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .isCompress(true)// 是否压缩
                    .withAspectRatio(3, 2)//裁剪比例
                    .isEnableCrop(true)
                    .forResult(PictureConfig.CHOOSE_REQUEST)
            }
            1 -> {
                // The album path uses the same 3:2 ratio, with cropping on and free cropping off.
                Image_Util.initPhotoIdCard(this.mFragment, 3, 2, isCrop = true, isFree = false)
            }
            2 -> {
            }
        }
    }.show()
}

/*
反面
 */
@SuppressLint("CheckResult")
fun Fragment4_Teacher_Cer.Ex_ShowIdCardCameraBack() {
    var array: ArrayList<String> = ArrayList()
    array.add("拍照")
    array.add("从手机相册里选择")
    array.add("取消")

    // The same as the front picker except that this flag is set to false, so a later result is
    // marked as the back side.
    mIsIdCardFront = false

    Dialog_Bottom_Select.create(mActivity, array) { id, _ ->
        mIsIdCarPhoto = true
        when (id) {
            0 -> {
                PictureSelector.create(this.mFragment)
                    .openCamera(PictureMimeType.ofImage()) //全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .isCompress(true)// 是否压缩
                    .withAspectRatio(3, 2)//裁剪比例
                    .isEnableCrop(true)
                    .forResult(PictureConfig.CHOOSE_REQUEST)
            }
            1 -> {
                Image_Util.initPhotoIdCard(this.mFragment, 3, 2, isCrop = true, isFree = false)
            }
            2 -> {
            }
        }
    }.show()
}

/**
 * Only index 0 or 1 writes the sex text, so cancel keeps the earlier choice. The text written here
 * is what toUploadSingle checks and toCommit sends.
 */
fun Fragment4_Teacher_Cer.ShowSex() {
    Dialog_Bottom_Select.create(mActivity, arrayListOf("男", "女", "取消")) { id, _ ->
        when (id) {
            0 -> view!!.findViewById<TextView>(com.jack.ma.decorate.R.id.tv_cer_sex).t("男")
            1 -> view!!.findViewById<TextView>(com.jack.ma.decorate.R.id.tv_cer_sex).t("女")
        }
    }.show()
}
