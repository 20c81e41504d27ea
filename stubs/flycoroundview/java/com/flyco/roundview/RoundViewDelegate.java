// Stand-in for FlycoRoundView's RoundViewDelegate: gives its view a rounded GradientDrawable background
// (fill, corner radius, stroke; another fill while pressed) from the rv_* attributes and the setters.
package com.flyco.roundview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import com.jack.ma.decorate.R;

public class RoundViewDelegate {
    private final View view;
    private final int backgroundPressColor, strokeColor, cornerRadius, strokeWidth;
    private final boolean radiusHalfHeight;
    private int backgroundColor;

    public RoundViewDelegate(View view, Context context, AttributeSet attrs) {
        this.view = view;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundView);
        backgroundColor = a.getColor(R.styleable.RoundView_rv_backgroundColor, 0);
        backgroundPressColor = a.getColor(R.styleable.RoundView_rv_backgroundPressColor, Integer.MAX_VALUE);
        cornerRadius = a.getDimensionPixelSize(R.styleable.RoundView_rv_cornerRadius, 0);
        strokeWidth = a.getDimensionPixelSize(R.styleable.RoundView_rv_strokeWidth, 0);
        strokeColor = a.getColor(R.styleable.RoundView_rv_strokeColor, 0);
        radiusHalfHeight = a.getBoolean(R.styleable.RoundView_rv_isRadiusHalfHeight, false);
        a.recycle();
    }

    public void setBackgroundColor(int color) { backgroundColor = color; setBgSelector(); }

    private GradientDrawable shape(int fill) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(fill);
        d.setCornerRadius(radiusHalfHeight ? view.getHeight() / 2f : cornerRadius);
        d.setStroke(strokeWidth, strokeColor);
        return d;
    }

    /**
     * Only the fill changes while the view is pressed. FlycoRoundView's delegate can also switch
     * the text colour on press and can draw a ripple.
     */
    public void setBgSelector() {
        if (backgroundPressColor == Integer.MAX_VALUE) {
            view.setBackground(shape(backgroundColor));
            return;
        }
        StateListDrawable s = new StateListDrawable();
        s.addState(new int[]{android.R.attr.state_pressed}, shape(backgroundPressColor));
        s.addState(new int[]{}, shape(backgroundColor));
        view.setBackground(s);
    }
}
