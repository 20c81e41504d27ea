/*
 * Offers two radio options in a bottom sheet and hands the picked value, 1 or 2, to a
 * SimpleIntCallback1 when the confirm button is tapped, then closes itself. It inflates the same
 * popup_bottom_worktype layout and binds the same ids as Popup_Bottom_WorkType, so the two sheets
 * show the same views and behave alike. A tap on the backdrop closes the sheet without reporting
 * anything.
 */
package com.q.common_code.popup.app;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.q.common_code.R;
import com.q.common_code.R2;
import com.q.jack_util.KeyBoradUtil;
import com.q.jack_util.callback.SimpleIntCallback1;

import razerdp.basepopup.BasePopupWindow;

public class Popup_Bottom_goHomeTime extends BasePopupWindow {
    /**
     * Defaults to 1, so confirming without touching a radio reports 1.
     */
    private int mSelectType = 1;

    @BindView(R2.id.rb_worktype1)
    RadioButton mRbWorktype1;
    @BindView(R2.id.rb_worktype2)
    RadioButton mRbWorktype2;
    @BindView(R2.id.bt_ok)
    TextView mBtOk;
    @BindView(R2.id.popup_anima)
    CardView mPopupAnima;
    @BindView(R2.id.ll_pop_bg)
    View bgView;
    private View mView;

    @Override
    public View onCreateContentView() {
        mView = createPopupById(R.layout.popup_bottom_worktype);
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    protected View onCreateAnimateView() {
        return mPopupAnima;
    }


    /**
     * The views bound inside super(context) are used at once to attach the listeners below.
     */
    public Popup_Bottom_goHomeTime(Activity context, SimpleIntCallback1 callback) {
        super(context);
        setBackgroundColor(0);
        setPopupWindowFullScreen(true);


        // The callback runs before dismiss, so it sees the value while the sheet is still showing.
        mBtOk.setOnClickListener(v -> {
            callback.onCallback(mSelectType);
            dismiss();
        });
        // Only click events change the stored value; a radio checked from code does not.
        mRbWorktype1.setOnClickListener(v -> mSelectType = 1);
        mRbWorktype2.setOnClickListener(v -> mSelectType = 2);
        bgView.setOnClickListener(v -> dismiss());
    }


    @Override
    public Animator onCreateShowAnimator() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(mPopupAnima, "translationY", 950f, 0f).setDuration(400),
                ObjectAnimator.ofFloat(bgView, "alpha", 0.2f, 1f).setDuration(500));
        return set;
    }

    @Override
    public Animator onCreateDismissAnimator() {
        AnimatorSet set = new AnimatorSet();
        // The set-wide 300 ms overrides both children, so the backdrop fade runs 300 ms instead of
        // 350.
        set.setDuration(300);
        set.playTogether(
                ObjectAnimator.ofFloat(mPopupAnima, "translationY", 0f, 850f).setDuration(300),
                ObjectAnimator.ofFloat(bgView, "alpha", 1f, 0f).setDuration(350)
        );
        return set;
    }



    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        KeyBoradUtil.closeKey(getContext());
    }
}
