// Stand-in for MagicIndicator's CommonNavigator: a row of the adapter's title views (sharing the width in adjust
// mode, else scrolling sideways) with the adapter's indicator drawn over them, following the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import java.util.ArrayList;
import java.util.List;
import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private static final int MATCH = LayoutParams.MATCH_PARENT, WRAP = LayoutParams.WRAP_CONTENT;
    private boolean adjustMode, skimOver;
    private CommonNavigatorAdapter adapter;
    private LinearLayout titles;
    private IPagerIndicator indicator;
    private HorizontalScrollView scroll;
    private int current, scrolledPosition;
    private float scrolledOffset;

    public CommonNavigator(Context context) { super(context); }

    public boolean isAdjustMode() { return adjustMode; }
    public void setAdjustMode(boolean adjustMode) { this.adjustMode = adjustMode; }
    public boolean isSkimOver() { return skimOver; }
    /**
     * Only stored here; the library's navigator uses it to choose which titles get onEnter and
     * onLeave.
     */
    public void setSkimOver(boolean skimOver) { this.skimOver = skimOver; }
    public CommonNavigatorAdapter getAdapter() { return adapter; }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        if (titles != null) onAttachToMagicIndicator();
    }

    @Override
    public void onAttachToMagicIndicator() {
        removeAllViews();
        Context c = getContext();
        FrameLayout inner = new FrameLayout(c);
        titles = new LinearLayout(c);
        for (int i = 0, n = adapter == null ? 0 : adapter.getCount(); i < n; i++) {
            titles.addView((View) adapter.getTitleView(c, i), adjustMode ? new LinearLayout.LayoutParams(0, MATCH, 1) : new LinearLayout.LayoutParams(WRAP, MATCH));
        }
        inner.addView(titles, new LayoutParams(adjustMode ? MATCH : WRAP, MATCH));
        indicator = adapter == null ? null : adapter.getIndicator(c);
        if (indicator instanceof View) inner.addView((View) indicator, new LayoutParams(MATCH, MATCH));
        if (adjustMode) {
            scroll = null;
            addView(inner, new LayoutParams(MATCH, MATCH));
        } else {
            scroll = new HorizontalScrollView(c);
            scroll.setHorizontalScrollBarEnabled(false);
            scroll.setFillViewport(true);
            scroll.addView(inner, new LayoutParams(WRAP, MATCH));
            addView(scroll, new LayoutParams(MATCH, MATCH));
        }
        onPageSelected(current);
    }

    private IPagerTitleView title(int i) { return (IPagerTitleView) titles.getChildAt(i); }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (titles == null) return;
        if (indicator != null) {
            List<Rect> bounds = new ArrayList<>();
            for (int i = 0; i < titles.getChildCount(); i++) {
                View t = titles.getChildAt(i);
                bounds.add(new Rect(t.getLeft(), t.getTop(), t.getRight(), t.getBottom()));
            }
            indicator.onPositionDataProvide(bounds);
            indicator.onPageScrolled(scrolledPosition, scrolledOffset, 0);
        }
        scrollToCurrent();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (titles == null) return;
        scrolledPosition = position;
        scrolledOffset = positionOffset;
        if (indicator != null) indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        int n = titles.getChildCount();
        if (positionOffset == 0) {
            onPageSelected(current);
        } else if (position + 1 < n) {
            // leftToRight is always true here, while the library passes the real scroll direction.
            title(position).onLeave(position, n, positionOffset, true);
            title(position + 1).onEnter(position + 1, n, positionOffset, true);
        }
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        if (titles == null) return;
        int n = titles.getChildCount();
        for (int i = 0; i < n; i++) {
            if (i == position) title(i).onSelected(i, n);
            else title(i).onDeselected(i, n);
        }
        scrollToCurrent();
    }

    private void scrollToCurrent() {
        View t = titles.getChildAt(current);
        if (scroll != null && t != null) scroll.smoothScrollTo(t.getLeft() + t.getWidth() / 2 - scroll.getWidth() / 2, 0);
    }
}
