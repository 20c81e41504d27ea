/*
 * Connects a Popup_AliBind to the views of its inflated layout. ButterKnife.bind locates this
 * class from the target's class name plus _ViewBinding, and the constructor fills the target's
 * fields and routes clicks on both buttons to onViewClicked. unbind reverses this once, clearing
 * the fields and detaching the listeners.
 */
package com.q.common_code.popup.app;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.q.common_code.R;

public class Popup_AliBind_ViewBinding implements Unbinder {
    private Popup_AliBind target;

    /**
     * These views are kept only so unbind can remove the click listeners set on them.
     */
    private View leftClickView;
    private View rightClickView;

    @UiThread
    public Popup_AliBind_ViewBinding(final Popup_AliBind target, View source) {
        this.target = target;

        View view;
        // A required lookup throws an IllegalStateException naming the field when the id is
        // missing or has the wrong type. A layout change therefore fails at bind time instead of
        // leaving a null to be found later.
        target.mTv2buttonTitle = Utils.findRequiredViewAsType(source, R.id.tv_2button_title, "field 'mTv2buttonTitle'", TextView.class);
        target.mTv2buttonText = Utils.findRequiredViewAsType(source, R.id.tv_2button_text, "field 'mTv2buttonText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_2button_left_click, "field 'mTv2buttonLeftClick' and method 'onViewClicked'");
        target.mTv2buttonLeftClick = Utils.castView(view, R.id.tv_2button_left_click, "field 'mTv2buttonLeftClick'", TextView.class);
        leftClickView = view;
        // DebouncingOnClickListener ignores further clicks until its posted re-enable runs on the
        // main thread, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_2button_right_click, "field 'mTv2buttonRightClick' and method 'onViewClicked'");
        target.mTv2buttonRightClick = Utils.castView(view, R.id.tv_2button_right_click, "field 'mTv2buttonRightClick'", TextView.class);
        rightClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mPopupAnima = Utils.findRequiredViewAsType(source, R.id.popup_anima, "field 'mPopupAnima'", CardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Popup_AliBind target = this.target;
        // A second call throws instead of passing silently. Clearing target first keeps that check
        // in force even if a later step fails.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTv2buttonTitle = null;
        target.mTv2buttonText = null;
        target.mTv2buttonLeftClick = null;
        target.mTv2buttonRightClick = null;
        target.mPopupAnima = null;

        // Removing the listeners stops the views from holding the popup through the anonymous
        // listener classes.
        leftClickView.setOnClickListener(null);
        leftClickView = null;
        rightClickView.setOnClickListener(null);
        rightClickView = null;
    }
}
