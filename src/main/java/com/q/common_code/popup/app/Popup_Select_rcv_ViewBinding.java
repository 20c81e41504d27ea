/*
 * Connects a Popup_Select_rcv to four views in its inflated layout and later disconnects them. The
 * constructor fills the popup's fields with optional lookups, so an id absent from the layout
 * leaves its field null rather than failing, while a view of the wrong type still throws. unbind()
 * nulls the same four fields.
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

public final class Popup_Select_rcv_ViewBinding implements Unbinder {
  private Popup_Select_rcv target;

  @UiThread
  public Popup_Select_rcv_ViewBinding(Popup_Select_rcv target, View source) {
    this.target = target;

    target.mRcv = Utils.findOptionalViewAsType(source, R.id.rcv_common_b, "field 'mRcv'", RecyclerView.class);
    target.mLlBg = Utils.findOptionalViewAsType(source, R.id.ll_pop_bg, "field 'mLlBg'", LinearLayout.class);
    target.mAnimaView = Utils.findOptionalViewAsType(source, R.id.popup_anima, "field 'mAnimaView'", CardView.class);
    target.mEmptyAddView =
        Utils.findOptionalViewAsType(source, R.id.ll_common_empty_add, "field 'mEmptyAddView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    Popup_Select_rcv target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any second unbind() hits the exception above.
    this.target = null;

    target.mRcv = null;
    target.mLlBg = null;
    target.mAnimaView = null;
    target.mEmptyAddView = null;
  }
}
