package com.q.jack_util.weidgt.mzbanner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.q.jack_util.Helper_Common;
import com.q.jack_util.weidgt.mzbanner.holder.MZHolderCreator;
import com.q.jack_util.weidgt.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：ViewPager + 底部圆点指示器。setPages 设置数据和页面创建器，start() 开始自动轮播
 * (到最后一页后回到第一页)，pause() 暂停；离开窗口时暂停，回到窗口时继续。
 */
public class MZBannerView<T> extends FrameLayout {
    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<T> mData = new ArrayList<>();
    private MZHolderCreator<? extends MZViewHolder<T>> mCreator;
    private BannerPageClickListener mClickListener;
    private int mDelayedTime = 3000;
    private boolean mIsPlaying = false;
    private int mIndicatorNormal = 0, mIndicatorSelected = 0;

    private final Runnable mLoop = new Runnable() {
        @Override
        public void run() {
            if (!mIsPlaying || mData.size() < 2) return;
            mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mData.size(), true);
            mHandler.postDelayed(this, mDelayedTime);
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        mIndicator.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = Helper_Common.Companion.dp2px(10f);
        addView(mIndicator, lp);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        mClickListener = listener;
    }

    public void setDelayedTime(int delayedTime) {
        mDelayedTime = delayedTime;
    }

    /**
     * 指示器圆点的图片：未选中、选中
     */
    public void setIndicatorRes(int unSelectRes, int selectRes) {
        mIndicatorNormal = unSelectRes;
        mIndicatorSelected = selectRes;
        buildIndicator();
    }

    public void setPages(List<T> datas, MZHolderCreator<? extends MZViewHolder<T>> creator) {
        mData.clear();
        if (datas != null) mData.addAll(datas);
        mCreator = creator;
        mViewPager.setAdapter(new BannerAdapter());
        buildIndicator();
    }

    public void start() {
        pause();
        mIsPlaying = true;
        mHandler.postDelayed(mLoop, mDelayedTime);
    }

    public void pause() {
        mIsPlaying = false;
        mHandler.removeCallbacks(mLoop);
    }

    private boolean mResumeOnAttach = false;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mResumeOnAttach) start();
        mResumeOnAttach = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        mResumeOnAttach = mIsPlaying;
        pause();
        super.onDetachedFromWindow();
    }

    private void buildIndicator() {
        mIndicator.removeAllViews();
        if (mData.size() < 2) return;
        int size = Helper_Common.Companion.dp2px(6f), margin = Helper_Common.Companion.dp2px(3f);
        for (int i = 0; i < mData.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = mIndicatorNormal == 0
                    ? new LinearLayout.LayoutParams(size, size)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            mIndicator.addView(dot, lp);
        }
        updateIndicator();
    }

    private void updateIndicator() {
        int current = mViewPager.getCurrentItem();
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            ImageView dot = (ImageView) mIndicator.getChildAt(i);
            boolean selected = i == current;
            if (mIndicatorNormal != 0) {
                dot.setImageResource(selected ? mIndicatorSelected : mIndicatorNormal);
            } else {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(selected ? 0xFFFFFFFF : 0x80FFFFFF);
                dot.setImageDrawable(circle);
            }
        }
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            MZViewHolder<T> holder = mCreator.createViewHolder();
            View view = holder.createView(container.getContext());
            holder.onBind(container.getContext(), position, mData.get(position));
            view.setOnClickListener(v -> { if (mClickListener != null) mClickListener.onPageClick(v, position); });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
