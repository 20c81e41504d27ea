// Stand-in for Fragmentation X SupportFragment: an androidx Fragment on the FragStack fragment stack, with the
// visibility callbacks (onSupportVisible/onSupportInvisible, onLazyInitView once), results between fragments and
// back-press handling.
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragment extends Fragment implements ISupportFragment {
    protected SupportActivity _mActivity;
    private boolean mVisible, mLazyDone;
    private Bundle mSavedState;
    private FragmentAnimator mAnimator;
    private SupportFragment mResultTarget;
    private int mRequestCode, mResultCode = Activity.RESULT_CANCELED;
    private Bundle mResultData;
    private androidx.fragment.app.FragmentManager mFm;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = context instanceof SupportActivity ? (SupportActivity) context : null;
        mFm = getParentFragmentManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedState = savedInstanceState;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // no transition animations here: the enter "animation" ends once the view is in place
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isAdded()) onEnterAnimationEnd(mSavedState);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        setVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) updateVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) updateVisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // popped (not torn down with its activity): the fragment that started it for a result gets it
        SupportFragment target = mResultTarget;
        mResultTarget = null;
        if (target != null && isRemoving() && target.isAdded())
            target.onFragmentResult(mRequestCode, mResultCode, mResultData);
    }

    void updateVisible() {
        Fragment p = getParentFragment();
        setVisible(isResumed() && !isHidden() && getUserVisibleHint()
                && (p == null || (p instanceof SupportFragment ? ((SupportFragment) p).mVisible : p.isVisible())));
    }

    private void setVisible(boolean visible) {
        if (visible == mVisible) return;
        mVisible = visible;
        if (visible) {
            if (!mLazyDone) {
                mLazyDone = true;
                onLazyInitView(mSavedState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        if (isAdded()) for (Fragment c : getChildFragmentManager().getFragments())
            if (c instanceof SupportFragment) ((SupportFragment) c).updateVisible();
    }

    public boolean isSupportVisible() {
        return mVisible;
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    public void onLazyInitView(Bundle savedInstanceState) {
    }

    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    /** @return true when this fragment took the back press; false lets the activity pop (or finish). */
    public boolean onBackPressedSupport() {
        return false;
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    public void setFragmentResult(int resultCode, Bundle bundle) {
        mResultCode = resultCode;
        mResultData = bundle;
    }

    /** Transition animations are not played here; the animator is only a holder. */
    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator();
    }

    public void setFragmentAnimator(FragmentAnimator animator) {
        // The animator is only stored and never applied; the library plays the given animator's
        // animations on later fragment transitions.
        mAnimator = animator;
    }

    public void start(ISupportFragment to) {
        FragStack.start(this, to);
    }

    /** As in the library, the pop and start run after the current message: code after the call still finds this fragment. */
    public void startWithPop(ISupportFragment to) {
        new Handler(Looper.getMainLooper()).post(() -> FragStack.startWithPop(this, to));
    }

    public void startForResult(ISupportFragment to, int requestCode) {
        SupportFragment f = (SupportFragment) to;
        f.mResultTarget = this;
        f.mRequestCode = requestCode;
        start(to);
    }

    public void pop() {
        // called again after this one left the stack (popTo(...) then pop()): pops the stack it was on
        FragStack.pop(isAdded() ? getParentFragmentManager() : mFm);
    }

    public void popTo(Class<?> target, boolean includeTarget) {
        FragStack.popTo(getParentFragmentManager(), target, includeTarget);
    }

    public <T extends ISupportFragment> T findFragment(Class<T> cls) {
        return FragStack.find(getParentFragmentManager(), cls);
    }

    /** The fragment under this one in its container. */
    public ISupportFragment getPreFragment() {
        return FragStack.below(this);
    }

    public void loadRootFragment(int containerId, ISupportFragment to) {
        loadRootFragment(containerId, to, true, false);
    }

    public void loadRootFragment(int containerId, ISupportFragment to, boolean addToBackStack, boolean allowAnimation) {
        // allowAnimation is ignored and no transition plays, while the library uses it to decide
        // whether the root fragment animates in.
        FragStack.loadRoot(getChildFragmentManager(), containerId, to, addToBackStack);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... fragments) {
        FragStack.loadMultiple(getChildFragmentManager(), containerId, showPosition, fragments);
    }

    public void showHideFragment(ISupportFragment show, ISupportFragment hide) {
        FragStack.showHide(getChildFragmentManager(), show, hide);
    }

    public void hideSoftInput() {
        Activity a = getActivity();
        if (a == null) return;
        View v = a.getCurrentFocus() != null ? a.getCurrentFocus() : a.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public void showSoftInput(View view) {
        if (view == null || getActivity() == null) return;
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
