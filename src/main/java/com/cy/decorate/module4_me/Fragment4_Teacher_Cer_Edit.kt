/*
 * Reuses the parent certification form for editing. initView keeps the parent's set-up and changes
 * only the title and the right-hand button text. getData runs the parent's loading and fills phone
 * and birthday from the cached user info. It then requests the worker detail to fill the remaining
 * fields and mWorkType.
 */
package com.cy.decorate.module4_me

import android.os.Bundle
import com.jack.ma.decorate.R
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.Bean_WorkDetail
import com.q.jack_util.Const
import com.q.jack_util.base.BindLayout
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.kotlin.t
import kotlinx.android.synthetic.main.fragment_4_teacher_cer.*

/**
 * 已认证师傅修改认证信息：同一页面，性别、生日、身份不可改（其绑定只有服务范围、工种、身份证照片和提交），先回显已认证的资料
 */
@BindLayout(R.layout.fragment_4_teacher_cer)
class Fragment4_Teacher_Cer_Edit : Fragment4_Teacher_Cer() {

    companion object {
        fun newInstance(isEdit: Boolean): Fragment4_Teacher_Cer_Edit {
            val frag = Fragment4_Teacher_Cer_Edit()
            val bundle = Bundle()
            bundle.putBoolean("isEdit", isEdit)
            frag.arguments = bundle
            return frag
        }
    }

    override fun initView(mBundle: Bundle) {
        super.initView(mBundle)
        settitleText("修改认证", "提交")
    }

    override fun getData() {
        super.getData()
        Const.userInfo?.let {
            tv_cer_phone.t(it.phone)
            tv_cer_birthday.t(it.birthday)
        }
        // A missing user or id sends null to workerDetail. On success the name, age, sex,
        // seniority and type fields are overwritten.
        HttpUtil().setRequest(this, HttpMap.workerDetail(Const.userInfo?.id?.toString()))
            .startFragmentMap(object : HttpListener<Bean_WorkDetail>() {
                override fun on_StateSuccess(url: String?, bean: Bean_WorkDetail?) {
                    val data = bean?.data ?: return
                    tv_cer_real_name.t(data.name)
                    tv_cer_real_age.t(data.age)
                    tv_cer_sex.t(data.sex)
                    tv_cer_real_workage.t(data.seniority)
                    tv_cer_status.t(data.type)
                    // Only the exact text 小工 maps to 2. Every other type, null included, maps to
                    // 1.
                    mWorkType = if (data.type == "小工") 2 else 1
                }
            })
    }
}
