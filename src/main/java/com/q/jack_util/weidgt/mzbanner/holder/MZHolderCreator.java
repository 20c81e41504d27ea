/*
 * Supplies the page holder, typed by VH, that a banner page is built with.
 */
package com.q.jack_util.weidgt.mzbanner.holder;

/**
 * 为 MZBannerView 的每一页创建 ViewHolder
 */
public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
