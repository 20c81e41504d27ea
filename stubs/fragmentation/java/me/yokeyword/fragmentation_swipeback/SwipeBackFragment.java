// Stand-in for Fragmentation swipeback SwipeBackFragment: no edge-swipe gesture, the view is used as it is.
package me.yokeyword.fragmentation_swipeback;

import android.view.View;

import me.yokeyword.fragmentation.SupportFragment;

public class SwipeBackFragment extends SupportFragment {
    public View attachToSwipeBack(View view) {
        // Returned unwrapped; the library wraps it in a SwipeBackLayout.
        return view;
    }
}
