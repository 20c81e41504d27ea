/*
 * Lets the user add a new project case or edit an existing one, where an id of 0 means add mode.
 * newInstance puts the id and an optional bean into the arguments, and initView reads them back.
 * getData fills the form in edit mode, builds the input dialogs, the city picker and a chained
 * start-then-end date picker, and wires the click listeners. On confirmation the required fields
 * are checked and the photos are uploaded through Helper_SelectPhoto. The returned image list then
 * goes to toCommit, which sends an edit or a create request and pops the fragment on success.
 */
package com.cy.decorate.module4_me

import android.content.Intent
import android.os.Bundle

import cc.shinichi.library.glide.cache.DataCacheKey

import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.bumptech.glide.Glide
import com.bumptech.glide.disklrucache.DiskLruCache
import com.bumptech.glide.load.engine.cache.SafeKeyGenerator
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.signature.EmptySignature
import com.cy.decorate.adapter.Adapter_Fragment4_PojectList
import com.cy.decorate.helper.Helper_Picker
import com.cy.decorate.helper.Helper_SelectPhoto
import com.jack.ma.decorate.R
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.BaseBean
import com.q.common_code.entity.Bean_CityData
import com.q.common_code.entity.Bean_Project_List
import com.q.common_code.helper.PopUp_Helper
import com.q.jack_util.DatetimeUtil
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.dialog.Dialog_StringInput
import com.q.jack_util.dialog.DialogType
import com.q.jack_util.dialog.InputDialogCallback
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.kotlin.str
import com.q.jack_util.kotlin.str2Int
import com.q.jack_util.kotlin.t

import kotlinx.android.synthetic.main.fragment_4_project_add.*

import java.io.File
import java.io.IOException

@BindLayout(R.layout.fragment_4_project_add)
class Fragment4_Project_Add : BaseFragment() {
    var pvTimeStart : TimePickerView?=null
    var pvTimeEnd : TimePickerView?=null
    var mEndTimeStamp: Long=0
    /**
     * Holds the province, city and area names in that order; a blank first entry counts as no
     * location chosen when the form is validated.
     */
    var mCityArrays: Array<String> = arrayOf("", "", "")
    private var mCityPicker: OptionsPickerView<Any>? = null
    /**
     * The start and end date strings are joined into the time label, and that label's text is what
     * gets submitted.
     */
    var mStartTime:String?=""
    var mEndTime:String?=""
    var mStartTimeStamp:Long=0

    /**
     * getData reads mId and mBean from here, so it depends on these being set first.
     */
    override fun initView(mBundle: Bundle) {
        mId = mBundle.getInt("ID")
        settitleText(if (mId == 0) "添加项目" else "项目案例", "")
        // The cast is to a nullable type, so a missing "data" argument yields null, and in edit
        // mode the form then stays empty.
        mBean = mBundle.getSerializable("data") as Bean_Project_List.DataBeanX.DataBean?
        mView?.setBackgroundResource(R.color.white)
    }

    var mId = 0
    var mHelperSelectphoto: Helper_SelectPhoto? = null
    internal var mAdapter: Adapter_Fragment4_PojectList? = null
    var mBean: Bean_Project_List.DataBeanX.DataBean? = null

    companion object {
        /**
         * The arguments are attached before the values are put in, which still works because the
         * same Bundle object is filled afterwards.
         */
        fun newInstance(id: Int, mBean: Bean_Project_List.DataBeanX.DataBean?): Fragment4_Project_Add {
            val args = Bundle()

            val fragment = Fragment4_Project_Add()
            fragment.arguments = args
            args.putInt("ID", id)
            args.putSerializable("data", mBean)
            return fragment
        }
    }


    override fun getData() {
        // The helper is created here, so every later photo call, including forwarded activity
        // results, goes to this instance.
        mHelperSelectphoto = Helper_SelectPhoto(this, rcv_add_project, 8, 4)
        if (mId != 0) {
            mBean?.let {
                tv_add_project__name.t(it.case_name)
                tv_add_project_2.t(it.case_time)//选择时间
                mCityArrays[0] = it.getProvince()
                mCityArrays[1] = it.getCity()
                mCityArrays[2] = it.getArea()
                tv_add_project_3.t(mCityArrays.joinToString(""))
                tv_add_project_address2.t(it.address)
                // Loads the case's existing remote images into the photo grid, so they count
                // toward the required photo check.
                mHelperSelectphoto?.resetRemoteList(mBean?.image)
            }
        }

        //案例名称--------------
        var inputDialog = PopUp_Helper.showInputSimple(false, mActivity, "案例名称", tv_add_project__name.str, "输入案例名称", object : InputDialogCallback {
            override fun onClick(v: String?, d: Double, isClickOK: Boolean) {
                tv_add_project__name.t(v)
            }
        }).setInputType(DialogType.ALL, 30, 0)
        //详细地址--------------
        var inputDialog2 = PopUp_Helper.showInputSimple(false, mActivity, "详细地址", tv_add_project_address2.str, "输入详细地址", object : InputDialogCallback {
            override fun onClick(v: String?, d: Double, isClickOK: Boolean) {
                tv_add_project_address2.t(v)
            }
        }).setInputType(DialogType.ALL, 30, 0)
        //案例所在地--------------

        mCityPicker = Helper_Picker.showCityPickerView(false, mFragment, object : Helper_Picker.OnPickSelectListener {
            // The picker hands back three entries, which are stored as province, city and area;
            // the display text comes from the picker's own address string.
            override fun onSelect(array: Array<Bean_CityData>, address: String) {
                mCityArrays[0] = array[0].name
                mCityArrays[1] = array[1].name
                mCityArrays[2] = array[2].name
                tv_add_project_3.t(address)
            }
        })
        //选择时间--------------
        pvTimeStart=Helper_Picker.showTimePickerView(arrayOf(1949, 10, 1), null, this,
            object : Helper_Picker.OnTimePickSelectListener {
                // Choosing a start date immediately opens the end picker, so the range is always
                // picked in two steps, and the label changes only after an end date is chosen.
                override fun onSelect(yearMonthDay: String?, yearMonthDayHourSecond: String?, timeStamp: Long) {
                    mStartTimeStamp=timeStamp
                    mStartTime = yearMonthDay
                    showEndTime()
                }
            })
        pvTimeStart?.setTitleText("选择开始时间")

        ll_add_project_2.setOnClickListener{pvTimeStart?.show()}
        //案例名称--------------
        ll_add_project_name.setOnClickListener { (inputDialog as Dialog_StringInput).show() }
        //详细地址
        ll_add_project_address2.setOnClickListener { (inputDialog2 as Dialog_StringInput).show() }
        //案例所在地
        ll_add_project_3.setOnClickListener { mCityPicker?.show() }

        //添加案例
        bt_add_project.t(if (mId == 0) "添加项目" else "保存")
        // Every submit first asks for confirmation; choosing the other button returns without
        // validating or uploading.
        bt_add_project.setOnClickListener {
            PopUp_Helper.show2ButtonSimple(mActivity, if (mId == 0) "是否添加项目?" else "是否保存?", object
            : PopUp_Helper.pupUpListener {
                override fun isRight(isRight: Boolean) {
                    if (!isRight) return

                    //所有必须要填写的
                    if (tv_add_project__name.str.isBlank() ||
                            tv_add_project_2.str.isBlank() ||
                            mCityArrays[0].isNullOrBlank()|| mHelperSelectphoto?.realSize == 0
                    ) {
                        toastShort("请填写所有内容和示例图")
                        return
                    }
                    // The address is checked after the other fields, so it gets its own message.
                    if (tv_add_project_address2.str.isBlank()){
                        toastShort("请填写详细地址")
                        return
                    }
                    // The request is sent only from onUploadOk, so nothing is submitted unless the
                    // helper reports a finished upload.
                    mHelperSelectphoto?.toUpload(this@Fragment4_Project_Add, object : Helper_SelectPhoto.UploadListener {
                        override fun onUploadOk(list: ArrayList<String>?) {
                            toCommit(list)
                        }
                    })
                }
            })
        }
    }

    /**
     * Builds a fresh end picker each time, with its lower bound taken from the start timestamp
     * formatted by DatetimeUtil. The code expects that string to be dash-separated with year,
     * month and day first. For example, "2020-05-17" gives the bounds 2020, 5 and 17.
     */
    private fun showEndTime() {
        var startTime=DatetimeUtil.timeStampToDateStr(mStartTimeStamp,2)
        var starttime=startTime.split("-")
        pvTimeEnd=Helper_Picker.showTimePickerView(arrayOf(
                starttime[0].str2Int(),
                starttime[1].str2Int(),
                starttime[2].str2Int()
            ), null, this,
            object : Helper_Picker.OnTimePickSelectListener {
                override fun onSelect(yearMonthDay: String?, yearMonthDayHourSecond: String?, timeStamp: Long) {
                    mEndTimeStamp = timeStamp
                    mEndTime = yearMonthDay
                    // For example, the dates "2020-05-01" and "2020-06-30" give the label
                    // "2020-05-01至2020-06-30".
                    tv_add_project_2.t(mStartTime+"至"+mEndTime)
                }
            })
        pvTimeEnd?.setTitleText("选择结束时间")
        pvTimeEnd?.show()
    }

    //glide获取url对应的本地地址
    fun getCacheFile2(url: String): File? {
        // Rebuilds the key Glide uses for a URL's source data, with an empty signature, and hashes
        // it into a cache file name.
        val dataCacheKey =
            DataCacheKey(GlideUrl(url), EmptySignature.obtain())
        val key = SafeKeyGenerator().getSafeKey(dataCacheKey)
        var file: File? = null
        try {
            // Opens the disk cache folder with version 1, one value per entry and a 100000000-byte
            // limit. mActivity!! throws if the fragment has no activity.
            val cacheDir = DiskLruCache.open(
                File(Glide.getPhotoCacheDir(mActivity!!), "image_manager_disk_cache"),
                1,
                1,
                100000000
            )
            // A cache miss leaves file null; an IOException is printed and also yields null.
            val value = cacheDir[key]
            if (value != null) {
                file = value.getFile(0)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return file
    }

    /**
     * Passes results on to the photo helper, so images picked in other activities reach the form.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mHelperSelectphoto?.onResult(requestCode, resultCode, data)
    }

    //上传-------------------------------------------------------------------------
    internal fun toCommit(list: List<String?>?) {
        // Edit mode sends mId along with the fields, and create mode leaves it out. Image URLs are
        // joined with commas, so a null list sends a null value.
        if (mId != 0) { //编辑
            HttpUtil()
                .setRequest(
                    this, HttpMap.caseEdit(
                        tv_add_project_2.str, mId.toString(), list?.joinToString(","),
                        tv_add_project__name.str,
                        tv_add_project_address2.str,
                        mCityArrays
                    )
                )
                .startFragmentMap(object : HttpListener<BaseBean>() {
                    // A success callback shows a message and pops this fragment off the back
                    // stack.
                    override fun on_StateSuccess(url: String?, t: BaseBean?) {
                        toastShort("修改成功!")
                        pop()
                    }
                })
        } else { //新增
            HttpUtil()
                .setRequest(
                    this, HttpMap.newCase(
                        tv_add_project_2.str, list?.joinToString(","),
                        tv_add_project__name.str,
                        tv_add_project_address2.str,
                        mCityArrays
                    )
                )
                .startFragmentMap(object : HttpListener<BaseBean>() {
                    override fun on_StateSuccess(url: String?, t: BaseBean?) {
                        toastShort("保存成功!")
                        pop()
                    }
                })
        }
    }

}
