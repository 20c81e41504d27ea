/*
 * Shows an input dialog with a title, a clearing edit field and cancel and complete buttons, and
 * reports the button (0 or 1) and the typed text to an InputListener before dismissing. Alongside
 * the popup it places a translucent black view over the whole activity window. showPopupWindow
 * adds that view and fades it in, and onDismiss fades it out and removes it. mRootFadeOut links
 * the two calls, so reopening quickly ends the pending fade first. Setters change the input type,
 * the length limit, the button colors and whether empty input may be confirmed.
 */
package com.q.common_code.popup.system;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.q.common_code.R;
import com.q.jack_util.ToastUtil;
import com.q.jack_util.XiaoshudianUtil;
import com.q.jack_util.weidgt.ClearEditText;

import razerdp.basepopup.BasePopupWindow;

@Deprecated
public class Popup_Input extends BasePopupWindow implements View.OnClickListener {
    private View mView;
    private View mAnimView;
    private Button mCancelButton;
    private Button mCompeleteButton;
    private ClearEditText mInputEdittext;

    /**
     * When true, the complete button refuses empty text; cancel has no such check.
     */
    private boolean mIsCheckNull = false;
    private final TextView mTitle;
    private View mRootView;
    /**
     * The latest dismiss fade of mRootView, kept so showPopupWindow can end it if it is still
     * running.
     */
    private ObjectAnimator mRootFadeOut;

    private Activity mActivity;

    public interface InputListener {
        void clickNum(int position, String inputContent);
    }

    private InputListener mListener;

    /**
     * The views looked up below come from the content view built by onCreateContentView, so they
     * can only be read after super(activity).
     */
    public Popup_Input(Activity activity, String title, String contentHint, String cancel, String compelete, InputListener l) {
        super(activity);

        // A full-window view filled with 0xaa-alpha black; it is later attached to the activity's
        // decor view as the dim layer behind the popup.
        if (mRootView == null) {
            mRootView = new View(getContext());
            mRootView.setBackgroundColor(0xaa000000);
            mRootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        mListener = l;
        mActivity = activity;
        mCancelButton = (Button)findViewById(R.id.btn_input_cancel);
        mCompeleteButton = (Button)findViewById(R.id.btn_input_Compelete);
        mInputEdittext = (ClearEditText)findViewById(R.id.ed_input);
        mTitle = (TextView)findViewById(R.id.tv_input_title);

        mTitle.setText(title);
        mCancelButton.setText(cancel);
        mCompeleteButton.setText(compelete);
        mInputEdittext.setHint(contentHint);

        // The popup's own background is made transparent because mRootView does the dimming; the
        // keyboard opens for the edit field on show, and the window adjusts to it.
        setPopupWindowFullScreen(false);
        setAutoShowInputMethod(mInputEdittext, true);
        setAdjustInputMethod(true);
        setBackgroundColor(0);
        bindEvent();
    }

    @Override
    public View onCreateContentView() {
        mView = createPopupById(R.layout.popup_input);
        ButterKnife.bind(this,mView);
        return mView;
    }

    @Override
    protected View onCreateAnimateView() {
        // The show and dismiss animators run on this inner view, not on the whole content view.
        mAnimView = findViewById(R.id.popup_anima);
        return mAnimView;
    }

    @Override
    public Animator onCreateShowAnimator() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(mAnimView, "scaleX", 0.8f, 1f).setDuration(200),
                ObjectAnimator.ofFloat(mAnimView, "scaleY", 0.8f, 1f).setDuration(200)
        );
        return set;
    }

    @Override
    public Animator onCreateDismissAnimator() {
        AnimatorSet set = new AnimatorSet();
        set.setDuration(250);
        set.playTogether(
                ObjectAnimator.ofFloat(mAnimView, "alpha", 1, 0f).setDuration(250)
        );
        return set;
    }

    @Override
    public void onDismiss() {
        // Fades the dim layer out over 400 ms and removes it from the decor view only when the
        // fade ends, or at once when the popup shows again before that.
        ObjectAnimator animator = mRootFadeOut = ObjectAnimator.ofFloat(mRootView, "alpha", 1f, 0f).setDuration(400);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                ((ViewGroup) mActivity.getWindow()
                        .getDecorView()).removeView(mRootView);
            }
        });
        animator.start();
        super.onDismiss();
    }

    private void bindEvent() {
        mCancelButton.setOnClickListener(this);
        mCompeleteButton.setOnClickListener(this);
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        //显示其余界面 背景色等
        if (mRootFadeOut != null && mRootFadeOut.isStarted()) mRootFadeOut.end();
        // Fades the dim layer in from 0.4 to full alpha over 450 ms, on top of the popup's own
        // scale-in.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mRootView, "alpha", 0.4f, 1f).setDuration(450);
        animator.start();
        // Shown while already open, the dim layer is in place already.
        if (mRootView.getParent() == null) ((ViewGroup) mActivity.getWindow()
                .getDecorView()).addView(mRootView);
        if(mInputEdittext.length()>0){
            mInputEdittext.setSelection(mInputEdittext.length());
            mInputEdittext.requestFocus();
        }
    }

    public ClearEditText getmInputEdittext() {
        return mInputEdittext;
    }

    @Override
    public void onClick(View view) {
        // Cancel reports 0 together with whatever text is in the field, even when it is empty.
        if (view.getId() == R.id.btn_input_cancel) {
            mListener.clickNum(0, mInputEdittext.getText().toString());
            dismiss();
        } else if (view.getId() == R.id.btn_input_Compelete) {
            // With mIsCheckNull set, empty input shows a short toast and leaves the popup open
            // without calling the listener.
            if (mIsCheckNull && mInputEdittext.getText().toString().length()==0) {
                ToastUtil.Short("您还未输入内容");
                return;
            }
            mListener.clickNum(1, mInputEdittext.getText().toString());
            dismiss();
        }
    }

    /**
     * Switches to digit input capped at i characters; the new filter array replaces any filters
     * set earlier, including those set by the other setters.
     */
    public void setInputIsNumber(int i) {
        if (mInputEdittext != null) {
            mInputEdittext.setInputType(InputType.TYPE_CLASS_NUMBER);
            mInputEdittext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(i)});
        }
    }

    public void setInputText(int i) {
        if (mInputEdittext != null) {
            mInputEdittext.setInputType(InputType.TYPE_CLASS_TEXT);
            mInputEdittext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(i)});
        }
    }

    public void setInputIsDecimal(int i,int d) {
        if (mInputEdittext != null) {
            XiaoshudianUtil.INSTANCE.setOne(mInputEdittext,i,d);
        }
    }

    /**
     * left and right are color resource ids, resolved through ContextCompat for the cancel and
     * complete buttons respectively.
     */
    public void setButtonColor(int left, int right) {
        if (mCancelButton == null)
            return;
        mCancelButton.setTextColor(ContextCompat.getColor(getContext(), left));
        mCompeleteButton.setTextColor(ContextCompat.getColor(getContext(), right));
    }
    public void setIsCheckNull(boolean isCheckNull) {
        this.mIsCheckNull = isCheckNull;
    }
}
