// Stand-in for Fragmentation swipeback SwipeBackActivity: keeps the switch, no edge-swipe gesture.
package me.yokeyword.fragmentation_swipeback;

import me.yokeyword.fragmentation.SupportActivity;

public class SwipeBackActivity extends SupportActivity {
    private boolean mSwipeBackEnable = true;

    public void setSwipeBackEnable(boolean enable) {
        // Only stored here; the library uses this to turn the edge swipe gesture on or off.
        mSwipeBackEnable = enable;
    }
}
