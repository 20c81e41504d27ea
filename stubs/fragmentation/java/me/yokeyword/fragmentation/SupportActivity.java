// Stand-in for Fragmentation X SupportActivity: an AppCompatActivity holding the root of the FragStack fragment
// stack; back goes to the visible fragments first, then pops the stack, then finishes.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivity extends AppCompatActivity {
    public void loadRootFragment(int containerId, ISupportFragment to) {
        loadRootFragment(containerId, to, true, false);
    }

    /**
     * allowAnimation is ignored, so the root never animates in; in Fragmentation, true lets the
     * root play its enter animation.
     */
    public void loadRootFragment(int containerId, ISupportFragment to, boolean addToBackStack, boolean allowAnimation) {
        FragStack.loadRoot(getSupportFragmentManager(), containerId, to, addToBackStack);
    }

    /** Starts {@code to} over the top fragment. */
    public void start(ISupportFragment to) {
        ISupportFragment top = getTopFragment();
        if (top != null) FragStack.start((Fragment) top, to);
    }

    public void popTo(Class<?> target, boolean includeTarget) {
        FragStack.popTo(getSupportFragmentManager(), target, includeTarget);
    }

    public <T extends ISupportFragment> T findFragment(Class<T> cls) {
        return FragStack.find(getSupportFragmentManager(), cls);
    }

    public ISupportFragment getTopFragment() {
        return FragStack.top(getSupportFragmentManager(), 0);
    }

    /** Transition animations are not played here; the animator is only a holder. */
    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator();
    }

    @Override
    public void onBackPressed() {
        if (!FragStack.dispatchBack(getSupportFragmentManager())) onBackPressedSupport();
    }

    /** Pops the top fragment, or finishes when only the root is left. */
    public void onBackPressedSupport() {
        if (FragStack.canPop(getSupportFragmentManager())) FragStack.pop(getSupportFragmentManager());
        else ActivityCompat.finishAfterTransition(this);
    }
}
