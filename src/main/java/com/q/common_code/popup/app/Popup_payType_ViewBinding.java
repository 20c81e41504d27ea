/*
 * Binds Popup_payType to its layout. It requires the animated container and attaches click
 * listeners to the three type buttons and the left button, each forwarding the tapped view to
 * onViewClicked. Required lookups throw when an id is missing or has the wrong type, so the layout
 * must contain all five. The clicked views are kept so unbind() can detach their listeners and
 * release both them and the popup.
 */
package com.q.common_code.popup.app;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.q.common_code.R;

public class Popup_payType_ViewBinding implements Unbinder {
  private Popup_payType target;

  private View rbPopPaytype1View;

  private View rbPopPaytype2View;

  private View rbPopPaytype3View;

  private View tvLeftClickView;

  @UiThread
  public Popup_payType_ViewBinding(final Popup_payType target, View source) {
    this.target = target;

    target.mPopupAnima = Utils.findRequiredViewAsType(source, R.id.popup_anima, "field 'mPopupAnima'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rb_pop_paytype1, "method 'onViewClicked'");
    rbPopPaytype1View = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself, so a
    // fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_pop_paytype2, "method 'onViewClicked'");
    rbPopPaytype2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_pop_paytype3, "method 'onViewClicked'");
    rbPopPaytype3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_2button_left_click, "method 'onViewClicked'");
    tvLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Popup_payType target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is nulled before the listener cleanup, a second unbind() throws above rather
    // than detaching the listeners again.
    this.target = null;

    target.mPopupAnima = null;

    rbPopPaytype1View.setOnClickListener(null);
    rbPopPaytype1View = null;
    rbPopPaytype2View.setOnClickListener(null);
    rbPopPaytype2View = null;
    rbPopPaytype3View.setOnClickListener(null);
    rbPopPaytype3View = null;
    tvLeftClickView.setOnClickListener(null);
    tvLeftClickView = null;
  }
}
