/*
 * Shows a full-screen confirmation popup with a blurred background, a title, a message and left
 * and right text buttons, all bound through Popup_TwoButton_ViewBinding during
 * onCreateContentView. On show, its card scales up from 0.8 while the content fades in; on
 * dismiss, the card shrinks and fades. The binding routes clicks on both buttons to onViewClicked,
 * and callers reach the buttons through the getters. showPopupWindow closes the soft keyboard, and
 * setOutSideTouchable also decides whether tapping the background view dismisses the popup.
 */
package com.q.common_code.popup.system;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.q.common_code.R;
import com.q.jack_util.KeyBoradUtil;

import razerdp.basepopup.BasePopupWindow;

public class Popup_TwoButton extends BasePopupWindow {
    private View mView;
    @BindView(3278)
    TextView mTv2buttonTitle;
    @BindView(3277)
    TextView mTv2buttonText;

    @BindView(3275)
    TextView mTv2buttonLeftClick;

    @BindView(3276)
    TextView mTv2buttonRightClick;

    @OnClick({3275, 3276})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case 3275:
                break;
            case 3276:
                break;
        }
    }

    @BindView(3126)
    CardView mPopupAnima;
    @BindView(3127)
    View mBg;

    @Override
    public View onCreateContentView() {
        mView = createPopupById(R.layout.popup_twobutton);
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    protected View onCreateAnimateView() {
        return mPopupAnima;
    }

    /**
     * Setting a listener on the returned view replaces the debounced one that forwards clicks to
     * onViewClicked.
     */
    public TextView getTv2buttonLeftClick() {
        return mTv2buttonLeftClick;
    }

    public TextView getTv2buttonRightClick() {
        return mTv2buttonRightClick;
    }

    public boolean mIsExitAnimation = true;

    @Override
    public Animator onCreateShowAnimator() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(mPopupAnima, "scaleX", 0.8f, 1f).setDuration(200),
                ObjectAnimator.ofFloat(mPopupAnima, "scaleY", 0.8f, 1f).setDuration(200),
                ObjectAnimator.ofFloat(mView, "alpha", 0.6f, 1f).setDuration(150)
        );
        return set;
    }

    @Override
    public Animator onCreateDismissAnimator() {
        AnimatorSet set = new AnimatorSet();
        set.setDuration(200);
        set.playTogether(
                ObjectAnimator.ofFloat(mPopupAnima, "scaleX", 1, 0.8f).setDuration(200),
                ObjectAnimator.ofFloat(mPopupAnima, "scaleY", 1, 0.8f).setDuration(200),
                ObjectAnimator.ofFloat(mView, "alpha", 1, 0f).setDuration(250)
        );
        return set;
    }

    /**
     * The text views can be set right after super(activity) because the content view has already
     * been bound by then.
     */
    public Popup_TwoButton(Activity activity, String title, String content, String cancel, String compelete) {
        super(activity);
        mTv2buttonTitle.setText(title);
        mTv2buttonText.setText(content);
        mTv2buttonLeftClick.setText(cancel);
        mTv2buttonRightClick.setText(compelete);

        setPopupWindowFullScreen(true);
        setBlurBackgroundEnable(true);
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        KeyBoradUtil.closeKey(getContext());
    }

    @Override
    public BasePopupWindow setOutSideTouchable(boolean outSideTouchable) {
        Popup_TwoButton dialog = this;
        mBg.setOnClickListener(v -> {
            if (outSideTouchable)
                dialog.dismiss();
        });
        return super.setOutSideTouchable(outSideTouchable);
    }

    /**
     * GONE also gives up the button's space in the layout, not just its visibility.
     */
    public void hideLeftButton() {
        if (mTv2buttonLeftClick != null) mTv2buttonLeftClick.setVisibility(View.GONE);
    }
}
