/*
 * Shows one worker's profile page. newInstance puts an ID and an image string into the arguments.
 * initView hides the content container, reads the ID into mId and sets up a title button that asks
 * for confirmation before sending a blacklist request. getData then requests the worker's details
 * with the same mId, fills the header, rating, certificate images, skill and range lists and an
 * embedded evaluation fragment, and finally shows the container, so it relies on initView having
 * set mId first.
 */
package com.cy.decorate.module5_release

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import cc.shinichi.library.ImagePreview

import com.cy.decorate.adapter.Adapter_Common_ImageList
import com.cy.decorate.adapter.Adapter_Worker_Detail_2
import com.cy.decorate.module4_me.Fragment4_Project_List
import com.jack.ma.decorate.R
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.Bean_WorkDetail
import com.q.common_code.helper.PopUp_Helper
import com.q.jack_util.Const
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.image.Image_Util
import com.q.jack_util.kotlin.str2Int
import com.q.jack_util.kotlin.t
import com.q.jack_util.kotlin.textColor

import kotlinx.android.synthetic.main.fragment_5_worker_detail.*

@BindLayout(R.layout.fragment_5_worker_detail)
class Fragment_Worker_Detail : BaseFragment() {
    // Worker ID taken from the "ID" argument in initView, and null until then; both the detail
    // request and the blacklist request use it exactly as stored.
    var mId: String? = null;

    companion object {
        /**
         * Either value may be null; "data" is the image string that getData uses for both the
         * round head image and the full-screen preview.
         */
        fun newInstance(ID: String?, imgStr: String?): Fragment_Worker_Detail {
            val corporate = Fragment_Worker_Detail()
            val mBundle = Bundle()
            corporate.arguments = mBundle
            mBundle.putString("ID", ID)
            mBundle.putString("data", imgStr)
            return corporate
        }
    }


    override fun initView(mBundle: Bundle) {
        val llWddddd = requireView().findViewById<LinearLayout>(R.id.ll_wddddd)
        // The container stays invisible until getData's success callback makes it visible, so the
        // half-filled page is never shown.
        llWddddd.setVisibility(View.INVISIBLE)
        settitleText("师傅主页", "加入黑名单")
        mId = mBundle.getString("ID")
        // When the logged-in user's id equals the parsed mId, for example 15 and "15", the page is
        // the user's own profile, so the blacklist title text is cleared and the button disabled.
        if (Const.userInfo?.getId() == str2Int(mId)) {
            t(mBase_Title2, "")
            mBase_Title2?.setEnabled(false)
        }
        textColor(mBase_Title2, com.q.common_code.R.color.textcolor_black_3)
        mBase_Title2?.setTextSize(13f)
        // Tapping opens a two-button prompt; the black_add request is sent only when isRight
        // receives true, and only success gives feedback, a short toast.
        mBase_Title2?.setOnClickListener {
            PopUp_Helper.show2ButtonSimple(mActivity, "是否将此师傅拉入黑名单?", object : PopUp_Helper.pupUpListener {
                override fun isRight(b: Boolean) {
                    if (b) {
                        HttpUtil().setRequest(this@Fragment_Worker_Detail, HttpMap.black_add(mId))
                                .startFragmentMap(object : HttpListener<Bean_WorkDetail>() {
                                    override fun on_StateSuccess(url: String?, bean: Bean_WorkDetail?) {
                                        toastShort("加入黑名单成功")
                                    }

                                })
                    }
                }
            })
        }

    }

    // Loads the worker by mId; all view filling happens inside on_StateSuccess.
    override fun getData() {
        HttpUtil().setRequest(this, HttpMap.workerDetail(mId))
                .startFragmentMap(object : HttpListener<Bean_WorkDetail>() {
                    override fun on_StateSuccess(url: String?, mData: Bean_WorkDetail?) {
                        val bean = mData?.getData()
                        // With a null data body nothing below is filled, but the container is
                        // still made visible at the end.
                        if (bean != null) {
                            // The preview opens a one-item list holding the argument image at
                            // index 0; it closes by dragging, not by clicking, and is skipped when
                            // mActivity is null.
                            iv_worker_detail_head.setOnClickListener {
                                mActivity?.let {
                                    ImagePreview.getInstance()
                                            .setContext(it)
                                            .setIndex(0)
                                            .setImageList(arrayListOf(mBundle.getString("data")))
                                            .setEnableClickClose(false)
                                            .setEnableDragClose(true)
                                            .start()
                                }
                            }
                            Image_Util.loadImageCircle(mBundle.getString("data"), iv_worker_detail_head)
                            star_worker_detail.setStarRating(bean.getLevel())
                            // The verified label is set visible with fixed text, whatever the bean
                            // contains.
                            tv_wd_is_idcard.setVisibility(View.VISIBLE)
                            t(tv_wd_is_idcard, "已认证")
                            t(bt_worker_detail_right, bean.getType())
                            t(tv_worker_detail_name, bean.getName())
                            t(tv_worker_detail_age, "${bean.getAge()}岁")
                            t(tv_worker_detail_sex, bean.getSex())
                            t(tv_worker_detail_workage2, "${bean.getSeniority()}年")
                            t(tv_worker_detail_good2, "好评率${bean.getRate()}%")

                            ll_work_detail_project.setOnClickListener {
                                baseStart(Fragment4_Project_List.newInstance(bean.getMaster_id(), false))
                            }

                            // Embeds the evaluation fragment in fl_fragment_evaluation, passing
                            // the master id and the comment list cast to ArrayList.
                            loadRootFragment(R.id.fl_fragment_evaluation, Fragment1_Worker_Detail_Evaluation.newInstance(bean.getMaster_id(), bean.getComment() as ArrayList))

                            //证书，图片
                            if (bean.getCertificate_img().size == 0) {
                                rcv_wd_1.setVisibility(View.GONE)
                            } else {
                                tv_wd_is_no.setVisibility(View.GONE)
                                rcv_wd_1.setNestedScrollingEnabled(false)
                                // Deferred with post so that getWidth returns the measured width,
                                // which the adapter receives together with 2.5f; before layout the
                                // width can still be 0.
                                rcv_wd_1.post {
                                    val image_List = Adapter_Common_ImageList(rcv_wd_1.getWidth(), 2.5f, bean.getCertificate_img())
                                    bindRecycleview(rcv_wd_1, image_List, LinearLayoutManager(mActivity).apply {
                                        orientation = LinearLayoutManager.HORIZONTAL
                                    })
                                    image_List.isUseEmpty(false)
                                    image_List.setItemQuadrate()
                                }
                            }
                            //擅长行业，职称
                            rcv_wd_2.setNestedScrollingEnabled(false)
                            var rcv2 = Adapter_Worker_Detail_2(bean.getSkill())
                            bindRecycleview(rcv_wd_2, rcv2)
                            rcv2.isUseEmpty(false)

                            //服务范围,岗位
                            val post = mutableListOf<Bean_WorkDetail.DataBean.SkillBean>()
                            // Each range item is copied into the SkillBean shape so that
                            // Adapter_Worker_Detail_2 can show it: name becomes skill, codeid
                            // becomes id and parentid becomes pid, and the same happens for every
                            // son. For example, a range "A" with two sons becomes one SkillBean
                            // holding two SonBeans.
                            for (sBean in bean.getRange()) {
                                val skillBean = Bean_WorkDetail.DataBean.SkillBean()
                                val mSon = mutableListOf<Bean_WorkDetail.DataBean.SkillBean.SonBean>()
                                skillBean.setSon(mSon)
                                skillBean.setSkill(sBean.getName())
                                skillBean.setId(sBean.getCodeid())
                                skillBean.setPid(sBean.getParentid())
                                sBean.getSon().forEach {
                                    val son = Bean_WorkDetail.DataBean.SkillBean.SonBean()
                                    son.setSkill(it.getName())
                                    son.setId(it.getCodeid())
                                    son.setPid(it.getParentid())
                                    mSon.add(son)
                                }
                                post.add(skillBean)
                            }
                            rcv_wd_3.setNestedScrollingEnabled(false)
                            var rcv3 = Adapter_Worker_Detail_2(post)
                            bindRecycleview(rcv_wd_3, rcv3)
                            rcv3.isUseEmpty(false)
                        }
                        // Runs on every successful response, including one whose data body is
                        // null.
                        ll_wddddd.setVisibility(View.VISIBLE)
                    }
                })
    }

}
