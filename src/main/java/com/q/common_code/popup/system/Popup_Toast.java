/*
 * Shows a short message in a full-screen popup with a blurred background, scaling and fading its
 * card in and out. Its views are filled in by Popup_Toast_ViewBinding when onCreateContentView
 * calls ButterKnife.bind, and this has to happen before the constructors set the text.
 * showPopupWindow also closes the soft keyboard. show3seconds shows the popup without that step,
 * blocks dismissal by back press or outside tap, and can dismiss it 3 seconds later, optionally
 * notifying a listener.
 */
package com.q.common_code.popup.system;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.q.common_code.R;
import com.q.jack_util.KeyBoradUtil;
import com.q.jack_util.base.BaseFragment;

import razerdp.basepopup.BasePopupWindow;

public class Popup_Toast extends BasePopupWindow {
    private View mView;

    @BindView(3126)
    View mPopupAnima;
    @BindView(3333)
    TextView tv;

    @Override
    public View onCreateContentView() {
        mView = createPopupById(R.layout.popup_tip);
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    protected View onCreateAnimateView() {
        return mPopupAnima;
    }

    public Popup_Toast(Activity activity, String content) {
        super(activity);
        tv.setText(content);
        setPopupWindowFullScreen(true);
        setBlurBackgroundEnable(true);
    }

    public Popup_Toast(BaseFragment fragment, String content) {
        super(fragment.getActivity());
        mFragment = fragment;
        tv.setText(content);
        setPopupWindowFullScreen(true);
        setBlurBackgroundEnable(true);
    }

    @Override
    public Animator onCreateShowAnimator() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(mPopupAnima, "scaleX", 0.2f, 1f).setDuration(400),
                ObjectAnimator.ofFloat(mPopupAnima, "scaleY", 0.2f, 1f).setDuration(400),
                ObjectAnimator.ofFloat(mView, "alpha", 0.6f, 1f).setDuration(300)
        );
        return set;
    }

    @Override
    public Animator onCreateDismissAnimator() {
        AnimatorSet set = new AnimatorSet();
        set.setDuration(250);
        set.playTogether(
                ObjectAnimator.ofFloat(mPopupAnima, "scaleX", 1, 0.5f).setDuration(250),
                ObjectAnimator.ofFloat(mPopupAnima, "scaleY", 1, 0.5f).setDuration(250),
                ObjectAnimator.ofFloat(mView, "alpha", 1, 0f).setDuration(250)
        );
        return set;
    }

    private BaseFragment mFragment;

    @Override public void showPopupWindow() {
        super.showPopupWindow();
        KeyBoradUtil.closeKey(getContext());
    }

    /**
     * Calls super.showPopupWindow directly, so unlike the showPopupWindow override it leaves the
     * keyboard as it is.
     */
    public Popup_Toast show3seconds(boolean isDismissAfter) {
        super.showPopupWindow();
        setBackPressEnable(false);
        setOutSideDismiss(false);
        if (mView != null) {
            mView.setOnClickListener(null);
        }
        if (isDismissAfter) {
            Popup_Toast dialog = this;
            // new Handler() uses the calling thread's looper, so this needs a thread that has one,
            // normally the main thread; the null check skips the dismiss once the binding has
            // cleared mPopupAnima.
            new Handler().postDelayed(() -> {
                if (mPopupAnima != null) {
                    dialog.dismiss();
                }
            }, 3000);
        }
        return this;
    }

    public Popup_Toast show3seconds(boolean isDismissAfter, OnDismissListener listener) {
        super.showPopupWindow();
        setBackPressEnable(false);
        setOutSideDismiss(false);
        if (mView != null) {
            mView.setOnClickListener(null);
        }
        if (isDismissAfter) {
            Popup_Toast dialog = this;
            new Handler().postDelayed(() -> {
                if (mPopupAnima != null) {
                    dialog.dismiss();
                }
                // The listener runs after 3000 ms even when mPopupAnima is null and no dismiss
                // happened; with isDismissAfter false, this method never calls it.
                if (listener != null) {
                    listener.onDismiss();
                }
            }, 3000);
        }
        return this;
    }
}
