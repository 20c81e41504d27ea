/*
 * A full-screen bottom popup with a blurred background offers five transaction types and reports
 * the choice through OnPayTypeClickListener as an index from 0 to 4 with a label. The layout is
 * inflated and bound in onCreateContentView. After that, mPopupAnima and mView drive both the
 * slide-up show animation and the slide-down fade-out dismiss animation. Each bound click closes
 * the popup, including the left button, which maps to no type.
 */
package com.q.common_code.popup.app;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.q.common_code.R;
import com.q.common_code.R2;
import com.q.jack_util.KeyBoradUtil;

import razerdp.basepopup.BasePopupWindow;

public class Popup_payType_zhangdan extends BasePopupWindow {
    private View mView;
    private OnPayTypeClickListener mLlstener;
    @BindView(R2.id.popup_anima)
    LinearLayout mPopupAnima;
    int mType = 0;


    @Override
    public View onCreateContentView() {
        mView = createPopupById(R.layout.popup_paytype_zhangdan);
        ButterKnife.bind(this, mView);

        return mView;
    }


    /**
     * Indexes follow button order, so rb_pop_paytype4 reports 3 and rb_pop_paytype5 reports 4. The
     * listener is skipped when it is null, yet dismiss() still runs.
     */
    @OnClick({R2.id.rb_pop_paytype1, R2.id.rb_pop_paytype2, R2.id.rb_pop_paytype3, R2.id.rb_pop_paytype4, R2.id.rb_pop_paytype5, R2.id.tv_2button_left_click})
    public void onViewClicked(View v) {
        if (v.getId() == R.id.rb_pop_paytype1) {
            if (mLlstener != null) mLlstener.onClick(0, "全部交易类型");
        } else if (v.getId() == R.id.rb_pop_paytype2) {
            if (mLlstener != null) mLlstener.onClick(1, "费用托管");
        } else if (v.getId() == R.id.rb_pop_paytype3) {
            if (mLlstener != null) mLlstener.onClick(2, "余额充值");
        } else if (v.getId() == R.id.rb_pop_paytype4) {
            if (mLlstener != null) mLlstener.onClick(3, "会员充值");
        } else if (v.getId() == R.id.rb_pop_paytype5) {
            if (mLlstener != null) mLlstener.onClick(4, "余额返还");
        }
        dismiss();
    }


    @Override
    public Animator onCreateShowAnimator() {
        AnimatorSet set = new AnimatorSet();
        // The container starts 450 px below its resting place and partly transparent, then rises
        // and fades in while the whole popup view fades in from 0.6 alpha.
        set.playTogether(
                ObjectAnimator.ofFloat(mPopupAnima, "translationY", 450f, 0f).setDuration(450),
                ObjectAnimator.ofFloat(mPopupAnima, "alpha", 0.7f, 1f).setDuration(400),
                ObjectAnimator.ofFloat(mView, "alpha", 0.6f, 1f).setDuration(300)
        );
        return set;
    }


    @Override
    protected View onCreateAnimateView() {
        // Returns the bound container as the view to animate; it is null until onCreateContentView
        // has run.
        return mPopupAnima;
    }


    @Override
    public Animator onCreateDismissAnimator() {
        AnimatorSet set = new AnimatorSet();
        // Setting the set's duration applies 250 ms to every child animation, so the slide to 850
        // px and both fades finish together.
        set.setDuration(250);
        set.playTogether(
                ObjectAnimator.ofFloat(mPopupAnima, "translationY", 0f, 850f).setDuration(450),
                ObjectAnimator.ofFloat(mPopupAnima, "alpha", 1f, 0f).setDuration(200),
                ObjectAnimator.ofFloat(mView, "alpha", 1f, 0f).setDuration(250)
        );
        return set;
    }

    public interface OnPayTypeClickListener {
        void onClick(int index, String value);
    }


    public Popup_payType_zhangdan(Activity context, OnPayTypeClickListener llstener) {
        super(context);
        mLlstener = llstener;
        setPopupWindowFullScreen(true);
        setBlurBackgroundEnable(true);
    }


    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        KeyBoradUtil.closeKey(getContext());

    }


}
