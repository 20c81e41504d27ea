/*
 * Binds Popup_payType_zhangdan to its layout by requiring the animated container and wiring six
 * clickable views to onViewClicked: five type buttons and the left button. Each required lookup
 * throws if its id is missing or of the wrong type, so the layout must hold all seven ids. Each
 * clicked view is stored in its own field so unbind() can remove the listener and drop the
 * reference, after which the binding cannot be reused.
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

public class Popup_payType_zhangdan_ViewBinding implements Unbinder {
  private Popup_payType_zhangdan target;

  private View rbPopPaytype1View;

  private View rbPopPaytype2View;

  private View rbPopPaytype3View;

  private View rbPopPaytype4View;

  private View rbPopPaytype5View;

  private View tvLeftClickView;

  @UiThread
  public Popup_payType_zhangdan_ViewBinding(final Popup_payType_zhangdan target, View source) {
    this.target = target;

    target.mPopupAnima = Utils.findRequiredViewAsType(source, R.id.popup_anima, "field 'mPopupAnima'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rb_pop_paytype1, "method 'onViewClicked'");
    rbPopPaytype1View = view;
    // Each anonymous listener captures the final target and passes the tapped view on, so
    // onViewClicked tells the buttons apart by id. The debouncing base class lets through only the
    // first of several rapid repeated clicks.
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
    view = Utils.findRequiredView(source, R.id.rb_pop_paytype4, "method 'onViewClicked'");
    rbPopPaytype4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_pop_paytype5, "method 'onViewClicked'");
    rbPopPaytype5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The left button has no branch in onViewClicked, so its click only dismisses the popup.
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
    Popup_payType_zhangdan target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns a second call into the exception above. After this, every stored
    // view loses its listener, so taps no longer reach the released popup.
    this.target = null;

    target.mPopupAnima = null;

    rbPopPaytype1View.setOnClickListener(null);
    rbPopPaytype1View = null;
    rbPopPaytype2View.setOnClickListener(null);
    rbPopPaytype2View = null;
    rbPopPaytype3View.setOnClickListener(null);
    rbPopPaytype3View = null;
    rbPopPaytype4View.setOnClickListener(null);
    rbPopPaytype4View = null;
    rbPopPaytype5View.setOnClickListener(null);
    rbPopPaytype5View = null;
    tvLeftClickView.setOnClickListener(null);
    tvLeftClickView = null;
  }
}
