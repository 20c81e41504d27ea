/*
 * Looks up Popup_Toast's animated container and message view in the inflated layout, throwing if
 * either is missing or of the wrong type, and nulls both on unbind.
 */
package com.q.common_code.popup.system;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.q.common_code.R;

public class Popup_Toast_ViewBinding implements Unbinder {
  private Popup_Toast target;

  @UiThread
  public Popup_Toast_ViewBinding(Popup_Toast target, View source) {
    this.target = target;

    target.mPopupAnima = Utils.findRequiredView(source, R.id.popup_anima, "field 'mPopupAnima'");
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv_tip_text, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Popup_Toast target = this.target;
    // Once target has been cleared, a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPopupAnima = null;
    target.tv = null;
  }
}
