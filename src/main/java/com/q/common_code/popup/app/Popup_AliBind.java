/*
 * Shows a full-screen dialog over a blurred background, with a title, a body text and two text
 * buttons whose four strings come from the constructor. ButterKnife finds the views inside
 * onCreateContentView. The card scales in and out while the whole content fades, and the soft
 * keyboard is closed each time the dialog is shown. Callers reach the two buttons through the
 * getters to attach their own click handling, or call hideLeftButton to drop the left one.
 */
package com.q.common_code.popup.app;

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
import com.q.common_code.R2;
import com.q.jack_util.KeyBoradUtil;

import razerdp.basepopup.BasePopupWindow;

public class Popup_AliBind extends BasePopupWindow {

    @BindView(R2.id.tv_2button_title)
    TextView mTv2buttonTitle;
    @BindView(R2.id.tv_2button_text)
    TextView mTv2buttonText;

    @BindView(R2.id.tv_2button_left_click)
    TextView mTv2buttonLeftClick;
    @BindView(R2.id.tv_2button_right_click)
    TextView mTv2buttonRightClick;
    @BindView(R2.id.popup_anima)
    CardView mPopupAnima;
    private View mView;
    public boolean mIsExitAnimation = true;


    /**
     * Returns the bound left button so callers can set listeners on it. It is null until the
     * content view is bound, and null again after the binding's unbind.
     */
    public TextView getTv2buttonLeftClick() {
        return mTv2buttonLeftClick;
    }

    public TextView getTv2buttonRightClick() {
        return mTv2buttonRightClick;
    }

    /**
     * The text views are written straight after super(context), so this relies on the base
     * constructor having already run onCreateContentView and bound them; otherwise these calls
     * would hit null fields.
     */
    public Popup_AliBind(Activity context, String title, String text, String leftButton, String rightButton) {
        super(context);
        mTv2buttonTitle.setText(title);
        mTv2buttonText.setText(text);
        mTv2buttonLeftClick.setText(leftButton);
        mTv2buttonRightClick.setText(rightButton);
        setPopupWindowFullScreen(true);
        setBlurBackgroundEnable(true);
    }

    @Override
    public View onCreateContentView() {
        mView = createPopupById(R.layout.popup_bind_ali);
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    protected View onCreateAnimateView() {
        return mPopupAnima;
    }


    @Override
    public Animator onCreateShowAnimator() {
        AnimatorSet set = new AnimatorSet();
        // The card grows from 80% to full size in 200 ms while the content's alpha rises from 0.6
        // to 1 in 150 ms, all started together.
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
        // An AnimatorSet duration applies to every child, so the 250 ms alpha fade also runs for
        // 200 ms, ending with the shrink.
        set.setDuration(200);
        set.playTogether(
                ObjectAnimator.ofFloat(mPopupAnima, "scaleX", 1f, 0.8f).setDuration(200),
                ObjectAnimator.ofFloat(mPopupAnima, "scaleY", 1f, 0.8f).setDuration(200),
                ObjectAnimator.ofFloat(mView, "alpha", 1f, 0f).setDuration(250)
        );
        return set;
    }


    @OnClick({R2.id.tv_2button_left_click, R2.id.tv_2button_right_click})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.tv_2button_left_click) {

        } else if (i == R.id.tv_2button_right_click) {

        }
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        // Runs after the show call, so a keyboard left open by the screen underneath is closed
        // once the dialog is up.
        KeyBoradUtil.closeKey(getContext());
    }

    /**
     * The null check makes this a no-op when the button is not bound. GONE, unlike INVISIBLE, also
     * frees the space the button took in the layout.
     */
    public void hideLeftButton() {
        if (mTv2buttonLeftClick != null) {
            mTv2buttonLeftClick.setVisibility(View.GONE);
        }
    }
}
