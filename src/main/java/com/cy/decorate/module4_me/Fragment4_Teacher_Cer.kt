/*
 * A certification form collects address, birthday, sex, work type, skills, service areas and ID
 * card photos, then submits them. initView registers with EventBus and loads the city data, and
 * onDestroyView unregisters it. getData builds the city and time pickers and the photo helper, so
 * it needs the view to exist. Skill choices come back as SelectEvent, service areas come back as
 * the 1001 activity result, and picture results are split in onActivityResult between the two ID
 * card slots and the helper. Submission goes through a confirm popup to toUploadSingle.
 */
package com.cy.decorate.module4_me

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import butterknife.OnClick
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.cy.decorate.event.SelectEvent
import com.cy.decorate.helper.Helper_Picker
import com.cy.decorate.helper.Helper_SelectPhoto
import com.cy.decorate.module4_me.model.Ex_ShowIdCardCamera
import com.cy.decorate.module4_me.model.Ex_ShowIdCardCameraBack
import com.cy.decorate.module4_me.model.Ex_getWorkTypeList
import com.cy.decorate.module4_me.model.Ex_initAutoView
import com.cy.decorate.module4_me.model.ShowSex
import com.cy.decorate.module4_me.model.toUploadSingle
import com.cy.decorate.module5_release.DoubleRcvFragment
import com.jack.ma.decorate.R
import com.lljjcoder.style.citylist.bean.CityInfoBean
import com.lljjcoder.style.citylist.utils.CityListLoader
import com.lljjcoder.style.citythreelist.ProvinceActivity
import com.luck.picture.lib.PictureSelector
import com.q.common_code.entity.Bean_CityData
import com.q.common_code.entity.Bean_SkillList
import com.q.common_code.helper.PopUp_Helper
import com.q.common_code.popup.app.Popup_Bottom_WorkType
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.callback.SimpleIntCallback1
import com.q.jack_util.image.Image_Util
import com.q.jack_util.kotlin.t
import com.socks.library.KLog
import kotlinx.android.synthetic.main.fragment_4_teacher_cer.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.luck.picture.lib.config.PictureConfig

@BindLayout(R.layout.fragment_4_teacher_cer)
open class Fragment4_Teacher_Cer : BaseFragment() {
    /**
     * Built in getData and shown when tv_cer_address1 is clicked.
     */
    private var mCityPicker: OptionsPickerView<Any>? = null
    var pvTime: TimePickerView? = null

    /**
     * Set by the status popup; 1 sends mSkillList to the skill picker, and any other value sends
     * mSkillList2.
     */
    var mWorkType = 1
    /**
     * Overwritten by each SelectEvent, so only the last choice is kept.
     */
    var mSkillIds:String?=null

    var mSkillList:List<Bean_SkillList.DataBean>?=null
    var mSkillList2:List<Bean_SkillList.DataBean>?=null

    /**
     * Replaced with the "arealist" extra of a 1001 result, then given to Ex_initAutoView.
     */
    var mCityList: ArrayList<CityInfoBean> = ArrayList()

    var mHelperSelectphoto: Helper_SelectPhoto?=null

    /**
     * Holds the picked region names joined by commas.
     */
    var mAreaStr = StringBuffer()

    var mIsIdCardFront=true
    /**
     * While this is true, a single picked image goes to an ID card slot instead of the photo
     * helper; mIsIdCardFront picks the front or the back.
     */
    var mIsIdCarPhoto=false

    var mLocal_PathFront:String?=null
    var mLocal_PathBack:String?=null

    /**
     * Cleared to null whenever a new local image is picked for that side.
     */
    var mRemote_Path_Front:String?=null
    var mRemote_Path_Back:String?=null

    override fun initView(mBundle: Bundle) {
      // EventBus throws if the same subscriber registers twice, so this relies on onDestroyView
      // unregistering before initView runs again.
      EventBus.getDefault().register(this)

      settitleText("师傅认证","提交")

      mView?.setBackgroundResource(R.color.white)


      //加载城市数据
      CityListLoader.getInstance()
          .loadProData(mActivity, "china_city_data.json")

    }


    override fun getData() {

       mCityPicker =
          Helper_Picker.showCityPickerView(
              false,
              this,
              object : Helper_Picker.OnPickSelectListener {
                override fun onSelect(
                    result: Array<Bean_CityData>,
                    address: String
                ) {
                    tv_cer_address1?.text = address
                    // A new buffer for each selection drops the previous result; for three
                    // entries, index 1 and 2 add a comma and 3 does not, giving "a,b,c".
                    mAreaStr = StringBuffer()
                    var index = 0
                    for (bean_cityData in result) {
                        index++
                        mAreaStr.append(bean_cityData.name)
                        if (index != result.size) {
                            mAreaStr.append(",")
                        }
                    }
                }

            })


        tv_cer_address1.setOnClickListener {
            hideSoftInput()
            mCityPicker?.show()
        }


        pvTime = Helper_Picker.showTimePickerView(this,
          object : Helper_Picker.OnTimePickSelectListener {
            override fun onSelect(
              dateString: String?,
              date: String?,
              timeStamp: Long
            ) {

              tv_cer_birthday.t(dateString)

            }

          })

        // This helper is bound to rcv_cer_idcard_img2 and receives every picture result that is
        // not taken by an ID card slot.
        val helper=Helper_SelectPhoto(
                mFragment,
                rcv_cer_idcard_img2, 9, 3
        )

        helper.setScale(0.7)
        helper.setDefaultImg(com.q.jack_util.R.mipmap.sfrz_gzzs_image)

        mHelperSelectphoto=helper

        Ex_getWorkTypeList()
    }


    @Subscribe
    fun onEvent(message: SelectEvent) {
        // Each event overwrites both the label and mSkillIds.
        tv_cer_worktype.t(message.content)

        mSkillIds=message.id
        KLog.e("内容",message.content)
        KLog.e("内容id",message.id)

    }


    override fun onDestroyView() {
        super.onDestroyView()
     EventBus.getDefault().unregister(this)

    }




  @OnClick(R.id.iv_cer_idcard_img, R.id.iv_cer_idcard_img2, R.id.ll_cer_sex,  R.id.ll_cer_range, R.id.ll_cer_birthday,
          R.id.ll_cer_worktype, R.id.ll_cer_status, R.id.tv_title2)
  fun onClick(v: View) {

    when (v.id) {

      R.id.ll_cer_sex-> {
          ShowSex()

      }

      R.id.ll_cer_range-> {

          // The 1001 branch of onActivityResult reads an "arealist" extra.
          ProvinceActivity.Launch(mFragment as Fragment,true)

      }
      R.id.iv_cer_idcard_img-> {//身份证正面

          Ex_ShowIdCardCamera()

      }

      R.id.iv_cer_idcard_img2-> {//身份证反面


          Ex_ShowIdCardCameraBack()

      }

      R.id.ll_cer_birthday -> pvTime?.show()

      R.id.tv_title2-> {

          PopUp_Helper.show2ButtonSimple(mActivity, "是否提交认证?",object : PopUp_Helper.pupUpListener {
                  override fun isRight(isRight: Boolean) {
                      if (isRight){
                          // The qualified this is needed because a bare this here would be the
                          // listener object, not the fragment that toUploadSingle extends.
                          this@Fragment4_Teacher_Cer.toUploadSingle()
                      }
                  }

              })

      }



      R.id.ll_cer_worktype-> {
          baseStart(
                  DoubleRcvFragment.newInstance(
                          if (mWorkType == 1) mSkillList else  mSkillList2,
                          "工种选择", "multi"
                  )
          )

      }



      R.id.ll_cer_status-> {

          Popup_Bottom_WorkType(mActivity, object : SimpleIntCallback1 {
              override fun onCallback(type: Int) {

                  // Type 1 gets the first label, and any other value gets the second.
                  tv_cer_status.text = if (type == 1) "师傅" else  "小工"
                  mWorkType = type
              }

          }).showPopupWindow()

      }
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Zero equals Activity.RESULT_CANCELED, so cancelled results are ignored before any branch.
    if (resultCode == 0) {
      return
    }
    when (requestCode) {
      PictureConfig.CHOOSE_REQUEST -> {

        val onResult = PictureSelector.obtainMultipleResult(data)


        if (onResult.size==0){

          return
        }

        // The flag is reset at once, so the next result goes to the helper unless the flag is set
        // again.
        if (onResult.size==1&&mIsIdCarPhoto){
          mIsIdCarPhoto=false
          if (mIsIdCardFront){
              mLocal_PathFront=onResult.get(0).compressPath

              Image_Util.simpleLoad(mLocal_PathFront,iv_cer_idcard_img,false)
              // Clearing the remote path marks that side as having a new local image.
              mRemote_Path_Front=null

          }else{
              mLocal_PathBack=onResult.get(0).compressPath
              Image_Util.simpleLoad(mLocal_PathBack,iv_cer_idcard_img2,false)
              mRemote_Path_Back=null
          }

        }else{
          // All other results, including multi-image ones, go to the helper with the original
          // arguments.
          mHelperSelectphoto?.onResult(requestCode,resultCode,data)
        }





      }
      // Non-zero codes have already passed, but only RESULT_OK (-1) is handled here.
      1001 -> if (resultCode == Activity.RESULT_OK) {
        if (data == null) {
          return
        }
        // The !! throws if the result has no "arealist" extra.
        mCityList = data.getParcelableArrayListExtra("arealist")!!
        Ex_initAutoView()
      }
      else -> {
      }
    }
  }


  companion object {

    fun newInstance(): Fragment4_Teacher_Cer {
      val frag = Fragment4_Teacher_Cer()
      val bundle = Bundle()
      // An empty bundle still gives initView a non-null Bundle to receive.
      frag.setArguments(bundle)
      return frag

    }
  }
}
