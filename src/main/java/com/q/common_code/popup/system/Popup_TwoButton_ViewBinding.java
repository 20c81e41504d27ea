/*
 * Wires Popup_TwoButton's fields to views in its inflated layout and sends clicks on both buttons
 * to onViewClicked through debouncing listeners. Each lookup throws if the view is missing or of
 * the wrong type. The two click views are kept so that unbind can detach their listeners, after
 * which those views no longer reference the popup. unbind may run only once.
 */
package com.q.common_code.popup.system;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.q.common_code.R;

public class Popup_TwoButton_ViewBinding implements Unbinder {
  private Popup_TwoButton target;

  private View leftClickView;
  private View rightClickView;

  @UiThread
  public Popup_TwoButton_ViewBinding(Popup_TwoButton target, View source) {
    this.target = target;

    target.mTv2buttonTitle = Utils.findRequiredViewAsType(source, R.id.tv_2button_title, "field 'mTv2buttonTitle'", TextView.class);
    target.mTv2buttonText = Utils.findRequiredViewAsType(source, R.id.tv_2button_text, "field 'mTv2buttonText'", TextView.class);
    View view;
    // The view is first fetched untyped, so the same reference can carry the click listener while
    // castView checks that it is a TextView for the field.
    view = Utils.findRequiredView(source, R.id.tv_2button_left_click, "field 'mTv2buttonLeftClick' and method 'onViewClicked'");
    target.mTv2buttonLeftClick = Utils.castView(view, R.id.tv_2button_left_click, "field 'mTv2buttonLeftClick'", TextView.class);
    leftClickView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself, so
    // a quick double tap reaches onViewClicked only once.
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
    target.mBg = Utils.findRequiredView(source, R.id.popup_bb, "field 'mBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    Popup_TwoButton target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv2buttonTitle = null;
    target.mTv2buttonText = null;
    target.mTv2buttonLeftClick = null;
    target.mTv2buttonRightClick = null;
    target.mPopupAnima = null;
    target.mBg = null;

    // Removing the listeners drops the anonymous listeners' hold on target, so the button views no
    // longer keep the popup reachable.
    leftClickView.setOnClickListener(null);
    leftClickView = null;
    rightClickView.setOnClickListener(null);
    rightClickView = null;
  }
}
