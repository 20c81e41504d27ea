// Stand-in for BasePopup 2.x (razerdp.basepopup.BasePopupWindow): the content view is made in the constructor by
// onCreateContentView(); a real android.widget.PopupWindow shows it over the activity's decor view (centred on a
// full-window background, or below an anchor), running the show/dismiss animators the subclass gives.
package razerdp.basepopup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow implements PopupWindow.OnDismissListener {
    private final Activity mContext;
    private final View mContentView;
    private final FrameLayout mRoot;
    private final PopupWindow mPopup;
    private View mAnimateView;
    private boolean mAutoGravity, mAnimateViewMade, mOutSideDismiss = true, mDismissing;
    private EditText mAutoShowInput;
    private OnDismissListener mOnDismissListener;

    public BasePopupWindow(Context context) {
        mContext = activityOf(context);
        mContentView = onCreateContentView();
        mRoot = new FrameLayout(mContext);
        mRoot.setBackgroundColor(0x8f000000);
        if (mContentView != null) {
            ViewGroup.LayoutParams own = mContentView.getLayoutParams();
            FrameLayout.LayoutParams lp = own instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) own
                    : own != null ? new FrameLayout.LayoutParams(own) : new FrameLayout.LayoutParams(-2, -2);
            mAutoGravity = lp.gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY;
            mRoot.addView(mContentView, lp);
        }
        // a tap on the background around the content closes the popup
        mRoot.setOnTouchListener((v, e) -> {
            View c = mContentView;
            if (e.getAction() == MotionEvent.ACTION_UP && mOutSideDismiss && (c == null || e.getX() < c.getLeft()
                    || e.getX() >= c.getRight() || e.getY() < c.getTop() || e.getY() >= c.getBottom())) dismiss();
            return true;
        });
        mPopup = new PopupWindow(mRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopup.setBackgroundDrawable(new ColorDrawable(0));
        mPopup.setOnDismissListener(this);
    }

    private static Activity activityOf(Context c) {
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return (Activity) c;
    }

    public abstract View onCreateContentView();

    protected View onCreateAnimateView() {
        return mContentView;
    }

    protected Animator onCreateShowAnimator() {
        return null;
    }

    protected Animator onCreateDismissAnimator() {
        return null;
    }

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false);
    }

    public View findViewById(int id) {
        return mContentView == null ? null : mContentView.findViewById(id);
    }

    public Activity getContext() {
        return mContext;
    }

    private void animateView() {
        if (!mAnimateViewMade) {
            mAnimateViewMade = true;
            mAnimateView = onCreateAnimateView();
        }
    }

    /** Shows the content centred over the whole window. */
    public void showPopupWindow() {
        show(null);
    }

    /** Shows the content below the anchor view. */
    public void showPopupWindow(View anchorView) {
        show(anchorView);
    }

    private void show(View anchor) {
        if (isShowing() || mContext.isFinishing()) return;
        View decor = mContext.getWindow().getDecorView();
        if (decor.getWindowToken() == null) {
            decor.post(() -> show(anchor));
            return;
        }
        animateView();
        mDismissing = false;
        if (mAutoGravity) ((FrameLayout.LayoutParams) mContentView.getLayoutParams()).gravity =
                anchor != null ? Gravity.TOP | Gravity.CENTER_HORIZONTAL : Gravity.CENTER;
        if (anchor != null) {
            // from below the anchor to the bottom of the window
            int[] at = new int[2];
            anchor.getLocationInWindow(at);
            int h = decor.getHeight() - at[1] - anchor.getHeight();
            mPopup.setHeight(h > 0 ? h : ViewGroup.LayoutParams.MATCH_PARENT);
            mPopup.showAsDropDown(anchor);
        } else {
            mPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopup.showAtLocation(decor, Gravity.CENTER, 0, 0);
        }
        Animator a = onCreateShowAnimator();
        if (a != null) a.start();
        if (mAutoShowInput != null) {
            mAutoShowInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.showSoftInput(mAutoShowInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public boolean isShowing() {
        return mPopup.isShowing();
    }

    /** Runs the dismiss animator (if any), then closes. */
    public void dismiss() {
        if (!isShowing() || mDismissing) return;
        if (mOnDismissListener != null && !mOnDismissListener.onBeforeDismiss()) return;
        Animator a = onCreateDismissAnimator();
        if (a == null) {
            mPopup.dismiss();
            return;
        }
        mDismissing = true;
        if (mOnDismissListener != null) mOnDismissListener.onDismissAnimationStart();
        a.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (isShowing()) mPopup.dismiss();
            }
        });
        a.start();
    }

    public void dismissWithOutAnimate() {
        if (isShowing()) mPopup.dismiss();
    }

    @Override
    public void onDismiss() {
        mDismissing = false;
        if (mOnDismissListener != null) mOnDismissListener.onDismiss();
    }

    public BasePopupWindow setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
        return this;
    }

    /** true: over the status bar as well. */
    public BasePopupWindow setPopupWindowFullScreen(boolean fullScreen) {
        mPopup.setClippingEnabled(!fullScreen);
        return this;
    }

    /**
     * The argument is ignored and the background behind the popup is never blurred in this stub,
     * unlike BasePopup, where true blurs what lies under the popup; only the plain background
     * colour set in the constructor or by setBackgroundColor is shown.
     */
    public BasePopupWindow setBlurBackgroundEnable(boolean enable) {
        return this;
    }

    public BasePopupWindow setBackgroundColor(int color) {
        mRoot.setBackgroundColor(color);
        return this;
    }

    /** true: touches outside the content pass through to the views underneath. */
    public BasePopupWindow setOutSideTouchable(boolean touchable) {
        mPopup.setOutsideTouchable(touchable);
        return this;
    }

    public BasePopupWindow setOutSideDismiss(boolean dismiss) {
        mOutSideDismiss = dismiss;
        return this;
    }

    /** false: the back key no longer closes the popup (the popup then does not take focus). */
    public BasePopupWindow setBackPressEnable(boolean enable) {
        mPopup.setFocusable(enable);
        if (isShowing()) mPopup.update();
        return this;
    }

    public BasePopupWindow setAdjustInputMethod(boolean adjust) {
        mPopup.setSoftInputMode(adjust ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        return this;
    }

    public BasePopupWindow setAutoShowInputMethod(EditText editText, boolean show) {
        mAutoShowInput = show ? editText : null;
        return this;
    }

    public abstract static class OnDismissListener implements PopupWindow.OnDismissListener {
        /** false keeps the popup open. */
        public boolean onBeforeDismiss() {
            return true;
        }

        public void onDismissAnimationStart() {
        }
    }
}
