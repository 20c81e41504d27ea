package com.q.jack_util.weidgt.autoFlow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.q.jack_util.Helper_Common;

/**
 * 流式布局：子View从左到右排，排不下换行。
 * setAdapter 依次加入适配器的子View；每个子View的 tag 是它当前的位置(删除后重排)；
 * 点击子View切换其选中状态(isSelected)，再回调 OnItemClickListener。
 * T 只标明数据类型；适配器参数不限定类型，所以 AutoFlowLayout_radio<*> 也能设置适配器。
 */
public class AutoFlowLayout_radio<T> extends ViewGroup {
    private FlowAdapter<?> mAdapter;
    private OnItemClickListener mListener;
    private final int mSpace = Helper_Common.Companion.dp2px(10f);

    public AutoFlowLayout_radio(Context context) {
        super(context);
    }

    public AutoFlowLayout_radio(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public FlowAdapter<?> getAdapter() {
        return mAdapter;
    }

    public void setAdapter(FlowAdapter<?> adapter) {
        mAdapter = adapter;
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) {
            final View child = adapter.getView(i);
            child.setOnClickListener(v -> {
                v.setSelected(!v.isSelected());
                if (mListener != null) mListener.onItemClick(indexOfChild(v), v);
            });
            addView(child);
        }
        retag();
    }

    public void clearViews() {
        removeAllViews();
    }

    public void deleteView(View view) {
        removeView(view);
        retag();
    }

    private void retag() {
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setTag(i);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int lineWidth = 0, lineHeight = 0, height = 0, widest = 0;
        int available = maxWidth - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (!unbounded && lineWidth > 0 && lineWidth + mSpace + w > available) {
                height += lineHeight + mSpace;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? mSpace : 0) + w;
            lineHeight = Math.max(lineHeight, h);
            widest = Math.max(widest, lineWidth);
        }
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int right = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > right) {
                x = getPaddingLeft();
                y += lineHeight + mSpace;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mSpace;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
