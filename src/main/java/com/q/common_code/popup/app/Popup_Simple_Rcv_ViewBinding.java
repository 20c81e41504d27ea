/*
 * Connects a Popup_Simple_Rcv to the recycler, background and animated card views of its layout,
 * and clears those three fields on unbind(). The lookups are optional, so a missing id leaves its
 * field null.
 */
package com.q.common_code.popup.app;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.q.common_code.R;

public final class Popup_Simple_Rcv_ViewBinding implements Unbinder {
  private Popup_Simple_Rcv target;

  @UiThread
  public Popup_Simple_Rcv_ViewBinding(Popup_Simple_Rcv target, View source) {
    this.target = target;

    target.mRcv = Utils.findOptionalViewAsType(source, R.id.rcv_common_b, "field 'mRcv'", RecyclerView.class);
    target.mLlBg = Utils.findOptionalViewAsType(source, R.id.ll_pop_bg, "field 'mLlBg'", LinearLayout.class);
    target.mAnimaView = Utils.findOptionalViewAsType(source, R.id.popup_anima, "field 'mAnimaView'", CardView.class);
  }

  @Override
  public void unbind() {
    Popup_Simple_Rcv target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target nulled here, a repeated unbind() throws instead of touching a popup that has
    // already been released.
    this.target = null;

    target.mRcv = null;
    target.mLlBg = null;
    target.mAnimaView = null;
  }
}
