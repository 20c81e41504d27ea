/*
 * Static helpers that attach a layout manager, optional decoration, animator or empty view, and an
 * adapter to a RecyclerView in one call. Each helper builds its layout manager before setting the
 * adapter. Most wrap all their work in a try block that prints and swallows any exception, so a
 * failed setup leaves the list partly configured rather than crashing. setRecyclView2 differs: it
 * sets the adapter outside its try block, so that call runs even when configuration is skipped or
 * fails.
 */
package com.q.common_code.util;

import android.content.Context;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.q.common_code.R;

public class RecycleViewUtil {

    /**
     * A null context skips everything silently. Otherwise it uses a vertical list, and the
     * layout-id form of setEmptyView inflates against the RecyclerView the adapter is bound to, so
     * bindToRecyclerView must run before it. isUseEmpty(false) then keeps that empty view from
     * showing until a caller turns it back on.
     */
    public static void bindRecycleview(Context context, RecyclerView recyclerView, BaseQuickAdapter adapter) {
        if (null != context) {
            try {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                adapter.bindToRecyclerView(recyclerView);
                adapter.setEmptyView(R.layout.empty_view);
                adapter.isUseEmpty(false);
                recyclerView.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static <T extends RecyclerView.Adapter> void setGridView(Context context, RecyclerView recyclerView, int num, T adapter) {
        try {
            recyclerView.setLayoutManager(new GridLayoutManager(context, num));
            recyclerView.setAdapter(adapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as setGridView, but the reversed vertical grid fills from the bottom up, so with num 3
     * the first three items sit in the bottom row.
     */
    public static <T extends RecyclerView.Adapter> void setGridView2(Context context, RecyclerView recyclerView, int num, T adapter) {
        try {
            final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, num);
            gridLayoutManager.setReverseLayout(true);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static <T extends RecyclerView.Adapter> void setRecyclView(Context context, RecyclerView recyclerView, RecyclerView.ItemDecoration itemDecoration, T adapter) {
        try {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // Declares that adapter changes never resize the RecyclerView itself, which lets it
            // skip a full relayout on item changes.
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the type "linearlayout" configures anything, and a null type simply matches nothing.
     * Any other type leaves the existing layout manager, animator and size flag untouched.
     */
    public static <T extends RecyclerView.Adapter> void setRecyclView2(Context context, RecyclerView recyclerView, String type,
                                                                       String orientation, RecyclerView.ItemAnimator itemAnimator,
                                                                       boolean hasFixedSize, T adapter) {
        try {
            if ("linearlayout".equals(type)) {
                final LinearLayoutManager linearLayout = new LinearLayoutManager(context);
                // Only "h" gives a horizontal list. Any other orientation, null included, gives a
                // vertical list that is also reversed, so the first item appears at the bottom.
                if ("h".equals(orientation)) {
                    linearLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
                } else {
                    linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
                    linearLayout.setReverseLayout(true);
                }
                recyclerView.setLayoutManager(linearLayout);
                recyclerView.setItemAnimator(itemAnimator);
                recyclerView.setHasFixedSize(hasFixedSize);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sits outside the try block, so it runs even when type matched nothing or configuration
        // threw, and any exception from it reaches the caller.
        recyclerView.setAdapter(adapter);
    }

    public static <T extends RecyclerView.Adapter> void setStaggeredRecycleView(Context context, RecyclerView recyclerView, int line, T adapter){
        try {
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(line, StaggeredGridLayoutManager.HORIZONTAL));
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
