// Stand-in for BigImageViewPager's ImagePreview: start() shows the images full screen in a dialog with a
// ViewPager (Glide), opened at the index, with an "n/total" counter; a tap closes it when click-close is on,
// dragging an image down by a quarter of its height closes it when drag-close is on.
package cc.shinichi.library;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.bumptech.glide.Glide;
import java.util.ArrayList;
import java.util.List;

public class ImagePreview {
    private static final ImagePreview INSTANCE = new ImagePreview();
    private Context context;
    private int index;
    private List<String> images = new ArrayList<>();
    private boolean clickClose = true, dragClose;

    public static ImagePreview getInstance() { return INSTANCE; }

    public ImagePreview setContext(Context context) { this.context = context; return this; }
    public ImagePreview setIndex(int index) { this.index = index; return this; }
    public ImagePreview setImageList(List<String> images) { this.images = images == null ? new ArrayList<>() : images; return this; }
    public ImagePreview setEnableClickClose(boolean enable) { clickClose = enable; return this; }
    public ImagePreview setEnableDragClose(boolean enable) { dragClose = enable; return this; }

    public void start() {
        final Context c = context;
        final List<String> list = new ArrayList<>(images);
        final boolean click = clickClose, drag = dragClose;
        final Dialog dialog = new Dialog(c, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        final TextView counter = new TextView(c);
        counter.setTextColor(0xFFFFFFFF);
        counter.setTextSize(16);
        ViewPager pager = new ViewPager(c);
        pager.setAdapter(new PagerAdapter() {
            @Override public int getCount() { return list.size(); }

            @Override public boolean isViewFromObject(@NonNull View view, @NonNull Object o) { return view == o; }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView iv = new ImageView(c);
                // A plain ImageView cannot be pinch-zoomed, whereas BigImageViewPager shows each
                // image in a zoomable view.
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(c).load(list.get(position)).into(iv);
                iv.setOnClickListener(v -> { if (click) dialog.dismiss(); });
                final float[] downY = new float[1];
                iv.setOnTouchListener((v, e) -> {
                    if (!drag) return false;
                    int a = e.getActionMasked();
                    if (a == MotionEvent.ACTION_DOWN) downY[0] = e.getRawY();
                    else if (a == MotionEvent.ACTION_MOVE) v.setTranslationY(Math.max(0, e.getRawY() - downY[0]));
                    else if (a == MotionEvent.ACTION_UP && v.getTranslationY() > v.getHeight() / 4f) dialog.dismiss();
                    else if (a == MotionEvent.ACTION_UP || a == MotionEvent.ACTION_CANCEL) v.setTranslationY(0);
                    return false;
                });
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object o) { container.removeView((View) o); }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override public void onPageSelected(int position) { counter.setText((position + 1) + "/" + list.size()); }
        });
        // This stub tolerates an empty list or an index at or past the list's end, and clamps the
        // index. BigImageViewPager's start() rejects both with an IllegalArgumentException.
        int start = Math.max(0, Math.min(index, list.size() - 1));
        pager.setCurrentItem(start, false);
        counter.setText(list.isEmpty() ? "" : (start + 1) + "/" + list.size());
        FrameLayout root = new FrameLayout(c);
        root.setBackgroundColor(0xFF000000);
        root.addView(pager);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        lp.topMargin = Math.round(24 * c.getResources().getDisplayMetrics().density);
        root.addView(counter, lp);
        dialog.setContentView(root);
        dialog.show();
    }
}
