// Stand-in for WheelView (com.contrarywind:wheelview): a vertical wheel that draws its adapter's items and
// scrolls, flings and snaps to one item with touch; the item in the middle is the current item.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.interfaces.IPickerViewData;

public class WheelView extends View {
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private static final int VISIBLE_ITEMS = 7;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final int touchSlop, minFling;
    private VelocityTracker velocity;
    private WheelAdapter<?> adapter;
    private OnItemSelectedListener listener;
    private String label = "";
    private int selected, colorCenter = 0xFF2A2A2A, colorOut = 0xFFA8A8A8, colorDivider = 0xFFD5D5D5;
    private float textSize, lineSpacing = 1.6f;
    /** scroll position in px: item i sits in the middle when offset == i * itemHeight() */
    private float offset, lastY, downY;
    private boolean snapping;
    private final Runnable step = this::step;

    public WheelView(Context context) { this(context, null); }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFling = vc.getScaledMinimumFlingVelocity();
        textSize = 18 * getResources().getDisplayMetrics().scaledDensity;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        setCurrentItem(selected);
        requestLayout();
    }

    public WheelAdapter<?> getAdapter() { return adapter; }

    public void setOnItemSelectedListener(OnItemSelectedListener l) { listener = l; }

    /** Moves without firing the listener; clamped to the adapter's range. */
    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        snapping = false;
        selected = Math.max(0, Math.min(index, count() - 1));
        offset = selected * itemHeight();
        invalidate();
    }

    public int getCurrentItem() { return selected; }

    public void setTextSize(float sp) {
        textSize = sp * getResources().getDisplayMetrics().scaledDensity;
        setCurrentItem(selected);
        requestLayout();
    }

    public void setLineSpacingMultiplier(float m) { lineSpacing = m; setCurrentItem(selected); requestLayout(); }
    public void setTextColorCenter(int c) { colorCenter = c; invalidate(); }
    public void setTextColorOut(int c) { colorOut = c; invalidate(); }
    public void setDividerColor(int c) { colorDivider = c; invalidate(); }
    public void setLabel(String label) { this.label = label == null ? "" : label; invalidate(); }

    private int count() { return adapter == null ? 0 : adapter.getItemsCount(); }

    private int itemHeight() { return Math.max(1, Math.round(textSize * lineSpacing)); }

    private String text(int i) {
        Object o = adapter.getItem(i);
        return (o instanceof IPickerViewData ? ((IPickerViewData) o).getPickerViewText() : String.valueOf(o)) + label;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), resolveSize(itemHeight() * VISIBLE_ITEMS, heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Every item is drawn flat and upright here, while the library's WheelView bends the items
        // as if round a drum.
        float ih = itemHeight(), cy = getHeight() / 2f, cx = getWidth() / 2f;
        int n = count();
        for (int i = Math.max(0, (int) Math.floor((offset - cy) / ih)); i < n && i <= Math.ceil((offset + cy) / ih); i++) {
            float y = cy + i * ih - offset;
            String s = text(i);
            paint.setTextSize(textSize);
            float w = paint.measureText(s);
            if (w > getWidth() && w > 0) paint.setTextSize(textSize * getWidth() / w);
            paint.setColor(Math.abs(y - cy) < ih / 2 ? colorCenter : colorOut);
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(s, cx, y - (fm.ascent + fm.descent) / 2, paint);
        }
        paint.setColor(colorDivider);
        canvas.drawLine(0, cy - ih / 2, getWidth(), cy - ih / 2, paint);
        canvas.drawLine(0, cy + ih / 2, getWidth(), cy + ih / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int ih = itemHeight(), max = Math.max(0, count() - 1) * ih;
        if (velocity == null) velocity = VelocityTracker.obtain();
        velocity.addMovement(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                snapping = false;
                lastY = downY = e.getY();
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Scrolling stops half an item past either end, so this wheel never wraps round,
                // unlike the library's WheelView, which loops when set cyclic.
                offset = Math.max(-ih / 2f, Math.min(max + ih / 2f, offset + lastY - e.getY()));
                lastY = e.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocity.computeCurrentVelocity(1000);
                float vy = velocity.getYVelocity();
                velocity.recycle();
                velocity = null;
                if (Math.abs(e.getY() - downY) < touchSlop) {
                    // a tap moves the tapped item to the middle
                    snapTo(Math.round((offset + e.getY() - getHeight() / 2f) / ih));
                } else if (Math.abs(vy) > minFling && e.getActionMasked() == MotionEvent.ACTION_UP) {
                    scroller.fling(0, Math.round(offset), 0, Math.round(-vy), 0, 0, 0, max);
                    postOnAnimation(step);
                } else {
                    snapTo(Math.round(offset / ih));
                }
                break;
        }
        return true;
    }

    private void snapTo(int index) {
        int target = Math.max(0, Math.min(index, count() - 1)) * itemHeight();
        snapping = true;
        if (Math.round(offset) == target) {
            settle();
            return;
        }
        scroller.startScroll(0, Math.round(offset), 0, target - Math.round(offset), 250);
        postOnAnimation(step);
    }

    private void settle() {
        snapping = false;
        int i = Math.max(0, Math.min(Math.round(offset / itemHeight()), count() - 1));
        offset = i * itemHeight();
        invalidate();
        if (i != selected) {
            selected = i;
            if (listener != null) listener.onItemSelected(i);
        }
    }

    /** One frame of a fling or snap; a finished fling snaps, a finished snap settles. */
    private void step() {
        if (!scroller.computeScrollOffset()) return;
        offset = scroller.getCurrY();
        invalidate();
        if (!scroller.isFinished()) {
            postOnAnimation(step);
        } else if (snapping) {
            settle();
        } else {
            snapTo(Math.round(offset / itemHeight()));
        }
    }
}
