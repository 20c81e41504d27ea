/*
 * Looks up the two RecyclerView fields of DoubleRcvFragment by id during construction and assigns
 * them onto the fragment. unbind() nulls both fields and may be called only once.
 */
package com.cy.decorate.module5_release;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jack.ma.decorate.R;

public class DoubleRcvFragment_ViewBinding implements Unbinder {
  private DoubleRcvFragment target;

  @UiThread
  public DoubleRcvFragment_ViewBinding(DoubleRcvFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a RecyclerView; the field name in quotes appears in
    // that message.
    target.rcvLeft = Utils.findRequiredViewAsType(source, R.id.rcv_left, "field 'rcvLeft'", RecyclerView.class);
    target.rcvRight = Utils.findRequiredViewAsType(source, R.id.rcv_right, "field 'rcvRight'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets this.target be nulled before the fields are cleared.
    DoubleRcvFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvLeft = null;
    target.rcvRight = null;
  }
}
