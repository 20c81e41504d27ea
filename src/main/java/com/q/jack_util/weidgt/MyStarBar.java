package com.q.jack_util.weidgt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.q.jack_util.Helper_Common;

/**
 * 五角星评分条，支持小数显示(部分填充)。设置了 setstarClickListener 后可点击选择星级(1~5)。
 */
public class MyStarBar extends View {
    private static final int COUNT = 5;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStar = new Path();
    private float mStarRating = 0f;
    private onStarClickListener mListener;

    public MyStarBar(Context context) {
        super(context);
    }

    public MyStarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface onStarClickListener {
        void click(float rating);
    }

    public void setstarClickListener(onStarClickListener listener) {
        mListener = listener;
    }

    public float getStarRating() {
        return mStarRating;
    }

    public void setStarRating(float rating) {
        mStarRating = Math.max(0f, Math.min(COUNT, rating));
        invalidate();
    }

    private int gap() {
        return Helper_Common.Companion.dp2px(4f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int star = Helper_Common.Companion.dp2px(14f);
        int width = resolveSize(star * COUNT + gap() * (COUNT - 1) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(star + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private float starSize() {
        float w = (getWidth() - getPaddingLeft() - getPaddingRight() - gap() * (COUNT - 1)) / (float) COUNT;
        return Math.max(0f, Math.min(w, getHeight() - getPaddingTop() - getPaddingBottom()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = starSize();
        if (size <= 0) return;
        buildStar(size);
        for (int i = 0; i < COUNT; i++) {
            float left = getPaddingLeft() + i * (size + gap());
            canvas.save();
            canvas.translate(left, getPaddingTop());
            mPaint.setColor(EMPTY);
            canvas.drawPath(mStar, mPaint);
            float fill = Math.max(0f, Math.min(1f, mStarRating - i));
            if (fill > 0) {
                canvas.clipRect(0, 0, size * fill, size);
                mPaint.setColor(FULL);
                canvas.drawPath(mStar, mPaint);
            }
            canvas.restore();
        }
    }

    private void buildStar(float size) {
        mStar.reset();
        float r = size / 2f, inner = r * 0.4f;
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float radius = i % 2 == 0 ? r : inner;
            float x = r + (float) (radius * Math.cos(angle)), y = r + (float) (radius * Math.sin(angle));
            if (i == 0) mStar.moveTo(x, y);
            else mStar.lineTo(x, y);
        }
        mStar.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mListener == null || !isEnabled()) return super.onTouchEvent(event);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float each = starSize() + gap();
            if (each <= 0) return true;
            int rating = (int) Math.ceil((event.getX() - getPaddingLeft()) / each);
            rating = Math.max(1, Math.min(COUNT, rating));
            if (rating != mStarRating) setStarRating(rating);
            if (action == MotionEvent.ACTION_UP) {
                mListener.click(mStarRating);
                performClick();
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private static final int FULL = Color.parseColor("#FFB400");
    private static final int EMPTY = Color.parseColor("#E0E0E0");
}
