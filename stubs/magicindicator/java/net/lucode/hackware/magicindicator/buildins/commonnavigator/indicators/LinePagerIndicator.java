// Stand-in for MagicIndicator's LinePagerIndicator: a rounded line at the bottom under the current title, sliding
// to the next one as the pager scrolls (MODE_EXACTLY: lineWidth wide; MODE_MATCH_EDGE: as wide as the title).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0, MODE_EXACTLY = 2;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private int mode, position;
    private float lineWidth, lineHeight, offset;
    private List<Integer> colors = Collections.singletonList(0xFF000000);
    private List<Rect> bounds = Collections.emptyList();

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = UIUtil.dip2px(context, 3);
        lineWidth = UIUtil.dip2px(context, 10);
    }

    public int getMode() { return mode; }
    public void setMode(int mode) { this.mode = mode; invalidate(); }
    public float getLineWidth() { return lineWidth; }
    public void setLineWidth(float lineWidth) { this.lineWidth = lineWidth; invalidate(); }
    public float getLineHeight() { return lineHeight; }
    public void setLineHeight(float lineHeight) { this.lineHeight = lineHeight; invalidate(); }

    public void setColors(Integer... colors) {
        if (colors.length > 0) this.colors = Arrays.asList(colors);
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds) { bounds = titleBounds; invalidate(); }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        offset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bounds.isEmpty() || lineHeight <= 0) return;
        Rect a = bounds.get(Math.min(position, bounds.size() - 1)), b = bounds.get(Math.min(position + 1, bounds.size() - 1));
        // The library's MODE_WRAP_CONTENT (1) is missing; any mode other than MODE_EXACTLY draws
        // the full title width.
        float w1 = mode == MODE_EXACTLY ? lineWidth : a.width(), w2 = mode == MODE_EXACTLY ? lineWidth : b.width();
        float l1 = a.exactCenterX() - w1 / 2, l2 = b.exactCenterX() - w2 / 2;
        float left = l1 + (l2 - l1) * offset, right = l1 + w1 + (l2 + w2 - l1 - w1) * offset;
        line.set(left, getHeight() - lineHeight, right, getHeight());
        // Takes the current position's colour with no blend toward the next, while the library
        // fades between the two as the page scrolls.
        paint.setColor(colors.get(position % colors.size()));
        canvas.drawRoundRect(line, lineHeight / 2, lineHeight / 2, paint);
    }
}
