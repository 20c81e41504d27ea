/*
 * Shows an invite-friends screen: a paged list of invited people plus a header with the invite
 * count and money. initView binds the adapter and refresh layout, and wires the share and rule
 * buttons. Each refresh or load-more from the layout calls getData, which requests the page
 * returned by getPageNum for that same layout. On success the header is filled and the rows go to
 * Helper_RecycleView.adapterChange. onFinish hands the layout to finishAll.
 */
package com.cy.decorate.module4_me

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cy.decorate.adapter.Adapter_Fragment_invite
import com.jack.ma.decorate.R
import com.q.common_code.constant.HttpMap
import com.q.common_code.constant.Url_Final
import com.q.common_code.dialog.Dialog_invite_xieyi
import com.q.common_code.entity.Bean_Invite
import com.q.jack_util.Const
import com.q.jack_util.Helper_RecycleView
import com.q.jack_util.finishAll
import com.q.jack_util.getPageNum
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.kotlin.bindOptionalView
import com.q.jack_util.kotlin.t
import com.q.jack_util.weidgt.MyButton

@BindLayout(R.layout.fragment_4_invite_friend)
class Fragment4_InviteFriend : BaseFragment() {
    /**
     * Created in initView and later filled by getData, so getData relies on initView having run
     * first.
     */
    internal var mAdapter: Adapter_Fragment_invite? = null
    private val mTextView6 by bindOptionalView<TextView>(R.id.textView6)
    private val mBtInviteRule by bindOptionalView<MyButton>(R.id.bt_invite_rule)
    private var mInDialog: Dialog_invite_xieyi? = null
    private val mTvInviteMoney by bindOptionalView<TextView>(R.id.tv_invite_money)
    private val mTvInviteMoney2 by bindOptionalView<TextView>(R.id.tv_invite_money2)
    private val mTvInviteMoney3 by bindOptionalView<TextView>(R.id.tv_invite_money3)
    private val mBtInviteFest by bindOptionalView<MyButton>(R.id.bt_invite_fest)
    private val mTextView7 by bindOptionalView<TextView>(R.id.textView7)
    private val mTvInviteSize by bindOptionalView<TextView>(R.id.tv_invite_size)

    private val mRcvInvite by bindOptionalView<RecyclerView>(R.id.rcv_invite)

    companion object {
        fun newInstance(): Fragment4_InviteFriend = Fragment4_InviteFriend().apply {
            arguments = Bundle().apply {
            }
        }
    }

    override fun initView(mBundle: Bundle) {
        settitleText("邀请好友", "")
        // Starts with null data; rows only arrive through adapterChange after a request succeeds.
        mAdapter = Adapter_Fragment_invite(this, null)
        mRcvInvite?.let {
            bindRecycleview(it, mAdapter!!)
            // Only reached when the RecyclerView is found in the layout, after it has been bound
            // to the adapter.
            mAdapter?.isUseEmpty(false)
        }
        mView?.setBackgroundResource(R.color.white)



        // Both refresh and load-more land in getData, so paging state lives in
        // mBaseSmartRefreshLayout rather than in this fragment.
        Helper_RecycleView.initSmart(mBaseSmartRefreshLayout) {
            getData()
        }

        // Built once and reused, so every tap on the rule button shows the same dialog instance.
        mInDialog = Dialog_invite_xieyi(mActivity)


        mBtInviteFest?.setOnClickListener {
            // The share page URL is built from the base URL with the current user's id appended as
            // the uid query value.
            baseStart(Fragment_Me_Share.newInstance(Url_Final.BASE_URL + "rwd/#/shareRegister?uid=" + Const.userInfo?.id))
        }
        mBtInviteRule?.setOnClickListener {

            mInDialog?.show()
        }

    }

    override fun getData() {

        // The page number is read from the refresh layout at call time, so the same method serves
        // both first load and later pages.
        HttpUtil().setRequest(this@Fragment4_InviteFriend, HttpMap.invite_friend(getPageNum(mBaseSmartRefreshLayout)))
            .startFragmentMap(object :
                HttpListener<Bean_Invite>() {
                override fun on_StateSuccess(url: String?, bean: Bean_Invite?) {
                    if (bean != null) {
                        bean.data?.let {

                            // Status 0 shows only the third money view; any other value, such as 1
                            // or 2, shows the first two money views and hides the third.
                            when (it.invite_status) {
                                0 -> {
                                    mTvInviteMoney?.visibility = View.INVISIBLE
                                    mTvInviteMoney2?.visibility = View.INVISIBLE
                                    mTvInviteMoney3?.visibility = View.VISIBLE

                                }
                                else -> {
                                    mTvInviteMoney?.visibility = View.VISIBLE
                                    mTvInviteMoney2?.visibility = View.VISIBLE
                                    mTvInviteMoney3?.visibility = View.INVISIBLE
                                }
                            }

                            mTvInviteSize.t(it.invite_num.toString() + "人")
                            // A null money value is shown as "0".
                            mTvInviteMoney.t(it.money ?: "0")

                            Helper_RecycleView.adapterChange(mBaseSmartRefreshLayout, mAdapter, it.list)
                        }

                    }
                }

                override fun onFinish(what: Int) {
                    finishAll(mBaseSmartRefreshLayout)
                }
            })

    }
}
