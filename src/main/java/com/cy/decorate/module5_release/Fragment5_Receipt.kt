/*
 * Builds a single order-posting form that serves both new orders and, through newInstanceEdit,
 * edits of an existing order. initView reads the arguments and locks the pricing controls in edit
 * mode, getData loads work types and, for a nonzero id, the stored order, and initClick wires
 * every control. The three work-type radios keep selectType in step with which sections are shown,
 * and changeMoney recomputes the total from that type, the people count and any coupon. Results
 * come back through onFragmentResult (address, coupon), onActivityResult (files, photos) and
 * EventBus (skill), and submission validates the form, uploads picked files for the outsourcing
 * type, then calls toCheck.
 */
package com.cy.decorate.module5_release

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cy.decorate.adapter.DanWeiAdapter
import com.cy.decorate.adapter.FilePathAdapter
import com.cy.decorate.csx.filepicker.FilePickerActivity
import com.cy.decorate.csx.filepicker.PickerManager
import com.cy.decorate.csx.filepicker.model.FileEntity
import com.cy.decorate.event.SelectEvent
import com.cy.decorate.helper.Helper_SelectPhoto
import com.cy.decorate.module5_release.map_search.Fragment_Map_Search
import com.cy.decorate.module5_release.model.Ex_getDanwei
import com.cy.decorate.module5_release.model.Ex_getWorkTypeList
import com.cy.decorate.module5_release.model.External_initAudio
import com.cy.decorate.module5_release.model.initCl
import com.cy.decorate.module5_release.model.initCustomOptionPicker
import com.cy.decorate.module5_release.model.toCheck
import com.google.gson.Gson
import com.jack.ma.audiodemo.util.AudioUtil
import com.jack.ma.audiodemo.util.Helper_PlayAudio
import com.jack.ma.decorate.R
import com.q.common_code.constant.HttpMap
import com.q.common_code.constant.Url_Final
import com.q.common_code.entity.BaseBean
import com.q.common_code.entity.Bean_BankList
import com.q.common_code.entity.Bean_DanWei
import com.q.common_code.entity.Bean_FilePath
import com.q.common_code.entity.Bean_MyOrderDetail
import com.q.common_code.entity.Bean_SearchWorker
import com.q.common_code.entity.Bean_SkillList
import com.q.common_code.entity.FileUploadBean
import com.q.common_code.helper.Helper_QuickHttp
import com.q.common_code.helper.PopUp_Helper
import com.q.jack_util.KeyBoradUtil
import com.q.common_code.util.RecycleViewUtil
import com.q.common_code.util.ValidatorUtil
import com.q.jack_util.RealUtil
import com.q.jack_util.audio.AudioBean
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.callback.SimpleStringCallback3
import com.q.jack_util.dialog.Dialog_Bottom_Select
import com.q.jack_util.dialog.Dialog_Record
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.kotlin.str
import com.q.jack_util.kotlin.str2Double
import com.q.jack_util.kotlin.str2Int
import com.q.jack_util.kotlin.t
import com.q.jack_util.kotlin.textColor
import com.q.jack_util.kotlin.toast_Short
import com.q.jack_util.weidgt.ClearEditText
import com.q.jack_util.weidgt.Common_Layout
import com.q.jack_util.weidgt.MyButton
import com.socks.library.KLog
import com.yanzhenjie.nohttp.FileBinary
import com.yanzhenjie.nohttp.NoHttp
import com.yanzhenjie.nohttp.RequestMethod
import com.yanzhenjie.nohttp.rest.OnResponseListener
import com.yanzhenjie.nohttp.rest.Request
import com.yanzhenjie.nohttp.rest.RequestQueue
import com.yanzhenjie.nohttp.rest.Response
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.io.File

/**
 * Every view lookup in this class goes through requireView, which throws IllegalStateException
 * whenever the fragment has no view, so each handler and HTTP callback here depends on the view
 * still being attached when it runs.
 */
@BindLayout(R.layout.fragment_5_receipt)
class Fragment5_Receipt : BaseFragment() {
    /**
     * Values in the companion belong to the class, not to one screen, so every instance of this
     * fragment reads and writes the same worker list and request codes for as long as the process
     * lives.
     */
    companion object {
        /**
         * Bundle key for the edit flag; the private setter means other classes can only read it,
         * and initView reads a missing key as false.
         */
        var ARGS_IS_EDITORDER = "DSXA1"
            private set

        /**
         * Only the "ID" argument is stored, so the edit flag reads false; a nonzero id still makes
         * getData fetch and prefill that order, just without the edit-mode locks, while an id of 0
         * skips the fetch.
         */
        fun newInstance(id: Int): Fragment5_Receipt {
            val fragment5_Receipt = Fragment5_Receipt()
            val bundle = Bundle()
            bundle.putInt("ID", id)
            fragment5_Receipt.setArguments(bundle)
            return fragment5_Receipt
        }

        /**
         * Same id argument as newInstance plus the edit flag, which makes initView disable the
         * pricing and people controls and relabel the title and bottom button.
         */
        fun newInstanceEdit(id: Int): Fragment5_Receipt {
            val fragment5_Receipt = Fragment5_Receipt()
            val bundle = Bundle()
            bundle.putInt("ID", id)
            bundle.putBoolean(ARGS_IS_EDITORDER, true)
            fragment5_Receipt.setArguments(bundle)
            return fragment5_Receipt
        }

        /**
         * Shared list of designated workers; its size is the people count in changeMoney when
         * rb_receipt_peoplesize_2 is checked, an empty list blocks a new order with that option,
         * and it is cleared on each work-type change and in onDestroyView.
         */
        var mCheckWorkerList: ArrayList<Bean_SearchWorker.DataBeanX.DataBean> = ArrayList()

        /**
         * Used for both the map search and the coupon picker, so onFragmentResult separates the
         * two by their result codes rather than by this value.
         */
        var CODE_REQUEST = 322
            private set

        /**
         * Request code for FilePickerActivity; onActivityResult matches only on this code, not on
         * the result code.
         */
        var FILE_REQUEST_CODE = 329
            private set
    }


    /**
     * mAudioUtil is replaced in getData only after the old one is destroyed and is destroyed again
     * in onDestroyView; a non-null audioBean counts as a voice description in the submit check.
     */
    var mRecordDialog: Dialog_Record? = null
    var mAudioUtil: AudioUtil? = null
    var audioBean: AudioBean? = null

    /**
     * Filled only from the options picker built in initSelector, from the id of the chosen entry.
     */
    var mDanWeiId: String? = null
    /**
     * Set once in initView from the arguments and read by nearly every handler to block type,
     * file, photo and voice changes.
     */
    var mIsEditOrder: Boolean = false
    /**
     * Id passed to the factory; getData fetches the order only when it is nonzero.
     */
    var mOldId = 0
    /**
     * Copied from the loaded order's appoint_num; in edit mode changeMoney multiplies by this
     * instead of the live counter or worker list, and onSupportVisible shows it as the people
     * count.
     */
    var editorPeopleSize = 0

    /**
     * Both coupon fields are reset by changeMoney(true); mCouponMoney is subtracted only while
     * tv_receipt_coupon2 has text, so clearing that text alone stops the discount.
     */
    var mCouponId = 0
    var mCouponMoney = 0.0
    /**
     * Pre-coupon amount from the last changeMoney for the first two work types; the outsourcing
     * branch leaves it untouched, so it can still hold an older value when passed to the coupon
     * picker.
     */
    private var mAllMoney = 0
    /**
     * The work-type row passes mWorkTypesList to DoubleRcvFragment when rb_receipt_s_1 is checked
     * and mWorkTypesList2 otherwise.
     */
    var mWorkTypesList: List<Bean_SkillList.DataBean>? = null
    var mWorkTypesList2: List<Bean_SkillList.DataBean>? = null
    var mDanWeiList: List<Bean_DanWei.DataBean>? = null
    internal var mDwAdapter: DanWeiAdapter? = null


    /**
     * Runs before the click wiring; it reads the arguments, registers for SelectEvent (undone in
     * onDestroyView), binds the file list and applies the edit-mode locks.
     */
    override fun initView(mBundle: Bundle) {
        mOldId = mBundle.getInt("ID")
        mIsEditOrder = mBundle.getBoolean(ARGS_IS_EDITORDER)
        settitleText("发单", "")
        EventBus.getDefault().register(this)

        // The adapter starts with its own empty list; onActivityResult and the outsourcing branch
        // of getData later hand it a different list.
        mAdapter = FilePathAdapter()
        RecycleViewUtil.bindRecycleview(
            mActivity,
            requireView().findViewById<RecyclerView>(R.id.rcv_file),
            mAdapter
        )
        // Removes the file from the adapter's own list. After onActivityResult that is
        // PickerManager's shared list, which the upload loop and the 5-file limit read.
        mAdapter!!.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { adapter, view, i ->
            if (view.id == R.id.tv_clean) {
                mAdapter!!.data.removeAt(i)
                mAdapter!!.notifyDataSetChanged()
            }
        })
        // In edit mode the controls that feed the price, people count and worker choice are
        // disabled and recoloured, so the loaded values cannot change the total.
        if (mIsEditOrder) {
            requireView().findViewById<MyButton>(R.id.bt_receipt_bottom).t("确认修改")
            settitleText("修改订单", "")
            requireView().findViewById<RadioButton>(R.id.rb_receipt_peoplesize_1).setEnabled(false)
            requireView().findViewById<RadioButton>(R.id.rb_receipt_peoplesize_2).setEnabled(false)
            requireView().findViewById<TextView>(R.id.tv_receipt_reduction).setEnabled(false)
            requireView().findViewById<TextView>(R.id.tv_receipt_plus).setEnabled(false)
            requireView().findViewById<RadioButton>(R.id.rb_receipt_util_1).setEnabled(false)
            requireView().findViewById<RadioButton>(R.id.rb_receipt_util_2).setEnabled(false)
            requireView().findViewById<RadioButton>(R.id.rb_receipt_eat_1).setEnabled(false)
            requireView().findViewById<RadioButton>(R.id.rb_receipt_eat_2).setEnabled(false)
            requireView().findViewById<ClearEditText>(R.id.et_receipt_single_money).setEnabled(false)
            requireView().findViewById<TextView>(R.id.tv_receipt_coupon1).setEnabled(false)
            requireView().findViewById<TextView>(R.id.tv_receipt_coupon2).setEnabled(false)
            requireView().findViewById<RadioButton>(R.id.rb_receipt_s_1).setEnabled(false)
            requireView().findViewById<RadioButton>(R.id.rb_receipt_s_2).setEnabled(false)
            // INVISIBLE rather than GONE keeps the button's space in the layout while hiding it.
            requireView().findViewById<MyButton>(R.id.bt_receipt_edit_worker_size).setVisibility(View.INVISIBLE)
            requireView().findViewById<ClearEditText>(R.id.et_receipt_message)
                .textColor(com.q.common_code.R.color.textcolor_black_3)
            requireView().findViewById<RadioButton>(R.id.rb_receipt_s_1).textColor(com.q.common_code.R.color.textcolor_black_3)
            requireView().findViewById<RadioButton>(R.id.rb_receipt_s_2).textColor(com.q.common_code.R.color.textcolor_black_3)
            requireView().findViewById<ClearEditText>(R.id.et_receipt_single_money)
                .textColor(com.q.common_code.R.color.textcolor_black_3)
            requireView().findViewById<TextView>(R.id.et_receipt_jichu_money)
                .textColor(com.q.common_code.R.color.textcolor_black_3)
            requireView().findViewById<TextView>(R.id.tv_receipt_coupon2).textColor(com.q.common_code.R.color.textcolor_black_3)
            requireView().findViewById<RadioButton>(R.id.rb_receipt_peoplesize_1).textColor(com.q.common_code.R.color.textcolor_black_3)
            requireView().findViewById<RadioButton>(R.id.rb_receipt_peoplesize_2).textColor(com.q.common_code.R.color.textcolor_black_3)
            requireView().findViewById<TextView>(R.id.tv_receipt_reduction).textColor(com.q.common_code.R.color.textcolor_black_3)
            requireView().findViewById<TextView>(R.id.tv_receipt_plus).textColor(com.q.common_code.R.color.textcolor_black_3)
            requireView().findViewById<RadioButton>(R.id.rb_receipt_util_1).textColor(com.q.common_code.R.color.textcolor_black_3)
            requireView().findViewById<RadioButton>(R.id.rb_receipt_util_2).textColor(com.q.common_code.R.color.textcolor_black_3)
            requireView().findViewById<RadioButton>(R.id.rb_receipt_eat_1).textColor(com.q.common_code.R.color.textcolor_black_3)
            requireView().findViewById<RadioButton>(R.id.rb_receipt_eat_2).textColor(com.q.common_code.R.color.textcolor_black_3)
        }


        mView?.setBackgroundResource(R.color.white)
        // Both are hidden up front; only the edit-mode branches of getData make the photo list and
        // voice row visible again.
        requireView().findViewById<RecyclerView>(R.id.rcv_receipt_message).setVisibility(View.GONE)
        requireView().findViewById<LinearLayout>(R.id.ll_order_detail_vioce_line).setVisibility(View.GONE)
        // Registers the work-type radio handlers after the edit-mode state is known, since each
        // handler checks mIsEditOrder.
        initNeedType()
    }

    /**
     * selectType 2, 3 and 4 belong to rb_receipt_t_1, rb_receipt_t_2 and rb_receipt_t_3; every
     * handler that refuses a change uses that mapping to re-check the radio matching the current
     * type.
     */
    private fun initNeedType() {
        // This radio always refuses: it shows a toast, unchecks itself and re-checks the radio for
        // the current selectType, so selectType never changes here.
        requireView().findViewById<RadioButton>(R.id.rb_receipt_t_0).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                toastShort("暂不支持")
                requireView().findViewById<RadioButton>(R.id.rb_receipt_t_0).setChecked(false)
                if (selectType == 2) {
                    requireView().findViewById<RadioButton>(R.id.rb_receipt_t_1).setChecked(true)
                } else if (selectType == 3) {
                    requireView().findViewById<RadioButton>(R.id.rb_receipt_t_2).setChecked(true)
                } else if (selectType == 4) {
                    requireView().findViewById<RadioButton>(R.id.rb_receipt_t_3).setChecked(true)
                }
            }
        }
        )
        // In edit mode the tap is refused and the previous radio re-checked; otherwise the form
        // switches to the people-count layout with the counter, daily row, single budget and tools
        // visible.
        requireView().findViewById<RadioButton>(R.id.rb_receipt_t_1)
            .setOnClickListener(object : View.OnClickListener { //需求工种
                override fun onClick(view: View?) {
                    if (mIsEditOrder) {
                        toastShort("修改订单不支持修改施工类型")
                        if (selectType == 2) {
                            requireView().findViewById<RadioButton>(R.id.rb_receipt_t_1).setChecked(true)
                        } else if (selectType == 3) {
                            requireView().findViewById<RadioButton>(R.id.rb_receipt_t_2).setChecked(true)
                        } else if (selectType == 4) {
                            requireView().findViewById<RadioButton>(R.id.rb_receipt_t_3).setChecked(true)
                        }
                    } else {
                        // Switching in from another type discards the designated workers, the
                        // chosen skill and its row text, since skills are fetched per type;
                        // tapping the already-selected type keeps them.
                        if (selectType != 2) {
                            mCheckWorkerList.clear()
                            requireView().findViewById<TextView>(R.id.tv_zhiding_shuliang).t("人数：" + mCheckWorkerList.size)
                            requireView().findViewById<Common_Layout>(R.id.rb_receipt_xuqiugongzhong).set_Right("")
                            mSkill = null //这是指定的工种
                        }

                        // The counter is shown here but its value is left as it was, unlike the
                        // other two types which force it to 1.
                        requireView().findViewById<TextView>(R.id.tv_person_num).setText("请添加用人数量")
                        requireView().findViewById<TextView>(R.id.tv_receipt_reduction).setVisibility(View.VISIBLE)
                        requireView().findViewById<TextView>(R.id.tv_jiajian).setVisibility(View.VISIBLE)
                        requireView().findViewById<TextView>(R.id.tv_receipt_plus).setVisibility(View.VISIBLE)
                        requireView().findViewById<Common_Layout>(R.id.rb_receipt_day).setVisibility(View.VISIBLE)
                        requireView().findViewById<LinearLayout>(R.id.ll_danrenyusuan).setVisibility(View.VISIBLE)
                        requireView().findViewById<LinearLayout>(R.id.ll_jichuyusuan).setVisibility(View.GONE)
                        requireView().findViewById<LinearLayout>(R.id.ll_gongjuzhunbei).setVisibility(View.VISIBLE)
                        requireView().findViewById<LinearLayout>(R.id.ll_baochi).setVisibility(View.VISIBLE)
                        requireView().findViewById<LinearLayout>(R.id.ll_youhui).setVisibility(View.GONE)

                        requireView().findViewById<LinearLayout>(R.id.ll_gc_info).setVisibility(View.GONE)
                        requireView().findViewById<Common_Layout>(R.id.rb_receipt_file).setVisibility(View.GONE)
                        requireView().findViewById<RecyclerView>(R.id.rcv_file).setVisibility(View.GONE)
                        requireView().findViewById<TextView>(R.id.ll_yusuan_total).setVisibility(View.VISIBLE)
                        requireView().findViewById<TextView>(R.id.tv_receipt_allmoney).setVisibility(View.VISIBLE)
                        requireView().findViewById<TextView>(R.id.tv_receipt_allmoney2).setVisibility(View.INVISIBLE)
                        requireView().findViewById<LinearLayout>(R.id.ll_fuwufei).setVisibility(View.VISIBLE)
                        // Reloads the skill list with the code for this type, matching the "1"
                        // getData uses at startup when selectType is 2.
                        this@Fragment5_Receipt.Ex_getWorkTypeList("1")

                        selectType = 2
                        requireView().findViewById<Common_Layout>(R.id.rb_receipt_xuqiugongzhong).set_Left("需求工种")
                        // Clears any coupon, because the amount it was chosen against no longer
                        // applies after a type switch.
                        changeMoney(true)
                        if (!mIsEditOrder)
                            requireView().findViewById<MyButton>(R.id.bt_receipt_bottom).t("费用托管")
                    }
                }
            }
            ) //维修种类
        // Repair type: one worker, a base fee instead of a per-person budget, and no daily row, so
        // the people counter is hidden and pinned to 1.
        requireView().findViewById<RadioButton>(R.id.rb_receipt_t_2)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (mIsEditOrder) {
                        toastShort("修改订单不支持修改施工类型")
                        if (selectType == 2) {
                            requireView().findViewById<RadioButton>(R.id.rb_receipt_t_1).setChecked(true)
                        } else if (selectType == 3) {
                            requireView().findViewById<RadioButton>(R.id.rb_receipt_t_2).setChecked(true)
                        } else if (selectType == 4) {
                            requireView().findViewById<RadioButton>(R.id.rb_receipt_t_3).setChecked(true)
                        }
                    } else {
                        if (selectType != 3) {
                            mCheckWorkerList.clear()
                            requireView().findViewById<TextView>(R.id.tv_zhiding_shuliang).t("人数：" + mCheckWorkerList.size)
                            requireView().findViewById<Common_Layout>(R.id.rb_receipt_xuqiugongzhong).set_Right("")
                            mSkill = null
                        }
                        selectType = 3
                        // Forces rb_receipt_s_1 because the rb_receipt_s_2 handler rejects
                        // designated workers for this type and for outsourcing.
                        requireView().findViewById<RadioButton>(R.id.rb_receipt_s_1).setChecked(true)
                        requireView().findViewById<TextView>(R.id.tv_person_num).setText("用工数量：1人")
                        requireView().findViewById<TextView>(R.id.tv_receipt_reduction).setVisibility(View.INVISIBLE)
                        requireView().findViewById<TextView>(R.id.tv_jiajian).setVisibility(View.INVISIBLE)
                        // Writing 1 keeps changeMoney and any later reader of tv_jiajian
                        // consistent with the single worker shown in the label.
                        requireView().findViewById<TextView>(R.id.tv_jiajian).setText("1")
                        requireView().findViewById<TextView>(R.id.tv_receipt_plus).setVisibility(View.INVISIBLE)
                        requireView().findViewById<Common_Layout>(R.id.rb_receipt_day)
                            .setVisibility(View.GONE)
                        requireView().findViewById<LinearLayout>(R.id.ll_danrenyusuan)
                            .setVisibility(View.GONE)
                        requireView().findViewById<LinearLayout>(R.id.ll_jichuyusuan)
                            .setVisibility(View.VISIBLE)
                        requireView().findViewById<LinearLayout>(R.id.ll_gongjuzhunbei)
                            .setVisibility(View.VISIBLE)
                        requireView().findViewById<LinearLayout>(R.id.ll_baochi)
                            .setVisibility(View.GONE)
                        requireView().findViewById<Common_Layout>(R.id.rb_receipt_xuqiugongzhong).set_Left("维修种类")
                        requireView().findViewById<LinearLayout>(R.id.ll_youhui)
                            .setVisibility(View.GONE)
                        requireView().findViewById<LinearLayout>(R.id.ll_gc_info).setVisibility(View.GONE)
                        requireView().findViewById<Common_Layout>(R.id.rb_receipt_file)
                            .setVisibility(View.GONE)
                        requireView().findViewById<RecyclerView>(R.id.rcv_file).setVisibility(View.GONE)
                        requireView().findViewById<TextView>(R.id.ll_yusuan_total).setVisibility(
                            View.VISIBLE
                        )
                        requireView().findViewById<TextView>(R.id.tv_receipt_allmoney)
                            .setVisibility(View.VISIBLE)
                        requireView().findViewById<TextView>(R.id.tv_receipt_allmoney2)
                            .setVisibility(View.INVISIBLE)
                        requireView().findViewById<LinearLayout>(R.id.ll_fuwufei)
                            .setVisibility(View.VISIBLE)
                        // Fetches the skill list for this type with code "3".
                        this@Fragment5_Receipt.Ex_getWorkTypeList("3")
                        changeMoney(true)
                        if (!mIsEditOrder)
                            requireView().findViewById<MyButton>(R.id.bt_receipt_bottom).t("费用托管")
                    }
                }
            }
            )
        //外包种类
        requireView().findViewById<RadioButton>(R.id.rb_receipt_t_3)
            .setOnClickListener(object : View.OnClickListener {
                // Outsourcing type: quantities and files replace budget fields, and the totals are
                // hidden because the price is settled later; the skill list uses code "2".
                override fun onClick(view: View?) {
                    if (mIsEditOrder) {
                        toastShort("修改订单不支持修改施工类型")
                        if (selectType == 2) {
                            requireView().findViewById<RadioButton>(R.id.rb_receipt_t_1).setChecked(true)
                        } else if (selectType == 3) {
                            requireView().findViewById<RadioButton>(R.id.rb_receipt_t_2).setChecked(true)
                        } else if (selectType == 4) {
                            requireView().findViewById<RadioButton>(R.id.rb_receipt_t_3).setChecked(true)
                        }
                    } else {
                        if (selectType != 4) {
                            mCheckWorkerList.clear()
                            requireView().findViewById<TextView>(R.id.tv_zhiding_shuliang).t("人数：" + mCheckWorkerList.size)
                            requireView().findViewById<Common_Layout>(R.id.rb_receipt_xuqiugongzhong).set_Right("")
                            mSkill = null
                        }
                        selectType = 4
                        requireView().findViewById<RadioButton>(R.id.rb_receipt_s_1).setChecked(true)
                        requireView().findViewById<TextView>(R.id.tv_person_num).setText("用工数量：1人")
                        requireView().findViewById<TextView>(R.id.tv_receipt_reduction).setVisibility(View.INVISIBLE)
                        requireView().findViewById<TextView>(R.id.tv_jiajian).setVisibility(View.INVISIBLE)
                        requireView().findViewById<TextView>(R.id.tv_jiajian).setText("1")
                        requireView().findViewById<TextView>(R.id.tv_receipt_plus).setVisibility(View.INVISIBLE)
                        requireView().findViewById<Common_Layout>(R.id.rb_receipt_xuqiugongzhong).set_Left("外包种类")
                        requireView().findViewById<Common_Layout>(R.id.rb_receipt_day).setVisibility(View.GONE)
                        requireView().findViewById<LinearLayout>(R.id.ll_danrenyusuan).setVisibility(View.GONE)
                        requireView().findViewById<LinearLayout>(R.id.ll_jichuyusuan).setVisibility(View.GONE)
                        requireView().findViewById<LinearLayout>(R.id.ll_gongjuzhunbei).setVisibility(View.GONE)
                        requireView().findViewById<LinearLayout>(R.id.ll_baochi).setVisibility(View.GONE)
                        requireView().findViewById<LinearLayout>(R.id.ll_youhui).setVisibility(View.GONE)
                        // The project-info block and file picker are shown only for this type; the
                        // submit handler requires et_gc_total and uploads the picked files only
                        // here.
                        requireView().findViewById<LinearLayout>(R.id.ll_gc_info).setVisibility(View.VISIBLE)
                        requireView().findViewById<Common_Layout>(R.id.rb_receipt_file).setVisibility(View.VISIBLE)
                        requireView().findViewById<RecyclerView>(R.id.rcv_file).setVisibility(View.VISIBLE)
                        // All three total labels are hidden, and changeMoney's outsourcing branch
                        // computes no total, only the fee text and message.
                        requireView().findViewById<TextView>(R.id.ll_yusuan_total).setVisibility(View.INVISIBLE)
                        requireView().findViewById<TextView>(R.id.tv_receipt_allmoney).setVisibility(View.INVISIBLE)
                        requireView().findViewById<TextView>(R.id.tv_receipt_allmoney2).setVisibility(View.INVISIBLE)
                        requireView().findViewById<LinearLayout>(R.id.ll_fuwufei).setVisibility(View.VISIBLE)
                        this@Fragment5_Receipt.Ex_getWorkTypeList("2")
                        // Clears the coupon and updates the fee area; mAllMoney keeps whatever the
                        // previous type last set.
                        changeMoney(true)
                        if (!mIsEditOrder)
                            requireView().findViewById<MyButton>(R.id.bt_receipt_bottom).t("提交需求")
                    }
                }
            }
            )
    }

    /**
     * File list adapter; after a file pick its data is PickerManager's own list, so the removal
     * handler in initView edits that list too.
     */
    internal var mAdapter: FilePathAdapter? = null
    /**
     * filePath collects upload results and is compared against PickerManager's file count to
     * decide when toCheck runs; both lists are emptied at the start of every submit.
     */
    var filePath: ArrayList<Bean_FilePath> = ArrayList()
    var filePath2: ArrayList<String> = ArrayList()
    /**
     * Loads the skill list for selectType 2 and the unit data first; when an order id was given it
     * also fetches the order and rebuilds the form from it.
     */
    override fun getData() {
        Ex_getWorkTypeList("1")
        Ex_getDanwei()
        if (mOldId != 0) {
            // The whole prefill runs inside this success callback, so the fields stay as initView
            // left them until the response arrives.
            HttpUtil().setRequest(this, HttpMap.getOrderDetail(false, mOldId)).startFragmentMap(
                object : HttpListener<Bean_MyOrderDetail>() {

                    override fun on_StateSuccess(url: String?, bean: Bean_MyOrderDetail?) {
                        if (bean != null) {
                            bean.data?.let {
                                // Contact, budget, role and skill text are copied straight from
                                // the order.
                                requireView().findViewById<ClearEditText>(R.id.et_receipt_phone).t(it.phone)
                                requireView().findViewById<ClearEditText>(R.id.et_receipt_name).t(it.employer)
                                // If initClick's text watcher is attached, filling the budget
                                // triggers changeMoney(true), which clears the coupon fields;
                                // reading coupon_price only afterwards restores them.
                                requireView().findViewById<ClearEditText>(R.id.et_receipt_single_money)
                                    .t(it.single_budget)
                                // rb_receipt_s_2 is checked whenever role_type differs from the
                                // literal compared here; s_1 is not set explicitly.
                                requireView().findViewById<RadioButton>(
                                    R.id.rb_receipt_s_2
                                ).setChecked(
                                    "师傅" != it.role_type
                                )
                                requireView().findViewById<Common_Layout>(
                                    R.id.rb_receipt_xuqiugongzhong
                                ).set_Right(it.skill)

                                // The coupon label is filled only for a positive amount, and since
                                // changeMoney subtracts only when that label has text, a zero
                                // coupon leaves the total unchanged.
                                mCouponMoney = it.coupon_price.str2Double()
                                if (mCouponMoney > 0.0) {
                                    requireView().findViewById<TextView>(R.id.tv_receipt_coupon2)
                                        .t("优惠${it.coupon_price}元")
                                }
                                // Restoring coordinates and area id lets the submit's address
                                // check pass without reopening the map.
                                mLng = it.lng
                                mLat = it.lat
                                requireView().findViewById<Common_Layout>(
                                    R.id.rb_receipt_gohome_address
                                ).getmTvCLayout2().t(it.address)
                                requireView().findViewById<ClearEditText>(R.id.et_receipt_menpai)
                                    .setText(it.house_number)
                                // mSkill is restored so the order can be resubmitted with its
                                // original skill without a new SelectEvent.
                                mSkill = it.skill_id
                                requireView().findViewById<Common_Layout>(
                                    R.id.rb_receipt_gohome_time
                                ).getmTvCLayout2().t(it.service_time)
                                mCityId = it.area
                                requireView().findViewById<RadioButton>(
                                    R.id.rb_receipt_util_2
                                ).setChecked(
                                    it.is_tool == 1
                                )
                                // Each flag is compared with 1; any other value leaves the second
                                // radio unchecked.
                                requireView().findViewById<RadioButton>(
                                    R.id.rb_receipt_peoplesize_2
                                ).setChecked(
                                    it.is_appoint == 1
                                )
                                requireView().findViewById<RadioButton>(
                                    R.id.rb_receipt_eat_2
                                ).setChecked(
                                    it.is_contain == 1
                                )
                                requireView().findViewById<ClearEditText>(R.id.et_receipt_util).t(it.mark)
                                requireView().findViewById<ClearEditText>(R.id.et_receipt_message).t(it.info_desc)
                                // Stored for changeMoney and onSupportVisible, which use it in
                                // place of the live count in edit mode.
                                editorPeopleSize = it.appoint_num


                                // Written now so the label is right before onSupportVisible runs
                                // again.
                                if (mIsEditOrder)
                                    requireView().findViewById<TextView>(R.id.tv_zhiding_shuliang)
                                        .t("人数：" + it.appoint_num)
                                // Voice playback is set up only in edit mode and only when a voice
                                // file exists; the previous AudioUtil is destroyed first so one
                                // player stays alive.
                                if (!it.info_file.isNullOrBlank() && mIsEditOrder) {
                                    requireView().findViewById<LinearLayout>(R.id.ll_order_detail_vioce_line)
                                        .setVisibility(View.VISIBLE)
                                    if (mAudioUtil != null) {
                                        mAudioUtil!!.onDestory()
                                    }
                                    mAudioUtil = AudioUtil(
                                        AudioUtil.TYPE_URLorFILE,
                                        mActivity as Activity?
                                    )
                                    // audioBean is assigned before External_initAudio runs, and
                                    // once non-null it satisfies the text-or-voice rule in the
                                    // submit handler.
                                    audioBean = AudioBean(1, it.info_file, it.info_file, "点击播放", "00:00")
                                    Helper_PlayAudio.mPlayingId = 0
                                    this@Fragment5_Receipt.External_initAudio()
                                }
                                // Stored photos are shown read-only: the helper is created on
                                // demand, given the remote URLs, then put into look-only mode.
                                if (!it.info_image.isNullOrEmpty() && mIsEditOrder) {
                                    if (mHelperSelectphoto == null)
                                        mHelperSelectphoto = Helper_SelectPhoto(
                                            mFragment, requireView().findViewById<RecyclerView>(R.id.rcv_receipt_message),
                                            4, 4
                                        )
                                    if (mHelperSelectphoto != null)
                                        // The cast turns the order's image list into the ArrayList
                                        // that resetRemoteList accepts.
                                        mHelperSelectphoto!!.resetRemoteList(it.info_image as ArrayList<String>)
                                    if (mHelperSelectphoto != null)
                                        mHelperSelectphoto!!.setJustLook(true, false)
                                    // The list is hidden when the helper reports no images, so an
                                    // order with an empty image set shows no blank area.
                                    if (mHelperSelectphoto?.realSize == 0) {
                                        requireView().findViewById<RecyclerView>(R.id.rcv_receipt_message)
                                            .setVisibility(View.GONE)
                                    } else {
                                        requireView().findViewById<RecyclerView>(R.id.rcv_receipt_message)
                                            .setVisibility(View.VISIBLE)
                                    }
                                }
                                // setChecked does not fire OnClickListener, so performClick
                                // replays the handlers that show the designated-worker row and the
                                // tools row for the restored state.
                                if (requireView().findViewById<RadioButton>(R.id.rb_receipt_peoplesize_2).isChecked) {
                                    requireView().findViewById<RadioButton>(R.id.rb_receipt_peoplesize_2)
                                        .performClick()
                                }
                                if (requireView().findViewById<RadioButton>(R.id.rb_receipt_util_2).isChecked) {
                                    requireView().findViewById<RadioButton>(R.id.rb_receipt_util_2)
                                        .performClick()
                                }
                                // Maps the stored work type to a radio and layout: "1" to
                                // selectType 2, "3" to 3, "2" to 4; a null type falls through to
                                // the elvis toast below.
                                it.work_type?.let { it1 ->
                                    when (it1) {
                                        "1" -> {
                                            // Mirrors the rb_receipt_t_1 handler but keeps the
                                            // worker list, skill and coupon, and sets the counter
                                            // to the stored appoint_num instead of leaving it.
                                            requireView().findViewById<RadioButton>(R.id.rb_receipt_t_1)
                                                .setChecked(true)
                                            requireView().findViewById<TextView>(R.id.tv_person_num).setText("请添加用人数量")
                                            requireView().findViewById<TextView>(R.id.tv_receipt_reduction)
                                                .setVisibility(View.VISIBLE)
                                            requireView().findViewById<TextView>(R.id.tv_jiajian).setVisibility(
                                                View.VISIBLE
                                            )
                                            requireView().findViewById<TextView>(R.id.tv_receipt_plus)
                                                .setVisibility(View.VISIBLE)
                                            requireView().findViewById<TextView>(R.id.tv_jiajian)
                                                .setText(it.appoint_num.toString())
                                            requireView().findViewById<Common_Layout>(R.id.rb_receipt_day)
                                                .setVisibility(View.VISIBLE)
                                            requireView().findViewById<LinearLayout>(R.id.ll_danrenyusuan)
                                                .setVisibility(View.VISIBLE)
                                            requireView().findViewById<LinearLayout>(R.id.ll_jichuyusuan)
                                                .setVisibility(View.GONE)
                                            requireView().findViewById<LinearLayout>(R.id.ll_gongjuzhunbei)
                                                .setVisibility(View.VISIBLE)
                                            requireView().findViewById<LinearLayout>(R.id.ll_baochi)
                                                .setVisibility(View.VISIBLE)
                                            requireView().findViewById<LinearLayout>(R.id.ll_youhui)
                                                .setVisibility(View.GONE)
                                            requireView().findViewById<LinearLayout>(R.id.ll_gc_info)
                                                .setVisibility(View.GONE)
                                            requireView().findViewById<Common_Layout>(R.id.rb_receipt_file)
                                                .setVisibility(View.GONE)
                                            requireView().findViewById<RecyclerView>(R.id.rcv_file)
                                                .setVisibility(View.GONE)
                                            requireView().findViewById<TextView>(R.id.ll_yusuan_total)
                                                .setVisibility(
                                                    View.VISIBLE
                                                )
                                            requireView().findViewById<TextView>(R.id.tv_receipt_allmoney)
                                                .setVisibility(
                                                    View.VISIBLE
                                                )
                                            requireView().findViewById<TextView>(R.id.tv_receipt_allmoney2)
                                                .setVisibility(
                                                    View.INVISIBLE
                                                )
                                            this@Fragment5_Receipt.Ex_getWorkTypeList("1")
                                            requireView().findViewById<LinearLayout>(R.id.ll_fuwufei)
                                                .setVisibility(
                                                    View.VISIBLE
                                                )
                                            // selectType is set so later refused taps on other
                                            // type radios re-check this one.
                                            selectType = 2
                                            if (requireView().findViewById<Common_Layout>(R.id.rb_receipt_xuqiugongzhong) != null)
                                                requireView().findViewById<Common_Layout>(R.id.rb_receipt_xuqiugongzhong)
                                                    .set_Left("需求工种")
                                            if (!mIsEditOrder)
                                                requireView().findViewById<MyButton>(R.id.bt_receipt_bottom).t("费用托管")
                                        }
                                        "3" -> {
                                            // Mirrors the rb_receipt_t_2 handler without clearing
                                            // the worker list, skill or coupon.
                                            requireView().findViewById<RadioButton>(R.id.rb_receipt_t_2)
                                                .setChecked(true)
                                            selectType = 3
                                            requireView().findViewById<RadioButton>(R.id.rb_receipt_s_1).setChecked(true)
                                            requireView().findViewById<TextView>(R.id.tv_person_num)
                                                .setText("用工数量：1人")
                                            requireView().findViewById<TextView>(R.id.tv_receipt_reduction)
                                                .setVisibility(View.INVISIBLE)
                                            requireView().findViewById<TextView>(R.id.tv_jiajian).setVisibility(
                                                View.INVISIBLE
                                            )
                                            requireView().findViewById<TextView>(R.id.tv_jiajian).setText("1")
                                            requireView().findViewById<TextView>(R.id.tv_receipt_plus)
                                                .setVisibility(View.INVISIBLE)
                                            requireView().findViewById<Common_Layout>(R.id.rb_receipt_day)
                                                .setVisibility(
                                                    View.GONE
                                                )
                                            requireView().findViewById<LinearLayout>(R.id.ll_danrenyusuan)
                                                .setVisibility(
                                                    View.GONE
                                                )
                                            requireView().findViewById<LinearLayout>(R.id.ll_jichuyusuan)
                                                .setVisibility(
                                                    View.VISIBLE
                                                )
                                            requireView().findViewById<LinearLayout>(R.id.ll_gongjuzhunbei)
                                                .setVisibility(
                                                    View.VISIBLE
                                                )
                                            requireView().findViewById<LinearLayout>(R.id.ll_baochi)
                                                .setVisibility(
                                                    View.GONE
                                                )
                                            if (requireView().findViewById<Common_Layout>(R.id.rb_receipt_xuqiugongzhong) != null)
                                                requireView().findViewById<Common_Layout>(R.id.rb_receipt_xuqiugongzhong)
                                                    .set_Left("维修种类")
                                            requireView().findViewById<LinearLayout>(R.id.ll_youhui)
                                                .setVisibility(View.GONE)
                                            requireView().findViewById<LinearLayout>(R.id.ll_gc_info)
                                                .setVisibility(
                                                    View.GONE
                                                )
                                            requireView().findViewById<Common_Layout>(R.id.rb_receipt_file)
                                                .setVisibility(
                                                    View.GONE
                                                )
                                            requireView().findViewById<RecyclerView>(R.id.rcv_file)
                                                .setVisibility(
                                                    View.GONE
                                                )
                                            requireView().findViewById<TextView>(R.id.ll_yusuan_total)
                                                .setVisibility(
                                                    View.VISIBLE
                                                )
                                            requireView().findViewById<TextView>(R.id.tv_receipt_allmoney)
                                                .setVisibility(
                                                    View.VISIBLE
                                                )
                                            requireView().findViewById<TextView>(R.id.tv_receipt_allmoney2)
                                                .setVisibility(
                                                    View.INVISIBLE
                                                )
                                            this@Fragment5_Receipt.Ex_getWorkTypeList("3")
                                            if (!mIsEditOrder)
                                                requireView().findViewById<MyButton>(R.id.bt_receipt_bottom).t("费用托管")
                                            requireView().findViewById<LinearLayout>(R.id.ll_fuwufei)
                                                .setVisibility(
                                                    View.VISIBLE
                                                )
                                        }
                                        "2" -> {
                                            // Mirrors the rb_receipt_t_3 handler, restores the
                                            // quantities and lists the order's files.
                                            requireView().findViewById<RadioButton>(R.id.rb_receipt_t_3)
                                                .setChecked(true)
                                            // quantities is read as "amount,unit": "120,m" gives
                                            // 120 and m; without a comma list[1] throws and the
                                            // fallback below runs.
                                            try {
                                                val list =  it.quantities.split(",")
                                                KLog.e("quantities", it.quantities)
                                                requireView().findViewById<ClearEditText>(R.id.et_gc_total).setText("${list[0]}")
                                                requireView().findViewById<TextView>(R.id.tv_danwei).setText("${list[1]}")
                                            }catch (e: Exception){
                                                // Fallback takes the last character as the unit and
                                                // the rest as the amount, so "120m" also becomes 120
                                                // and m.
                                                requireView().findViewById<ClearEditText>(R.id.et_gc_total).setText(it.quantities.substring(0, it.quantities.length - 1))
                                                requireView().findViewById<TextView>(R.id.tv_danwei).setText("${it.quantities.substring(it.quantities.length - 1, it.quantities.length)}")
                                             }
                                            // As with the other types, the counter is pinned to 1
                                            // and designated workers are refused.
                                            selectType = 4
                                            requireView().findViewById<RadioButton>(R.id.rb_receipt_s_1).setChecked(true)
                                            requireView().findViewById<TextView>(R.id.tv_person_num)
                                                .setText("用工数量：1人")
                                            requireView().findViewById<TextView>(R.id.tv_receipt_reduction)
                                                .setVisibility(View.INVISIBLE)
                                            requireView().findViewById<TextView>(R.id.tv_jiajian).setVisibility(
                                                View.INVISIBLE
                                            )
                                            requireView().findViewById<TextView>(R.id.tv_jiajian).setText("1")
                                            requireView().findViewById<TextView>(R.id.tv_receipt_plus)
                                                .setVisibility(View.INVISIBLE)
                                            if (requireView().findViewById<Common_Layout>(R.id.rb_receipt_xuqiugongzhong) != null)
                                                requireView().findViewById<Common_Layout>(R.id.rb_receipt_xuqiugongzhong)
                                                    .set_Left("外包种类")
                                            requireView().findViewById<Common_Layout>(R.id.rb_receipt_day)
                                                .setVisibility(
                                                    View.GONE
                                                )
                                            requireView().findViewById<LinearLayout>(R.id.ll_danrenyusuan)
                                                .setVisibility(
                                                    View.GONE
                                                )
                                            requireView().findViewById<LinearLayout>(R.id.ll_jichuyusuan)
                                                .setVisibility(
                                                    View.GONE
                                                )
                                            requireView().findViewById<LinearLayout>(R.id.ll_gongjuzhunbei)
                                                .setVisibility(
                                                    View.GONE
                                                )
                                            requireView().findViewById<LinearLayout>(R.id.ll_baochi)
                                                .setVisibility(
                                                    View.GONE
                                                )
                                            requireView().findViewById<LinearLayout>(R.id.ll_youhui)
                                                .setVisibility(View.GONE)
                                            requireView().findViewById<LinearLayout>(R.id.ll_gc_info)
                                                .setVisibility(
                                                    View.VISIBLE
                                                )
                                            requireView().findViewById<Common_Layout>(R.id.rb_receipt_file)
                                                .setVisibility(
                                                    View.VISIBLE
                                                )
                                            requireView().findViewById<RecyclerView>(R.id.rcv_file)
                                                .setVisibility(
                                                    View.VISIBLE
                                                )
                                            requireView().findViewById<TextView>(R.id.ll_yusuan_total)
                                                .setVisibility(
                                                    View.INVISIBLE
                                                )
                                            requireView().findViewById<TextView>(R.id.tv_receipt_allmoney)
                                                .setVisibility(
                                                    View.INVISIBLE
                                                )
                                            requireView().findViewById<TextView>(R.id.tv_receipt_allmoney2)
                                                .setVisibility(
                                                    View.INVISIBLE
                                                )
                                            this@Fragment5_Receipt.Ex_getWorkTypeList("2")
                                            requireView().findViewById<LinearLayout>(R.id.ll_fuwufei)
                                                .setVisibility(
                                                    View.VISIBLE
                                                )
                                            // Each stored file becomes a FileEntity from its file
                                            // name and its id goes into filePath2; these entries
                                            // sit only in the adapter's list, not in
                                            // PickerManager's list that the submit loop uploads
                                            // from.
                                            val mList: MutableList<FileEntity> =
                                                ArrayList()
                                            for (i in it.file.indices) {
                                                mList.add(
                                                    FileEntity(
                                                        (it.file[i] as Bean_MyOrderDetail.DataBean.FileListBean).file_name
                                                    )
                                                )
                                                filePath2.add((it.file[i] as Bean_MyOrderDetail.DataBean.FileListBean).getId())
                                            }
                                            mAdapter!!.setNewData(mList)
                                            mAdapter!!.notifyDataSetChanged()
                                            if (!mIsEditOrder)
                                                requireView().findViewById<MyButton>(R.id.bt_receipt_bottom).t("提交需求")
                                        }
                                        else -> {
                                            // Any other work_type value leaves the radios and
                                            // layout as they were and shows the same toast as a
                                            // null type.
                                            toastLong("获取订单类型失败")
                                        }
                                    }
                                }
                                    ?: toastLong("获取订单类型失败")
                                // Runs after the type branch so the total matches the restored
                                // type; false keeps the coupon loaded above.
                                changeMoney(false)
                            }
                        }
                    }
                }
            )
        }
    }

    /**
     * Audio is released before the base class tears down the view, then the shared worker list and
     * PickerManager's file list are emptied so the next form starts without them.
     */
    override fun onDestroyView() {
        if (mAudioUtil != null) {
            mAudioUtil!!.onDestory()
        }
        super.onDestroyView()
        // Both lists outlive this fragment (companion and singleton), so without these clears a
        // new form would show the previous workers and files.
        mCheckWorkerList.clear()
        PickerManager.getInstance().files.clear()
        EventBus.getDefault().unregister(this)
    }

    /**
     * mSkill is the chosen skill id from onEvent or the loaded order; mCityId is the area id from
     * getAreaId or the order, and a blank value blocks submission.
     */
    var mSkill: String? = null
    var mCityId: String? = null

    /**
     * Wires every control after initView; several handlers call changeMoney, and the submit button
     * runs the full validation chain.
     */
    override fun initClick() {
        mBase_back?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onBackPressedSupport()
            }
        })
        // Every edit of the single budget clears the coupon and recomputes, since the coupon was
        // picked against the old amount.
        requireView().findViewById<ClearEditText>(R.id.et_receipt_single_money).addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    changeMoney(true)
                }
            }
        )
        requireView().findViewById<LinearLayout>(R.id.ll_receipt_hide2).setVisibility(View.INVISIBLE)
        // Before opening the worker search it stores mResetWorkerList's size in the tag, which
        // onSupportVisible compares on return to decide whether to drop the coupon.
        requireView().findViewById<MyButton>(R.id.bt_receipt_edit_worker_size)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    requireView().findViewById<MyButton>(R.id.bt_receipt_edit_worker_size).setTag(
                        Fragment5_Release_Search.mResetWorkerList.size
                    )
                    // The third factory argument differs between rb_receipt_t_1 and the other two
                    // types.
                    if (requireView().findViewById<RadioButton>(R.id.rb_receipt_t_1).isChecked()) {
                        baseStart(Fragment5_Release_Search.newInstance(false, 0, 3) as BaseFragment)
                    } else if (requireView().findViewById<RadioButton>(R.id.rb_receipt_t_2).isChecked()) {
                        baseStart(Fragment5_Release_Search.newInstance(false, 0, 1) as BaseFragment)
                    } else if (requireView().findViewById<RadioButton>(R.id.rb_receipt_t_3).isChecked()) {
                        baseStart(Fragment5_Release_Search.newInstance(false, 0, 1) as BaseFragment)
                    }
                }
            }
            )
        requireView().findViewById<LinearLayout>(R.id.ll_receipt_hide2).setVisibility(View.INVISIBLE)
        // Hands the coupon picker the current pre-coupon amount and the selected coupon id; the
        // result comes back in onFragmentResult.
        requireView().findViewById<TextView>(R.id.tv_receipt_coupon2)
            .setOnClickListener(object : View.OnClickListener { //选择优惠券
                override fun onClick(view: View?) {
                    startForResult(
                        Fragment5_Select_Coupon.Companion.newInstance(
                            mAllMoney,
                            mCouponId
                        ),
                        CODE_REQUEST
                    )
                }
            }
            )
        // Blocked in edit mode; otherwise it acts only when mHelperSelectphoto already exists.
        requireView().findViewById<ImageView>(R.id.iv_receipt_icon_image)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (mIsEditOrder) {
                        toastShort("编辑订单不可修改语音与图片")
                    } else
                        if (mHelperSelectphoto != null)
                            mHelperSelectphoto!!.ShowBottom(
                                0, 0, mHelperSelectphoto?.mClickImageAdapter!!
                            )
                }
            })
        // Voice recording is handled by VoiceClickListener, which receives this fragment.
        requireView().findViewById<ImageView>(R.id.iv_receipt_icon_voice).setOnClickListener(VoiceClickListener(this))

        // Choosing the counter row shows ll_receipt_hide1 and hides the designated-worker row,
        // then recomputes with the counter as the people count while keeping the coupon.
        requireView().findViewById<RadioButton>(R.id.rb_receipt_peoplesize_1)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    requireView().findViewById<LinearLayout>(R.id.ll_receipt_hide1).setVisibility(
                        View.VISIBLE
                    )
                    requireView().findViewById<LinearLayout>(R.id.ll_receipt_hide2).setVisibility(
                        View.INVISIBLE
                    )
                    changeMoney(false)
                }
            }
            )
        // Choosing designated workers swaps the rows, so changeMoney counts mCheckWorkerList
        // instead of the counter.
        requireView().findViewById<RadioButton>(R.id.rb_receipt_peoplesize_2)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    requireView().findViewById<LinearLayout>(R.id.ll_receipt_hide1).setVisibility(
                        View.INVISIBLE
                    )
                    requireView().findViewById<LinearLayout>(R.id.ll_receipt_hide2).setVisibility(
                        View.VISIBLE
                    )
                    changeMoney(false)
                }
            }
            )
        // Decrease button for the people counter.
        requireView().findViewById<TextView>(R.id.tv_receipt_reduction) //减
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    val jiajian = requireView().findViewById<TextView>(R.id.tv_jiajian).str().str2Int()
                    // The counter never drops below 1: at "1" the tap returns; at "3" it becomes
                    // "2" and the coupon is cleared by changeMoney(true).
                    if (jiajian <= 1) return
                    requireView().findViewById<TextView>(R.id.tv_jiajian).t((jiajian - 1).toString())
                    changeMoney(true)
                }
            }
            )
        // Going back to rb_receipt_s_1 clears the chosen skill and its row text, since that option
        // draws skills from a different list.
        requireView().findViewById<RadioButton>(R.id.rb_receipt_s_1).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                requireView().findViewById<Common_Layout>(R.id.rb_receipt_xuqiugongzhong).set_Right("")
                mSkill = null
            }
        }
        )
        // Designated workers are refused for repair and outsourcing by re-checking s_1; for
        // rb_receipt_t_1 the skill is cleared so it is picked again from mWorkTypesList2.
        requireView().findViewById<RadioButton>(R.id.rb_receipt_s_2)
            .setOnClickListener(object : View.OnClickListener { //是否要求指定师傅
                override fun onClick(view: View?) {
                    if (requireView().findViewById<RadioButton>(R.id.rb_receipt_t_2).isChecked() || requireView().findViewById<RadioButton>(
                            R.id.rb_receipt_t_3
                        ).isChecked()
                    ) {
                        requireView().findViewById<RadioButton>(R.id.rb_receipt_s_1).setChecked(true)
                        toastLong("暂不支持")
                    } else {
                        requireView().findViewById<Common_Layout>(R.id.rb_receipt_xuqiugongzhong)
                            .set_Right("")
                        mSkill = null
                    }
                }
            }
            )
        // Increase button for the people counter.
        requireView().findViewById<TextView>(R.id.tv_receipt_plus)
            .setOnClickListener(object : View.OnClickListener { //加
                override fun onClick(view: View?) {
                    val jiajian = requireView().findViewById<TextView>(R.id.tv_jiajian).str().str2Int()
                    // The counter is capped at 3: at "3" the tap returns; at "2" it becomes "3"
                    // and the total is recomputed with the coupon cleared.
                    if (jiajian >= 3) return
                    requireView().findViewById<TextView>(R.id.tv_jiajian).t((jiajian + 1).toString())
                    changeMoney(true)
                }
            }
            )
        // The keyboard is hidden before showDial, which does nothing until initSelector has built
        // the picker.
        requireView().findViewById<LinearLayout>(R.id.ll_danwei).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                KeyBoradUtil.hideSoftInput(mActivity as Activity?)
                showDial()
            }
        })
        // The row's current left label, which the type handlers set, is passed to
        // DoubleRcvFragment along with the list that matches rb_receipt_s_1 or s_2.
        this@Fragment5_Receipt.initCl(requireView().findViewById<Common_Layout>(R.id.rb_receipt_xuqiugongzhong), "需求工种",
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (requireView().findViewById<RadioButton>(R.id.rb_receipt_s_1).isChecked) {
                        baseStart(
                            DoubleRcvFragment.newInstance(
                                mWorkTypesList,
                                requireView().findViewById<Common_Layout>(R.id.rb_receipt_xuqiugongzhong)
                                    .getleftTextView().text.toString(), "single"
                            )
                        )
                    } else {
                        baseStart(
                            DoubleRcvFragment.newInstance(
                                mWorkTypesList2,
                                requireView().findViewById<Common_Layout>(R.id.rb_receipt_xuqiugongzhong)
                                    .getleftTextView().text.toString(), "single"
                            )
                        )
                    }
                }
            }
        )
        // In edit mode the skill row cannot be tapped and its value is greyed out.
        if (mIsEditOrder) {
            requireView().findViewById<Common_Layout>(R.id.rb_receipt_xuqiugongzhong)
                .setRootClickViewEnable(false)
            requireView().findViewById<Common_Layout>(R.id.rb_receipt_xuqiugongzhong)
                .set_RightTextColor(com.q.jack_util.R.color.textcolor_black_2)
        }

        // The daily row uses DayClickListener; its default text is set a few lines below.
        initCl(requireView().findViewById<Common_Layout>(R.id.rb_receipt_day), "用人时长", DayClickListener())
        initCl(
            requireView().findViewById<Common_Layout>(R.id.rb_receipt_file), "相关文件",
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (mIsEditOrder) {
                        toastShort("编辑订单不可修改文件")
                    } else
                        pickFile()
                }
            }
        )

        // Default duration shown before any choice is made.
        requireView().findViewById<Common_Layout>(R.id.rb_receipt_day).set_Right("1天")
            .set_RightTextColor(R.color.textcolor_black_1)
            .set_LeftTextColor(R.color.textcolor_black_1).setRightImage(0)
        // The tools row is shown only when rb_receipt_util_2 is chosen; getData replays this with
        // performClick for a loaded order.
        requireView().findViewById<RadioButton>(R.id.rb_receipt_util_1).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                requireView().findViewById<LinearLayout>(R.id.ll_gongju).setVisibility(View.GONE)
            }
        })
        requireView().findViewById<RadioButton>(R.id.rb_receipt_util_2)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    requireView().findViewById<LinearLayout>(R.id.ll_gongju).setVisibility(View.VISIBLE)
                }
            }
            )
        // The keyboard is hidden first because initCustomOptionPicker opens a picker over the
        // form.
        initCl(
            requireView().findViewById<Common_Layout>(R.id.rb_receipt_gohome_time), "上门时间",
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    KeyBoradUtil.hideSoftInput(mActivity as Activity?)
                    this@Fragment5_Receipt.initCustomOptionPicker()
                }
            }
        )
        // The map search result returns through onFragmentResult on CODE_REQUEST, where lat, lng
        // and the area lookup are handled.
        initCl(
            requireView().findViewById<Common_Layout>(R.id.rb_receipt_gohome_address), "上门地点",
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    startForResult(Fragment_Map_Search.newInstance(), CODE_REQUEST)
                }
            }
        )
        // Validates in a fixed order and returns at the first failure with a toast; only when
        // every check passes does it upload files or call toCheck.
        requireView().findViewById<MyButton>(R.id.bt_receipt_bottom)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // Both lists are emptied so a repeated submit after a failed upload starts
                    // counting uploads from zero.
                    filePath.clear()
                    filePath2.clear()
                    // The skill row's text is required; the toast wording follows whichever type
                    // radio is checked.
                    if (requireView().findViewById<Common_Layout>(R.id.rb_receipt_xuqiugongzhong)
                            .getmTvCLayout2().str().isBlank()
                    ) {
                        if (requireView().findViewById<RadioButton>(R.id.rb_receipt_t_1).isChecked()) {
                            toastShort("您还未选择需求工种")
                        } else if (requireView().findViewById<RadioButton>(R.id.rb_receipt_t_2).isChecked()) {
                            toastShort("您还未选择维修种类")
                        } else if (requireView().findViewById<RadioButton>(R.id.rb_receipt_t_3).isChecked()) {
                            toastShort("您还未选择外包种类")
                        }
                        return
                    }
                    if (requireView().findViewById<Common_Layout>(R.id.rb_receipt_gohome_time).getmTvCLayout2().str()
                            .isBlank()
                    ) {
                        toastShort("您还未选择上门时间")
                        return
                    }

                    // The return inside run leaves onClick itself, because run is inline and takes
                    // a non-local return.
                    run {
                        if (mCityId.isNullOrBlank()) {
                            toastShort("您还未选择上门地点")
                            return
                        }
                    }
                    // The designated-worker check applies only to new orders; edit mode uses the
                    // loaded appoint_num.
                    if (!mIsEditOrder)
                        if (mCheckWorkerList.size == 0 && requireView().findViewById<RadioButton>(R.id.rb_receipt_peoplesize_2)
                                .isChecked()
                        ) {
                            toastShort("您还未指定师傅")
                            return
                        }
                    // Project info is required only for outsourcing.
                    if (requireView().findViewById<RadioButton>(R.id.rb_receipt_t_3).isChecked() && requireView().findViewById<ClearEditText>(R.id.et_gc_total).str().isBlank()) {
                        toastShort("您还未填写工程信息")
                        return
                    }
                    // Either text or a recorded or loaded voice clip satisfies this rule.
                    if (requireView().findViewById<ClearEditText>(R.id.et_receipt_message).str().isBlank() && audioBean == null) {
                        toastShort("文字描述或语音描述至少填写一项")
                        return
                    }
                    if (requireView().findViewById<RadioButton>(
                            R.id.rb_receipt_t_1
                        ).isChecked && requireView().findViewById<Common_Layout>(
                            R.id.rb_receipt_gohome_address
                        ).getmTvCLayout2().str().isBlank()
                    ) {
                        toastShort("您还未选择用人时长")
                        return
                    }
                    // Budget rules depend on type: rb_receipt_t_1 needs a single budget of at
                    // least 50, rb_receipt_t_2 needs a base fee, and outsourcing has neither.
                    if (requireView().findViewById<RadioButton>(
                            R.id.rb_receipt_t_1
                        ).isChecked
                    ) {
                        if (requireView().findViewById<ClearEditText>(
                                R.id.et_receipt_single_money
                            ).str().isBlank()
                        ) {
                            toastShort("您还未填写单人预算")
                            return
                        }
                        if (requireView().findViewById<ClearEditText>(
                                R.id.et_receipt_single_money
                            ).str().str2Int() < 50
                        ) {
                            toastShort("单人预算不能小于50元");
                            return
                        }
                    } else if (requireView().findViewById<RadioButton>(
                            R.id.rb_receipt_t_2
                        ).isChecked
                    ) {
                        if (requireView().findViewById<TextView>(
                                R.id.et_receipt_jichu_money
                            ).str().isBlank()
                        ) {
                            toastShort("您还未填写基础费用")
                            return
                        }
                    }
                    if (requireView().findViewById<ClearEditText>(
                            R.id.et_receipt_name
                        ).str().isBlank()
                    ) {
                        toastShort("请填写联系人姓名")
                        return
                    }
                    // The phone must pass ValidatorUtil.isMobile; the name only needs to be
                    // non-blank.
                    if (!ValidatorUtil.isMobile(requireView().findViewById<ClearEditText>(R.id.et_receipt_phone).str())) {
                        toastShort("请输入正确的电话号码")
                        return
                    }
                    // Only outsourcing with picked files goes through upload; each upload's
                    // success handler calls toCheck once every file is in, so toCheck is not
                    // called here on that path.
                    if (requireView().findViewById<RadioButton>(R.id.rb_receipt_t_3).isChecked) {
                        if (PickerManager.getInstance().files.size != 0) {
                            for (i in PickerManager.getInstance().files.indices) {
                                // Files without a display name are uploaded under the underlying
                                // file's name.
                                if (TextUtils.isEmpty(PickerManager.getInstance().files[i].name)) {
                                    upload(
                                        PickerManager.getInstance().files[i].path,
                                        PickerManager.getInstance().files[i].file.name
                                    )
                                } else {
                                    upload(
                                        PickerManager.getInstance().files[i].path,
                                        PickerManager.getInstance().files[i].name
                                    )
                                }
                            }
                        } else {
                            // No picked files means nothing to upload, so the order is checked
                            // straight away.
                            this@Fragment5_Receipt.toCheck()
                        }
                    } else {
                        this@Fragment5_Receipt.toCheck()
                    }
                }
            }
        )
    }

    /**
     * Runs when the fragment becomes visible again, such as after returning from the worker
     * search, to refresh the people count and total.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        // Edit mode shows the stored count; otherwise the shared worker list size, which can
        // differ from when the screen was left.
        if (mIsEditOrder) {
            requireView().findViewById<TextView>(R.id.tv_zhiding_shuliang).t("人数：" + editorPeopleSize)
        } else {
            requireView().findViewById<TextView>(R.id.tv_zhiding_shuliang)
                .t("人数：" + Fragment5_Receipt.mCheckWorkerList.size)
        }
        // The tag holds mResetWorkerList's size from when the worker search was opened. The coupon
        // is cleared only if that size changed; if the search was never opened (tag null) it is kept.
        val flag =
            requireView().findViewById<MyButton>(R.id.bt_receipt_edit_worker_size).getTag() as Int?
        changeMoney(flag != null && flag != Fragment5_Release_Search.mResetWorkerList.size)
    }

    /**
     * Offers one to ten days, such as "1天" to "10天", and writes the picked label into the daily
     * row.
     */
    private fun getTestDayData() {
        val mList: ArrayList<String> = ArrayList()
        for (i in 0..9) {
            mList.add((i + 1).toString() + "天")
        }
        Dialog_Bottom_Select.create(
            mFragment?.mActivity, mList
        ) { index: Int, name: String? ->
            requireView().findViewById<Common_Layout>(R.id.rb_receipt_day).set_Right(name)
        }.show()
    }

    /**
     * Coordinates from the map search or the loaded order; they are read from the result bundle
     * before the area lookup runs.
     */
    var mLat = 0.0
    var mLng = 0.0
    /**
     * Both the map and coupon results arrive on CODE_REQUEST; each branch also checks its own
     * result code and ignores a null bundle.
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // The map result gives coordinates and an address list; the area id needed for submit
        // comes from getAreaId.
        if (requestCode == CODE_REQUEST && resultCode == Fragment_Map_Search.CODE_RESULT) {
            if (data != null) {
                mLat = data.getDouble("lat")
                mLng = data.getDouble("lng")
                getAreaId(data)
            }
        }
        // A coupon result stores the id, label and amount, then recomputes without clearing so the
        // new discount applies.
        if (requestCode == CODE_REQUEST && resultCode == Fragment5_Select_Coupon.Companion.CODE_RESULT) {
            if (data != null) {
                mCouponId = data.getInt(Fragment5_Select_Coupon.Companion.CODE_ID)
                requireView().findViewById<TextView>(R.id.tv_receipt_coupon2)
                    .t(data.getString(Fragment5_Select_Coupon.Companion.CODE_NAME))
                // Example: with a 200 pre-coupon amount and a 30 coupon, the next changeMoney
                // subtracts 30 because the label now has text.
                mCouponMoney = data.getString(Fragment5_Select_Coupon.Companion.CODE_MONEY).str2Double()
                changeMoney(false)
                //页面返回 更改 现有价格
            }
        }
    }

    /**
     * Resolves the picked address list into an area id; the address text and mCityId are set only
     * when the callback accepts it.
     */
    private fun getAreaId(data: Bundle) {
        Helper_QuickHttp.getAddressId(mFragment, data.getStringArrayList("three"),
            object : SimpleStringCallback3 {
                override fun onCallback(id: String?, cityId: String?, isJunk: Boolean) {
                    // When the flag is false the address and area id are cleared, so the submit's
                    // mCityId check stops the order until another place is chosen.
                    if (isJunk) {
                        requireView().findViewById<Common_Layout>(R.id.rb_receipt_gohome_address)
                            .set_Right(data.getString("address"))
                        mCityId = id
                    } else {
                        requireView().findViewById<Common_Layout>(R.id.rb_receipt_gohome_address).set_Right("")
                        mCityId = null
                        toastShort("当前暂不支持此城市!")
                    }
                }
            }
        )
    }

    /**
     * Created only in getData's edit-mode image branch; every check in this class tolerates it
     * being null.
     */
    var mHelperSelectphoto: Helper_SelectPhoto? = null
    /**
     * Handles both the file picker result and the photo helper's results, which arrive on the same
     * callback.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == FILE_REQUEST_CODE) {
            // The adapter is given PickerManager's list itself, whatever the result code, so
            // removals in the adapter and later picks share one list.
            val list = PickerManager.getInstance().files
            for (i in list.indices) {
                KLog.e("返回文件", "添加文件" + list[i].name)
            }
            mAdapter!!.setNewData(list)
            mAdapter!!.notifyDataSetChanged()

        }
        // Every result is forwarded to the photo helper; the visibility check after it runs on
        // each result.
        if (mHelperSelectphoto != null) mHelperSelectphoto!!.onResult(requestCode, resultCode, data)
        // With a null helper realSize?. gives null, which is not 0, so the else branch makes the
        // list visible.
        if (mHelperSelectphoto?.realSize == 0) {
            requireView().findViewById<RecyclerView>(R.id.rcv_receipt_message).setVisibility(View.GONE)
        } else {
            requireView().findViewById<RecyclerView>(R.id.rcv_receipt_message).setVisibility(View.VISIBLE)
        }
    }

    /**
     * Current work type: 2, 3 or 4 for rb_receipt_t_1, t_2 and t_3; the default 2 matches the
     * skill code "1" that getData loads first.
     */
    var selectType =  2
    /**
     * Recomputes the total, fee and message for the checked type; true also drops the coupon,
     * which every change to type, budget or people count asks for.
     */
    fun changeMoney(isClearCoupon: Boolean) {
        if (isClearCoupon) {
            mCouponId = 0
            mCouponMoney = 0.0
            requireView().findViewById<TextView>(R.id.tv_receipt_coupon2).t("")
        }
        // Per-person type: budget times people count, minus the coupon when its label has text,
        // floored at 0, plus a 5% fee shown separately.
        if (requireView().findViewById<RadioButton>(R.id.rb_receipt_t_1).isChecked) {
            mAllMoney = requireView().findViewById<ClearEditText>(R.id.et_receipt_single_money)
                .str().str2Int()
            // The people count is the counter for rb_receipt_peoplesize_1 and the
            // designated-worker list size otherwise.
            val allPeople = if (requireView().findViewById<RadioButton>(
                    R.id.rb_receipt_peoplesize_1
                ).isChecked
            )
                requireView().findViewById<TextView>(R.id.tv_jiajian).str().str2Int() else mCheckWorkerList.size
            // Example: budget 100 and counter 2 give 200; in edit mode editorPeopleSize replaces
            // the count.
            mAllMoney = mAllMoney * if (mIsEditOrder) editorPeopleSize else allPeople
            // With a 30 coupon showing, 200 gives 170; a 250 coupon gives -50, floored to 0 below.
            var m = mAllMoney - if (requireView().findViewById<TextView>(R.id.tv_receipt_coupon2).str().length > 0) mCouponMoney else 0.0
            if (m < 0) { //减免大于价钱 返回免单
                m = 0.0
            }
            // From 170 the total shows 178.5 (170 times 1.05) and the fee 8.5 (170 times 0.05),
            // each passed through RealUtil.toScaleDouble with scale 2.
            requireView().findViewById<TextView>(R.id.tv_receipt_allmoney)
                .t("¥" + RealUtil.toScaleDouble(m * 1.05, 2, true))
            requireView().findViewById<TextView>(R.id.tv_receipt_allmoney2).t("已优惠" + mCouponMoney + "元")
            requireView().findViewById<TextView>(R.id.tv_fuwufei)
                .t(RealUtil.toScaleDouble(m * 0.05, 2, true).toString() + "元")
            requireView().findViewById<LinearLayout>(R.id.ll_fuwufei2).setVisibility(View.VISIBLE)
            requireView().findViewById<TextView>(R.id.tv_fuwufei_message).t(
                "平台每安排一位师傅将收取一定的服务费，若安排不成功或师傅未上门或师傅被解雇则退还对应服务费（单人预算*用人数量*5%）。"
            )
        } else if (requireView().findViewById<RadioButton>(R.id.rb_receipt_t_2).isChecked) { //快速维修 师傅上门勘察为准则
            // Repair type: the base fee minus any shown coupon, floored at 0, with no fee added;
            // for a base of 80 and a 20 coupon the total is 60.
            mAllMoney = requireView().findViewById<TextView>(R.id.et_receipt_jichu_money)
                .str().str2Int()
            KLog.e("快修", mAllMoney.toString())
            KLog.e("快修", mCouponMoney.toString())
            var m = mAllMoney - if (requireView().findViewById<TextView>(R.id.tv_receipt_coupon2).str().length > 0) mCouponMoney else 0.0
            if (m < 0) { //减免大于价钱 返回免单
                m = 0.0
            }
            // The total for this type is the discounted base with no multiplier.
            requireView().findViewById<TextView>(R.id.tv_receipt_allmoney)
                .t("¥" + RealUtil.toScaleDouble(m, 2, true))
            requireView().findViewById<TextView>(R.id.tv_receipt_allmoney2).t("已优惠" + mCouponMoney + "元")
            requireView().findViewById<TextView>(R.id.tv_fuwufei).t("0.0元")
            requireView().findViewById<LinearLayout>(R.id.ll_fuwufei2).setVisibility(View.GONE)
            requireView().findViewById<TextView>(R.id.tv_fuwufei_message).t(
                "基本费不代表实际总维修费用，总维修费用以师傅上门勘查后给出的最终报价为准。"
            )
        } else if (requireView().findViewById<RadioButton>(R.id.rb_receipt_t_3).isChecked) {
            // Outsourcing sets only the fee text, hides ll_fuwufei2 and writes the message; the
            // totals stay hidden and mAllMoney keeps its old value.
            requireView().findViewById<TextView>(R.id.tv_fuwufei).t("0.0元")
            requireView().findViewById<LinearLayout>(R.id.ll_fuwufei2).setVisibility(View.GONE)
            requireView().findViewById<TextView>(R.id.tv_fuwufei_message).t(
                "提交需求后等待师傅上门勘察，外包总价以最终协商的价格为准并进行后续支付。"
            )
        }
    }

    /**
     * Back always shows a confirm dialog and returns true so the default back action does not run;
     * the fragment is popped only on confirm.
     */
    override fun onBackPressedSupport(): Boolean {
        PopUp_Helper.show2ButtonSimple(
            mActivity as Activity, "是否返回上级?",
            object : PopUp_Helper.pupUpListener {
                override fun isRight(isRight: Boolean) {
                    if (isRight) {
                        pop()
                    }
                }
            }
        )
        return true
    }

    /**
     * Calls the base back handling directly, skipping the confirm dialog.
     */
    fun onSpuerBackPressed() {
        super.onBackPressedSupport()
    }


    /**
     * A shown coupon means the total is recomputed on each resume while keeping it; the order
     * notice is fetched every time.
     */
    override fun onResume() {
        super.onResume()
        if (requireView().findViewById<TextView>(R.id.tv_receipt_coupon2).str().length > 0) {
            changeMoney(false)
        }
        orderNotice()
    }

    //获取需求工种通知对象
    @Subscribe
    fun onEvent(event: SelectEvent) {

        // Receives the chosen skill: its text fills the type row and its id becomes mSkill, which
        // is cleared again by type or worker-option changes.
        requireView().findViewById<Common_Layout>(R.id.rb_receipt_xuqiugongzhong)
            .set_Right(event.content)
        mSkill = event.id //工种id
        KLog.e("内容", event.content)
        KLog.e("内容id", event.id)
    }

    /**
     * The limit counts PickerManager's shared list, so files removed through the adapter after a
     * pick free up slots.
     */
    fun pickFile() {
        if (PickerManager.getInstance().files.size >= 5) {
            toastLong("最多只能上传5个文件")
            return
        }
        startActivityForResult(Intent(_mActivity, FilePickerActivity::class.java), FILE_REQUEST_CODE)
    }

    /**
     * Uploads one file and records its returned id; the submit loop calls this once per picked
     * file, each with its own progress dialog and request queue.
     */
    fun upload(path: String, name: String) {
        showProgress("正在上传", false)
        // A fresh queue per call, stopped in onFinish, so no queue lingers after its only request.
        val queue: RequestQueue = NoHttp.newRequestQueue()
        val request: Request<String> = NoHttp.createStringRequest(Url_Final.getUrl("napi/tool/uploadFile"), RequestMethod.POST)
        request.add("file", FileBinary(File(path)))
        queue.add(0, request, object : OnResponseListener<String> {
            override fun onSucceed(what: Int, response: Response<String>) {
                val modelData = Gson().fromJson(
                    response.get(),
                    FileUploadBean::class.java
                )
                // Each success adds the path, server file id and display name to filePath.
                filePath.add(Bean_FilePath(path, modelData.data.file_id, name))
                // toCheck runs only when every picked file has succeeded: with three files, the
                // third success triggers it, whatever order they finish in.
                if (filePath.size == PickerManager.getInstance().files.size) {
                    hideProgress()
                    this@Fragment5_Receipt.toCheck()
                }
            }

            // A failure stops waiting on progress but leaves earlier successes in filePath until
            // the next submit clears it.
            override fun onFailed(what: Int, response: Response<String>) {
                toast_Short("上传失败,请重试")
                hideProgress()
            }

            override fun onStart(what: Int) {}
            // onFinish runs after either outcome, so the queue stops whether or not the upload
            // worked.
            override fun onFinish(what: Int) {
                queue.stop()
            }
        })
    }

    /**
     * Picker over the unit entries; null until initSelector runs, which is why showDial calls it
     * through a safe call.
     */
    private var pvOptions: OptionsPickerView<Bean_BankList.DataBean>? = null

    /**
     * The chosen entry's bank field becomes the unit label and its id goes to mDanWeiId; the
     * picker is attached to the parent of this fragment's root view.
     */
    fun initSelector(bean: List<Bean_BankList.DataBean>?) {
        pvOptions = OptionsPickerBuilder(mActivity, OnOptionsSelectListener { option1, option2, options3, v ->
            requireView().findViewById<TextView>(R.id.tv_danwei).text = bean!![option1].bank
            mDanWeiId = bean.get(option1).id.toString()
        }).setDecorView((mView?.parent as ViewGroup?)).build()
        pvOptions?.setPicker(bean)
    }

    /**
     * Does nothing until initSelector has built the picker.
     */
    fun showDial() {
        pvOptions?.show()
    }

    /**
     * Runs on every onResume and only ever shows the notice bar; a later empty response leaves an
     * earlier notice visible.
     */
    fun orderNotice() {
        HttpUtil().setRequest(this, HttpMap.orderNotice())
            .startFragmentMap(
                object : HttpListener<BaseBean>() {
                    override fun on_StateSuccess(url: String?, bean: BaseBean?) {
                        // The bar is shown only for non-null, non-empty notice text.
                        if (bean != null && !TextUtils.isEmpty(bean.data)) {
                            requireView().findViewById<LinearLayout>(R.id.ll_message).setVisibility(View.VISIBLE)
                            requireView().findViewById<TextView>(R.id.tv_message).setText(
                                bean.data
                            )
                        }
                    }

                }
            )
    }
}
