/*
 * Drives a shop-entry application form held by Fragment_Request_Ruzhu. It loads the banner,
 * agreement link, city list and, for a reapplication, the earlier submission. On submit it copies
 * the form into mBean, uploads any new images and posts the request. init starts a chain in which
 * requestFanwei, getData, getAllFanwei and Ex_initAutoView each run from the previous network
 * callback, so the city list exists before saved city ids are matched against it. Four image slots
 * (logo, business licence, ID front, ID back) share one index across mLocalQuene, mRemoteQuene and
 * mImageViews, and mPhotoType records which slot the next picker result fills.
 */
package com.cy.decorate.module1_decorate.shop.model

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.cy.decorate.module1_decorate.shop.Fragment_Request_Ruzhu
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.Bean_Fanwei
import com.q.common_code.entity.Bean_Ruzhu_Commit
import com.q.common_code.entity.Bean_Ruzhu_Index
import com.q.common_code.entity.Bean_Ruzhu_Old
import com.q.common_code.entity.RuzhuRequestBean
import com.q.common_code.helper.Helper_QuickHttp
import com.q.common_code.helper.PopUp_Helper
import com.q.jack_util.R
import com.q.jack_util.base.BaseModel
import com.q.jack_util.dialog.Dialog_Bottom_Select
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.image.Image_Util
import com.q.jack_util.kotlin.t
import com.q.jack_util.kotlin.str
import com.q.jack_util.kotlin.str2Int
import com.q.jack_util.kotlin.textColor
import com.q.jack_util.kotlin.toast_Short
import com.q.jack_util.weidgt.autoFlow.FlowAdapter
import com.luck.picture.lib.config.PictureConfig

/**
 * The fragment is reached through mFragment() and may be absent, so most steps are wrapped in a
 * null-safe call and simply do nothing when it is gone.
 */
class Model_Request_Ruzhu : BaseModel<Fragment_Request_Ruzhu>() {

     /**
      * Set by startCamera and read by onUpload, so a picker result lands in the slot chosen most
      * recently; it must stay within 0..3 because it indexes the four-element lists.
      */
     var mPhotoType = 0 //0 logo  1营业执照   2 身份证正面  3 身份证反面

    /**
     * Counts slots still pending during one submission: commit1_upload resets it to 4, each
     * finished slot decrements it, and commit2 runs when it reaches zero.
     */
    @Volatile
    internal var mUnUploadSize = 0 //需要上传的文件数
    /**
     * Shared request entity: city and area ids are written by the selection dialogs and getData,
     * the text fields and image addresses by commit1_upload.
     */
    internal var mBean = RuzhuRequestBean() //入驻请求实体类

    //本地图片待上传集合             （按照logo 营业执照 正面 反面的顺序存储）
    var mLocalQuene = arrayListOf<String?>(null, null, null, null)

    //本地图片对应的服务器地址集合  （与上面一一对应,若为空 则需要上传）
    var mRemoteQuene = arrayListOf<String?>(null, null, null, null)

    //回显图片集合 （按照logo 营业执照 正面 反面的顺序存储）
    var mImageViews = ArrayList<ImageView>()

    /**
     * 提交入驻
     */
    fun commit1_upload() {
        // Copies every form field into mBean; store_type is 1 when the merchant radio button is
        // checked and 2 otherwise, including when that button is null.
        mBean?.apply {
            mFragment()?.apply {
                store_id = mId //商店id
                store_type = if (mRbRuzhuleixShangjia?.isChecked == true) 1 else 2 //商家类型1 商家 2代言人
                store_name = str(mTvCerRealName) //名称
                business_hours = str(mTvComingTime) //营业时间
                phone = str(mTvComingPhone) //商铺电话
                address = str(mTvComingAddress) //地址
                introduce = str(mTvComingPingpai) //经营品牌
                operator = str(mTvComingCName) //运营人员姓名
                operator_phone = str(mTvComingCPhone) //运营人员电话
                applicant = str(mTvComingShenqingName) //申请人
                applicant_phone = str(mTvComingShenqPhone) //申请人电话


                // Flattens the selected scope items into three id levels: each item in
                // mSelectFanwei is a second-level entry, its fatherId gives the first level and
                // its children the third. Example: item 5 (father 1, children 7 and 8) and item 6
                // (father 1, no children) give first "1", second "5,6", third "7,8".
                val firstList = arrayListOf<Int>()
                val secondList = arrayListOf<Int>()
                val thirdList = arrayListOf<Int>()
                mSelectFanwei.forEach { dataBean ->
                    if (firstList.contains(dataBean?.fatherId) == false) {
                        // A parent id already in the list is skipped, while second- and
                        // third-level ids are appended as they come.
                        firstList.add(dataBean?.fatherId ?: 0)
                    }
                    secondList.add(dataBean?.id ?: 0)
                    if (!dataBean?.children.isNullOrEmpty() == true) {
                        dataBean?.children?.forEach {
                            thirdList.add(it.id)
                        }
                    }
                }
                //管理类型 一级 父级  可多选
                management_type_first = firstList.joinToString(",")
                //管理类型 二级 子级 可多选
                management_type_second = secondList.joinToString(",")
                //管理类型 三级 孙级  可多选
                management_type_third = thirdList.joinToString(",")
            }
        }


        // The counter is reset before validation, so an earlier failed or cancelled attempt leaves
        // no stale count behind.
        mUnUploadSize = 4
        // Stops when the entity's own check returns false or null; no confirmation dialog appears
        // then.
        if (mBean.toCheck() != true) return
        // Uploading starts only after the user confirms in the two-button dialog.
        PopUp_Helper.show2ButtonSimple(mActivity(),"是否提交申请?", object : PopUp_Helper.pupUpListener {
            override fun isRight(isRight: Boolean) {
                if (isRight) {
                    //上传文件 然后调用commit2()

                    /**
                     * 上传完成之后
                     */
                    val afterUpload: () -> Unit = {
                        mUnUploadSize--
                        if (mUnUploadSize == 0) {
                            // Runs only once all four slots are done, so the bean receives the
                            // four server addresses in slot order before commit2 sends it.
                            mBean
                                .apply {
                                    //商店logo
                                    store_logo = mRemoteQuene[0]
                                    //营业执照
                                    business_license = mRemoteQuene[1]
                                    //证件照正面
                                    operator_idcard_front = mRemoteQuene[2]
                                    //证件照反面
                                    operator_idcard_reverse = mRemoteQuene[3]
                                }
                            commit2()
                        }
                    }


                    // The progress indicator is hidden by commit2's onFinish on the normal path,
                    // or by a failed upload.
                    mFragment()?.showProgress("正在上传", false)


                    // Slots already holding a remote address count down at once, synchronously;
                    // the rest upload their local path and count down in the upload callback, so
                    // the order in which slots finish does not matter.
                    mLocalQuene.forEachIndexed { index, url ->
                        if (mRemoteQuene[index] != null) {
                            afterUpload()
                        } else {
                            Helper_QuickHttp.toUploaImage(
                                    null,
                                    null,
                                    url,
                                    object : Helper_QuickHttp.UploadFileListener {
                                        override fun onUploadOk(fileUrl: String?, isOk: Boolean) {
                                            // A failed upload hides the progress and does not
                                            // decrement the counter, so commit2 is not reached in
                                            // this attempt; slots that did succeed keep their
                                            // remote address for the next try.
                                            if (!isOk) {
                                                mFragment()?.hideProgress()
                                                return
                                            }
                                            // Saving the address before counting down both feeds
                                            // the bean copy and keeps this slot from being
                                            // uploaded again on a later submission.
                                            mRemoteQuene[index] = fileUrl
                                            afterUpload()
                                        }
                                    })
                        }
                    }
                }
            }
        })
    }


    /**
     * 提交入驻 信息
     */
    fun commit2() {
        // Posts the filled bean; setDialog is given false here, while the progress shown by
        // commit1_upload stays up until onFinish.
        HttpUtil()
                .setRequest(mFragment(), HttpMap.ruzhu_request(mBean))
                .setDialog(false, "",false)
                .startFragmentMap(object : HttpListener<Bean_Ruzhu_Commit>() {
                    override fun on_StateSuccess(url: String?, data: Bean_Ruzhu_Commit?) {
                        // On a successful response the fragment moves on to payment.
                        mFragment()?.toPayMoney()
                    }

                    override fun onFinish(what: Int) {
                        super.onFinish(what)
                        // Hides the upload progress after the request ends, whatever its outcome.
                        mFragment()?.hideProgress()
                    }
                })
    }


    /**
     * 显示城市选择对话框
     */
    fun toSelectCity() {
        mFragment()?.run {
            // Name array index-aligned with mCityList, so the dialog's which index maps back to
            // the same city.
            val cityList = arrayOfNulls<String>(mCityList.size).apply {
                mCityList.forEachIndexed { index, dataBean ->
                    this[index] = dataBean.city_name
                }
            }

            AlertDialog.Builder(mActivity()!!).setItems(cityList,
                    DialogInterface.OnClickListener { _, which ->
                        mTvComingCity1.t(cityList[which])
                        mModel?.mBean?.also {
                            val newCityId = mCityList[which].city_id.toString()
                            // Changing the city clears the area id and area label, since the old
                            // area belongs to another city; reselecting the same city keeps them.
                            if (it.city_id != newCityId) {
                                it.area_id = ""
                                mTvComingCity2.t("")
                            }
                            it.city_id = newCityId
                        }

                    }).show()

        }
    }


    /**
     * 显示区域选择对话框
     */
    fun toSelectArea() {

        // Areas are children of a city, so none can be listed until a city id is set.
        if (mBean.city_id.isNullOrBlank()) {
            toast_Short("请先选择城市")
            return
        }

        mFragment()?.run {
            // Collects the child areas of the city whose id equals the bean's city_id; areaListS
            // mirrors it by index for the dialog.
            val areaList = ArrayList<Bean_Ruzhu_Index.DataBean.OpenCityBean>().apply {
                mCityList.forEach {
                    if (it.city_id == mModel?.mBean?.city_id ?: 0) {
                        addAll(it.child)
                    }
                }
            }
            val areaListS = arrayOfNulls<String>(areaList.size).apply {
                areaList.forEachIndexed { index, dataBean ->
                    this[index] = dataBean.city_name
                }
            }
            AlertDialog.Builder(mActivity()!!).setItems(areaListS,
                    DialogInterface.OnClickListener { _, which ->
                        mTvComingCity2.t(areaListS[which])
                        mBean?.also {
                            it.area_id = areaList[which].city_id.toString()
                        }

                    }).show()

        }
    }


    internal fun init() {
        // Only the first request of the loading chain is started here; the rest follow from its
        // callback.
        requestFanwei()
    }


    /**
     * 流式布局管理 添加资质的流式布局
     */
    fun Ex_initAutoView() {

        mFragment()?.run {


            // Clears earlier chips before attaching a new adapter so a reload does not duplicate
            // them.
            mAflCerRange?.clearViews()
            //流式布局
            mAflCerRange?.setAdapter(object : FlowAdapter<Bean_Fanwei.DataBean>(mSelectFanwei) {
                override fun getView(position: Int): View {
                    val child =
                            LayoutInflater.from(mActivity() as Context).inflate(R.layout.afl_item_cer, null)
                    val mTvAflCer = child.findViewById<TextView>(R.id.tv_afl_cer)

                    mTvAflCer.setBackgroundResource(R.drawable.shape_theme_radius5)
                    mTvAflCer.textColor(com.jack.ma.decorate.R.color.white)
                    val mIvAflDelete = child.findViewById<ImageView>(R.id.iv_afl_delete)

                    val bean = mSelectFanwei[position]
                    mTvAflCer.text = bean?.name
                    mIvAflDelete.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            // The index to remove is read from the chip's tag at click time, not
                            // from the position captured when the view was built, and the same
                            // index is removed from mSelectFanwei so the list feeding
                            // commit1_upload matches the chips shown.
                            val p = child.tag.toString().str2Int()
                            mAflCerRange?.deleteView(child)
                            mSelectFanwei.removeAt(p)
                        }
                    })
                    return child

                }
            })

        }
    }


    private fun requestFanwei() {

        // Loads the page's parameter data; getData is called only on success, after the city list
        // has been refilled, because saved city ids are matched against that list.
        HttpUtil().setRequest(mFragment(), HttpMap.requestParameter()).startFragmentMap(object : HttpListener<Bean_Ruzhu_Index>() {
            override fun on_StateSuccess(url: String?, data: Bean_Ruzhu_Index?) {
                data?.also {
                    it.data?.also {


                        Image_Util.simpleLoad(it.apply_banner, mFragment()?.mMzvComming,true)//顶部广告图片

                        mFragment()?.apply {
                            mUrl = it.agreement //协议地址
                            mCityList?.clear()
                            mCityList?.addAll(it.open_city) //城市列表
                        }

                        getData()
                    }
                }
            }
        })
    }


    /**
     * 重新申请入驻 需要回显 之前提交的内容
     */
    fun getData() {

        // Runs only when the fragment's mId is -2; any other value leaves the form as it is.
        if (mFragment()?.mId != -2) return

        HttpUtil()
                .setRequest(mFragment(), HttpMap.indexpage())
                .startFragmentMap(object : HttpListener<Bean_Ruzhu_Old>() {
                    override fun on_StateSuccess(url: String?, data: Bean_Ruzhu_Old?) {
                        data?.data?.store_info?.also {

                            mFragment()?.apply {

                                // mId is replaced with the stored shop id, or 0 if absent, and
                                // commit1_upload later sends it as store_id.
                                mId = data?.data?.store_info?.id ?: 0 //传递的时候 需要传递 店铺id

                                mRbRuzhuleixShangjia?.isChecked = it.store_type == 1 //1商家 2代理
                                mTvCerRealName.t(it.store_name) //名称
                                mTvComingTime.t(it.business_hours)  //营业时间
                                mTvComingPhone.t(it.phone) //商铺电话
                                mTvComingAddress.t(it.address) //地址
                                mTvComingPingpai.t(it.introduce) //经营品牌
                                mTvComingCName.t(it.operator) //运营人员姓名
                                mTvComingCPhone.t(it.operator_phone) //运营人员电话
                                mTvComingShenqingName.t(it.applicant) //申请人
                                mTvComingShenqPhone.t(it.applicant_phone) //申请人电话


                                // city_id holds a comma-joined pair: for "12,305" the first part
                                // selects city 12 and the second, when present, area 305 among
                                // that city's children.
                                val citys = it.city_id.split(",") //城市 存储的是id的拼接
                                mCityList?.forEach { city ->
                                    if (city.city_id == citys[0]) {
                                        mTvComingCity1.t(city.city_name)
                                        mModel?.mBean?.also {
                                            it.city_id = city.city_id.toString()
                                        }


                                        if (!city.child.isNullOrEmpty()) {
                                            if (citys.size > 1) {
                                                city.child?.apply {
                                                    forEach { area ->
                                                        if (area.city_id == citys[1]) {
                                                            mTvComingCity2.t(area.city_name)
                                                            mModel?.mBean?.also {
                                                                it.area_id = area.city_id.toString()
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }


                                    }
                                }


                                // Existing images go only into mRemoteQuene, marking those slots
                                // as already uploaded so commit1_upload reuses the addresses
                                // unless onUpload replaces them.
                                if (!it.store_logo.isNullOrBlank()) {
                                    mRemoteQuene[0] = it.store_logo //标记 不需要网络上传
                                    Image_Util.simpleLoad(it.store_logo, mIvComingLogo, false)
                                }
                                if (!it.business_license.isNullOrBlank()) {
                                    mRemoteQuene[1] = it.business_license //标记 不需要网络上传
                                    Image_Util.simpleLoad(it.business_license, mIvComingZhizhao, false)
                                }
                                if (!it.operator_idcard_front.isNullOrBlank()) {
                                    mRemoteQuene[2] = it.operator_idcard_front //标记 不需要网络上传
                                    Image_Util.simpleLoad(it.operator_idcard_front, mIvCerIdcardImg, false)
                                }
                                if (!it.operator_idcard_reverse.isNullOrBlank()) {
                                    mRemoteQuene[3] = it.operator_idcard_reverse //标记 不需要网络上传
                                    Image_Util.simpleLoad(it.operator_idcard_reverse, mIvCerIdcardImg2, false)
                                }



                                // Scope chips are rebuilt only when a first-level value was saved.
                                if (it.management_type_first != null) {
                                    getAllFanwei(it.management_type_first, it.management_type_second, it.management_type_third)
                                }
                            }


                        }
                    }
                })
    }


    fun getAllFanwei(managementTypeFirst: String?, managementTypeSecond: String?, managementTypeThird: String?) {
        // Fetches the full scope tree and prunes it down to the saved selection.
        HttpUtil()
                .setRequest(mFragment(), HttpMap.fanwei(null))
                .startFragmentMap(object : HttpListener<Bean_Fanwei>() {
                    override fun on_StateSuccess(url: String?, data: Bean_Fanwei?) {
                        mFragment()?.apply {

                            val firstList = managementTypeFirst?.split(",")
                            val secondList = managementTypeSecond?.split(",")
                            val thirdList = managementTypeThird?.split(",")

                            // Every saved id from all three levels is stored as both key and
                            // value; SparseIntArray returns 0 for a missing key, so a lookup
                            // yields 0 for unselected ids, and an id of 0 would also read as
                            // unselected.
                            val selectedIds = SparseIntArray()
                            firstList?.forEach {
                                selectedIds.put(it.str2Int(), it.str2Int())
                            }
                            secondList?.forEach {
                                selectedIds.put(it.str2Int(), it.str2Int())
                            }
                            thirdList?.forEach {
                                selectedIds.put(it.str2Int(), it.str2Int())
                            }

                            //递归标记父级id 并移除未选中的项
                            fun walk(father: Int, children: ArrayList<Bean_Fanwei.DataBean>?) {
                                // Iterates from the end so removeAt does not shift entries still
                                // to be visited; each kept node records its parent id and has its
                                // own children pruned in turn.
                                var i = (children?.size ?: 0) - 1
                                while (i >= 0) {
                                    val dataBean = children?.get(i)
                                    if (dataBean != null) {
                                        dataBean.fatherId = father
                                        if (selectedIds[dataBean.id] == 0) {
                                            children?.removeAt(i)
                                        } else {
                                            if (!dataBean.children.isNullOrEmpty()) {
                                                walk(dataBean.id, dataBean.children)
                                            }
                                        }
                                    }
                                    i--
                                }

                            }

                            val list = ArrayList<Bean_Fanwei.DataBean>()
                            data?.also {
                                it.data?.also {
                                    list.addAll(it)
                                    // Top-level nodes get fatherId 0, and unselected roots are
                                    // removed from list.
                                    walk(0, list)
                                }
                            }
                            // Only the second-level nodes under kept roots become chips, each
                            // still carrying its pruned third-level children, which is the shape
                            // commit1_upload flattens; mSelectFanwei is appended to, not cleared.
                            list.forEach {
                                if (!it?.children.isNullOrEmpty()) {
                                    mSelectFanwei?.addAll(it?.children ?: ArrayList())
                                }
                            }
                            // Rebuilds the chips from the updated mSelectFanwei.
                            Ex_initAutoView()
                        }
                    }
                })
    }

    internal fun startCamera(photoType: Int) {//0 logo  1营业执照  2身份证 正面 3  身份证反面
         mPhotoType = photoType

        val dialogItems = arrayListOf("拍照","从手机相册里选择","取消")
        // Crop ratio per slot: logo 1:1, licence 2:3, both ID sides 3:2; the licence ratio is
        // passed, but cropping is disabled for it.
        val figureRatioW: Int
        val figureRatioH: Int
        if (mPhotoType == 0) {
            figureRatioW = 1
            figureRatioH = 1
        }
        else if (mPhotoType == 1) {
            figureRatioW = 2
            figureRatioH = 3
        } else {
            figureRatioW = 3
            figureRatioH = 2
        }

        Dialog_Bottom_Select.create(mActivity(),dialogItems) { position, _ ->
            when(position){
                0 ->{
                    // The camera result comes back to the fragment with
                    // PictureConfig.CHOOSE_REQUEST, which onUpload handles.
                    PictureSelector.create(mFragment())
                            .openCamera(PictureMimeType.ofImage())
                            .isCompress(true)
                            .withAspectRatio(figureRatioW, figureRatioH)
                            .freeStyleCropEnabled(false)
                            .isEnableCrop(mPhotoType != 1)// 是否裁剪  营业执照 不进行裁剪
                            .forResult(PictureConfig.CHOOSE_REQUEST)

                }
                1 ->{
                    // The album choice goes through Image_Util with the same ratio and crop rule.
                    Image_Util.initPhotoIdCard(mFragment(), figureRatioW, figureRatioH, mPhotoType != 1, false)  // 是否裁剪  营业执照 不进行裁剪
                }

                else -> {}
            }

        }.show()
    }

    /**
     * Handles picker results forwarded by the fragment.
     */
    fun onUpload(requestCode: Int, resultCode: Int, data: Intent?) {
        mFragment()?.apply {


            // Cancelled or failed picks change nothing.
            if (resultCode != Activity.RESULT_OK) return

            // The four image views are gathered once, in slot order, so mPhotoType indexes them
            // just like the two address lists.
            if (mImageViews.size == 0) {
                mImageViews.add(mIvComingLogo)
                mImageViews.add(mIvComingZhizhao)
                mImageViews.add(mIvCerIdcardImg)
                mImageViews.add(mIvCerIdcardImg2)
            }

            //图片选择结果回调
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                val list = PictureSelector.obtainMultipleResult(data)
                if (list.size == 0) return

                // Only the first picked item's compressed path is kept.
                mLocalQuene[mPhotoType] = list[0].compressPath
                // After the preview loads, the slot's remote address is cleared so the next
                // submission uploads the new picture.
                Image_Util.simpleLoad(mLocalQuene[mPhotoType], mImageViews[mPhotoType], false)
                //清空服务器地址
                mRemoteQuene[mPhotoType] = null
            }
        }
    }


}
