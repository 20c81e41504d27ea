package com.q.jack_util.weidgt.autoFlow;

import android.view.View;

import java.util.List;

/**
 * AutoFlowLayout_radio 的数据适配器：每个位置给出一个子View
 */
public abstract class FlowAdapter<T> {
    private final List<T> mList;

    public FlowAdapter(List<T> list) {
        mList = list;
    }

    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    public T getItem(int position) {
        return mList.get(position);
    }

    public abstract View getView(int position);
}
