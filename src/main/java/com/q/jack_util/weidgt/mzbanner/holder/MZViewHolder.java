/*
 * Two-step page contract: createView builds the page's view from a Context, and onBind fills it
 * with the typed item for a position.
 */
package com.q.jack_util.weidgt.mzbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * MZBannerView 的一页：createView 创建页面，onBind 填入第 position 页的数据
 */
public interface MZViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
