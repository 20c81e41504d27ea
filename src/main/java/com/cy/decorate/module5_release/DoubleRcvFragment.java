/*
 * Provides a two-pane picker: the left list shows categories, and the right two-column grid shows
 * the skills of the checked category. Selection state lives in the check flags of the bean objects
 * passed in through the arguments. In "single" mode, tapping a skill posts one SelectEvent of the
 * form "category-skill" with that skill's id and closes the page. In "multi" mode, taps only
 * toggle flags. When the view is destroyed, the fragment gathers every checked skill from every
 * category and posts them in a single event.
 */
package com.cy.decorate.module5_release;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cy.decorate.adapter.Adapter_Select_Left;
import com.cy.decorate.adapter.Adapter_Select_Right;
import com.cy.decorate.event.SelectEvent;
import com.jack.ma.decorate.R;
import com.q.common_code.entity.Bean_SkillList;
import com.q.common_code.util.RecycleViewUtil;
import com.q.jack_util.base.BaseFragment;
import com.q.jack_util.base.BindLayout;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@BindLayout(R.layout.fragment_double_rcv)
public class DoubleRcvFragment extends BaseFragment {

    @BindView(R.id.rcv_left)
    RecyclerView rcvLeft;
    @BindView(R.id.rcv_right)
    RecyclerView rcvRight;
    private Adapter_Select_Left mLeftAdapter;
    private Adapter_Select_Right mRightAdapter;
    /**
     * Holds the deserialized category list; the check flags on these beans are the only selection
     * state.
     */
    private List<Bean_SkillList.DataBean> mList;

    private boolean isLeftClick = false;//数据中已有选中的左侧条目
    /**
     * This is the index of the left category shown first; it stays 0 unless the incoming data
     * already marks a category as checked.
     */
    private int rightPos = 0;     //定位左侧列表，让点击有颜色
    /**
     * These are the skills of the currently shown category; single mode clears flags only within
     * this list.
     */
    private List<Bean_SkillList.DataBean.SkillBean> nowskill;  //每次进入页面都要展示当前选中的skill所有子类 否则不点左侧右侧没有数据
    /**
     * Holds the shown category's name, which becomes the prefix of the single-mode result.
     */
    private String name1;
    private String selectType;

    /**
     * The list is cast to Serializable, so a List implementation that isn't serializable throws
     * ClassCastException here. selectType is compared against "single" and "multi".
     */
    public static DoubleRcvFragment newInstance(List<Bean_SkillList.DataBean> mList, String title,String selectType) {
        DoubleRcvFragment demoFragment = new DoubleRcvFragment();
        Bundle args = new Bundle();
        args.putSerializable("list", (Serializable) mList);
        args.putString("title",title);
        args.putString("selectType",selectType);
        demoFragment.setArguments(args);
        return demoFragment;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        mList = (List<Bean_SkillList.DataBean>) arguments.getSerializable("list");
        String title = arguments.getString("title");
        selectType = arguments.getString("selectType");//single - 单选  multi - 多选
        settitleText(title,"");

        mLeftAdapter = new Adapter_Select_Left();
        RecycleViewUtil.bindRecycleview(_mActivity, rcvLeft, mLeftAdapter);

        mRightAdapter = new Adapter_Select_Right();
        RecycleViewUtil.setGridView(_mActivity, rcvRight, 2,mRightAdapter);

        //默认选中第0项，如果数据中已有选中的条目（含有check状态），则定位到该条目
        for (int i = 0; i < mList.size(); i++) {
            // The first checked category wins; for example, flags [false, true, true] give
            // rightPos 1.
            if (mList.get(i).isCheck()) {
                isLeftClick = true;
                rightPos = i;
                break;
            }
        }
        // With an empty list, neither adapter gets data and nowskill stays null.
        if (mList.size() != 0) {
            // Marks the chosen category so the left list highlights it even when no flag was set
            // in the data, which is the default index 0 case.
            mList.get(rightPos).setCheck(true);

            mLeftAdapter.setNewData(mList);
            nowskill = mList.get(rightPos).getSkill();
            name1 = mList.get(rightPos).getName();
            mRightAdapter.setNewData(nowskill);
        }

        mLeftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter messageNoticeAdapter, View view, int i) {
                // Clearing every category before checking the tapped one keeps exactly one left
                // item checked.
                for (int j = 0; j < mList.size(); j++) {
                    mList.get(j).setCheck(false);
                }
                Bean_SkillList.DataBean dataBean = (Bean_SkillList.DataBean) messageNoticeAdapter.getItem(i);

                dataBean.setCheck(true);
                name1 = dataBean.getName();
                mLeftAdapter.notifyDataSetChanged();
                // Switching nowskill means later single-mode clearing touches only this category's
                // skills.
                nowskill = dataBean.getSkill();
                mRightAdapter.setNewData(nowskill);
            }
        });

        mRightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter messageNoticeAdapter, View view, int i) {
                // A selectType other than "single" or "multi" makes skill taps do nothing.
                if (selectType.equals("single")){
                    //点击事件
                    for (int j = 0; j <nowskill.size(); j++) {
                        // Only the current category is cleared, so checks left in other categories
                        // stay set.
                        nowskill.get(j).setCheck(false);
                    }
                    Bean_SkillList.DataBean.SkillBean dataBean = (Bean_SkillList.DataBean.SkillBean) messageNoticeAdapter.getItem(i);

                    dataBean.setCheck(true);
                    mRightAdapter.notifyDataSetChanged();

                    String name2 = dataBean.getName();
                    // For example, category "A", skill "B" and id 7 post SelectEvent("A-B", "7").
                    EventBus.getDefault().post(new SelectEvent(name1 + "-" + name2,dataBean.getId() + ""));//名字，id
                    pop();
                }else if (selectType.equals("multi")){
                    Bean_SkillList.DataBean.SkillBean dataBean = (Bean_SkillList.DataBean.SkillBean) messageNoticeAdapter.getItem(i);
                    // A toggle is not reported immediately; multi-mode choices are reported only
                    // when the view is destroyed.
                    dataBean.setCheck(!dataBean.isCheck());
                    mRightAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void getData() {

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This runs however the page closes, so multi-mode picks are reported on every exit path,
        // including back navigation.
        if (selectType.equals("multi")){
            //多选时在关闭页面时统一回传所有选中项
            String SKILL_ID = "";
            String SKILL_NAME = "";
            StringBuffer idBuffer=new StringBuffer();
            StringBuffer nameBuffer=new StringBuffer();
            for (int i = 0; i < mList.size(); i++) {
                List<Bean_SkillList.DataBean.SkillBean> skill = mList.get(i).getSkill();
                // Every category is scanned, so skills that were already checked in the incoming
                // data are reported too.
                for (int j = 0; j <skill.size(); j++) {
                    if (skill.get(j).isCheck()){
                        int id = skill.get(j).getId();
                        String name = skill.get(j).getName();
                        idBuffer.append(id + ",");
                        nameBuffer.append(name + "、");
                    }
                }
            }
            if (idBuffer.length()!=0) {
                // Drops the trailing separator; for example, ids 3 and 9 build "3,9," and become
                // "3,9", while their names are joined with "、".
                SKILL_ID = idBuffer.substring(0, idBuffer.length() - 1);
            }
            if (nameBuffer.length()!=0) {
                SKILL_NAME = nameBuffer.substring(0, nameBuffer.length() - 1);
            }

            // No event is posted when no skill is checked.
            if (!TextUtils.isEmpty(SKILL_ID) || !TextUtils.isEmpty(SKILL_NAME)){
                EventBus.getDefault().post(new SelectEvent(SKILL_NAME,SKILL_ID));
            }
        }
    }
}
