/*
 * Wires an image-picking grid into a fragment. The constructor builds an Adapter_Select_Image and
 * binds it to the RecyclerView. ShowBottom opens a camera-or-gallery dialog, and onResult writes
 * the picker's result back into the adapter: a camera shot replaces the tapped slot recorded in
 * mPosition, while a gallery pick goes through clearAndCalculate. toUpload walks the adapter's
 * realList, keeps http(s) paths as they are, uploads the rest, and reports the collected URLs once
 * its counter reaches realSize. resetRemoteList switches on remote mode, which limits the gallery
 * to one image and skips clearing the adapter data on reselection.
 */
package com.cy.decorate.helper

import android.content.Intent

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.q.common_code.constant.Url_Final
import com.q.common_code.select_img.Adapter_Select_Image
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.dialog.Dialog_Bottom_Select
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.image.Image_Util
import com.q.jack_util.kotlin.toast_Short
import com.socks.library.KLog
import com.luck.picture.lib.config.PictureConfig

/**
 * @description: 一个选择图片的方法 调用即可,不用重复写
 * 默认选择图片 最大张数传过来, 每行显示张数 传过来
 */
class Helper_SelectPhoto : Adapter_Select_Image.ImageSelectCallback {

    var mFragment: BaseFragment? = null
    var mClickImageAdapter: Adapter_Select_Image? = null
    /**
     * 判断是否是远程 因为如果被从新赋值了就不能走之前的判断, 所以做个标记
     */
    var mIsRemote: Boolean = false

    /**
     * 上传过几个  volatile  不允许系统对其进行优化
     */
    @Volatile
    var mIsUploadSize: Int = 0
    /**
     * 被点击的位置
     */
    @Volatile
    private var mPosition: Int = -1


    var mOkList = arrayListOf<String>()

    /**
     * allSize becomes the adapter's mSize, which ShowBottom later uses as the gallery limit;
     * lineSize is the column count of the grid.
     */
    constructor(fragment: BaseFragment?, recycleView: RecyclerView?, allSize: Int, lineSize: Int) {
        mFragment = fragment
        mClickImageAdapter = Adapter_Select_Image(this, null)
        mClickImageAdapter?.mSize = allSize
        mFragment?.run {
            bindRecycleview(recycleView, mClickImageAdapter, GridLayoutManager(mActivity,lineSize))
        }
        recycleView?.isNestedScrollingEnabled = false
    }

    /**
     * activity 的结果回调 传递过来
     */
    fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
        data ?: return
        // A resultCode of 0 is Activity.RESULT_CANCELED, so a cancelled or empty result leaves the
        // adapter untouched.
        if (resultCode == 0) return
        when (requestCode) {

            PictureConfig.CHOOSE_REQUEST -> {
                val selectList = PictureSelector.obtainMultipleResult(data)
                if (selectList.size == 0) return
                // Only the camera branch leaves mPosition at or above zero, since the gallery
                // branch resets it to -1. A single gallery pick therefore still takes the else
                // branch. For example, tapping slot 2 and taking a photo rewrites data[2]'s path
                // and compressPath.
                if (selectList.size == 1 && mPosition >= 0) {
                    mClickImageAdapter?.data?.get(mPosition)?.apply {
                        path = selectList[0].path
                        compressPath = selectList[0].compressPath
                        // isCompressed is only switched on when the picker produced a compressed
                        // file; otherwise the item keeps its previous flag.
                        if (selectList[0].compressPath != null) {
                            isCompressed = true
                        }
                    }
                    mClickImageAdapter?.calculate()
                } else {
                    //清空一下适配器的
                    if (!mIsRemote)
                        mClickImageAdapter?.data?.clear()
                    mClickImageAdapter?.clearAndCalculate(selectList)
                }
            }
        }
    }

    /**
     * 上传多个图片回调
     */
    interface UploadListener {
        fun onUploadOk(list: ArrayList<String>?)
    }

    /**
     * 封装好的上传代码
     */
    fun toUpload(fragment: BaseFragment?, uploadListener: UploadListener) {
        // Resetting the list and counter first keeps URLs and counts from an earlier call out of
        // this run.
        mOkList.clear()
        mIsUploadSize = 0
        // With nothing selected, the listener gets null rather than an empty list, and no progress
        // dialog is shown.
        mClickImageAdapter?. takeIf {
            it.realSize == 0
        }?.let {
            uploadListener.onUploadOk(null)
            return
        }
        fragment?.showProgress("正在上传图片", false)
        mClickImageAdapter?.realList?.forEach {

            // A path that is already remote counts as uploaded at once. With realSize 3 and three
            // http URLs, the third one brings mIsUploadSize to 3 and fires onUploadOk
            // synchronously, without any request.
            if (it.startsWith("https://") || it.startsWith("http://")) {
                mIsUploadSize++
                mOkList.add(it)
                if (mIsUploadSize == mClickImageAdapter?.realSize) {
                    uploadListener.onUploadOk(mOkList)
                    fragment?.hideProgress()
                }
                return@forEach
            }

            KLog.e("图片上传路径",it)
            HttpUtil().upLoad(
                    HttpUtil.UPLOAD_IMAGE, 0,
                    Url_Final.getUrl("napi/tool/uploadImage"),
                    it,
                    object : HttpUtil.UpLoadListener {
                        // A success only counts and stores the returned URL; the completion check
                        // happens in finish.
                        override fun uploadSuccess(flag: Int, url: String) {
                            mIsUploadSize++
                            mOkList.add(url)
                        }

                        // On a failure the count and the collected URLs are reset, a toast shows
                        // the message, and the progress dialog is hidden.
                        override fun upLoadFail(message: String) {
                            toast_Short("上传失败,请重试:$message")
                            mIsUploadSize = 0
                            mOkList.clear()
                            fragment?.hideProgress()
                        }

                        // The listener fires once the number of successes plus kept remote paths
                        // equals realSize, so it fires after the last file succeeds.
                        override fun finish() {
                            if (mIsUploadSize == mClickImageAdapter?.realSize) {
                                uploadListener.onUploadOk(mOkList)
                                fragment?.hideProgress()
                            }
                        }
                    })
        }
    }

    /**
     * 获取 真实大小
     */
    val realSize get() = mClickImageAdapter?.realSize ?: 0
    fun getRealList() = mClickImageAdapter?.realList


    /**
     * 重新设置资源
     */
    fun resetRemoteList(list: ArrayList<String>?) {
        // Each URL becomes a LocalMedia marked compressed, with the URL as both path and
        // compressPath; setNewData then replaces the adapter contents.
        mIsRemote = true
        val arrayList = arrayListOf<LocalMedia>()
        list?.forEach {
            val localMedia = LocalMedia()
            localMedia.isCompressed = true
            localMedia.path = it
            localMedia.compressPath = it
            arrayList.add(localMedia)
        }
        mClickImageAdapter?.setNewData(arrayList)
    }

    /**
     * 是否是只读的不能修改的
     */
    fun setJustLook(isJustLook: Boolean, isShowClose: Boolean) {
        // Nothing changes when the adapter is empty. In read-only mode the last data entry is
        // dropped; otherwise calculate rebuilds the list.
        if ((mClickImageAdapter?.data?.size ?: 0) > 0) {
            mClickImageAdapter?.mShowClose = isShowClose
            if (isJustLook) {
                mClickImageAdapter?.data?.removeAt((mClickImageAdapter?.data?.size ?: 1) - 1)
                mClickImageAdapter?.notifyDataSetChanged()
            } else {
                mClickImageAdapter?.calculate()
            }

        }
    }

    fun setScale(scale:Double){
        mClickImageAdapter?.mScale = scale
        mClickImageAdapter?.mWidth = -1000
        mClickImageAdapter?.notifyDataSetChanged()
    }

    fun setDefaultImg(defaultImg:Int){
        mClickImageAdapter?.mDefaultImg = defaultImg
        mClickImageAdapter?.notifyDataSetChanged()
    }

    override fun ShowBottom(position: Int, tag: Int, imageAdapter: Adapter_Select_Image) {
        arrayListOf("拍照", "从手机相册里选择", "取消").run {
            Dialog_Bottom_Select(mFragment?.mActivity, this, object : Dialog_Bottom_Select.imageListener {
                override fun onClick(position: Int, text: String?) {
                    when (position) {

                        0 -> {
                            // The adapter's tapped index is stored so that onResult can replace
                            // just that slot; the !! throws if the adapter is null.
                            mPosition = mClickImageAdapter?.mPosition!!
                            PictureSelector
                                    .create(mFragment)
                                    .openCamera(PictureMimeType.ofImage())
                                    .isOpenClickSound(false)
                                    .isCompress(true)
                                    .isEnableCrop(false)
                                    .forResult(PictureConfig.CHOOSE_REQUEST)
                        }

                        1 -> {
                            // Remote mode allows one gallery image and passes no preselection.
                            // Otherwise the limit is mSize (1 if the adapter is null), and the
                            // current data is passed to Image_Util.initPhoto.
                            val limit = if (mIsRemote) {
                                1
                            } else {
                                mClickImageAdapter?.mSize ?: 1
                            }
                            mPosition = -1
                            mFragment?.let {
                                Image_Util.initPhoto(it, false, limit, false, if (mIsRemote) null else mClickImageAdapter?.data)
                            }
                        }
                    }

                }
            }).show()
        }
    }
}
