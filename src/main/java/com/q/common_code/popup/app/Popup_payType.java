/*
 * A full-screen bottom popup with a blurred background lets the user pick one of three transaction
 * types and reports the choice through OnPayTypeClickListener. onCreateContentView inflates the
 * layout and binds mPopupAnima through ButterKnife. Both animators then slide and fade that view
 * and the root mView, so the content must be created before any animator is built. Every bound
 * click ends in dismiss(), whether or not a type was chosen.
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

public class Popup_payType extends BasePopupWindow {
    private View mView;
    private OnPayTypeClickListener mLlstener;
    @BindView(R2.id.popup_anima)
    LinearLayout mPopupAnima;

    int mType = 0;


    @Override
    public View onCreateContentView() {
        mView = createPopupById(R.layout.popup_paytype);
        // Binding fills mPopupAnima here, and the show, dismiss and animate-view methods all read
        // it, so they would get null if this step were skipped.
        ButterKnife.bind(this, mView);

        return mView;
    }


    /**
     * tv_2button_left_click matches no branch, so it only closes the popup. A tap on
     * rb_pop_paytype2, for example, reports index 1 with its label and then dismisses.
     */
    @OnClick({R2.id.rb_pop_paytype1, R2.id.rb_pop_paytype2, R2.id.rb_pop_paytype3, R2.id.tv_2button_left_click})
    public void onViewClicked(View v) {
        if (v.getId() == R.id.rb_pop_paytype1) {
            if (mLlstener != null) mLlstener.onClick(0, "全部交易类型");
        } else if (v.getId() == R.id.rb_pop_paytype2) {
            if (mLlstener != null) mLlstener.onClick(1, "收支");
        } else if (v.getId() == R.id.rb_pop_paytype3) {
            if (mLlstener != null) mLlstener.onClick(2, "提现");
        }
        dismiss();
    }


    @Override
    public Animator onCreateShowAnimator() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(mPopupAnima, "translationY", 450f, 0f).setDuration(450),
                ObjectAnimator.ofFloat(mPopupAnima, "alpha", 0.7f, 1f).setDuration(400),
                ObjectAnimator.ofFloat(mView, "alpha", 0.6f, 1f).setDuration(300)
        );
        return set;
    }


    @Override
    protected View onCreateAnimateView() {
        return mPopupAnima;
    }


    @Override
    public Animator onCreateDismissAnimator() {
        AnimatorSet set = new AnimatorSet();
        // A duration set on an AnimatorSet is applied to each child animation, so all three run
        // for 250 ms.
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


    public Popup_payType(Activity context, OnPayTypeClickListener llstener) {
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
