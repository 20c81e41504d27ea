/*
 * Finds three required views in the given root and forwards their clicks, debounced, to the older
 * withdraw fragment's onViewClicked. It holds the target and the views so that unbind() can clear
 * them. unbind() detaches each listener, nulls the references, and refuses a second call.
 */
package com.cy.decorate.module4_me.moneypag;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jack.ma.decorate.R;

public final class Fragment4_Withdraw_old_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind(); a null value means the binding has already been
   * released.
   */
  private Fragment4_Withdraw_old target;

  private View btWithdraw;

  private View tvWithdrawAll;

  private View clWithdrawItem;

  @UiThread
  public Fragment4_Withdraw_old_ViewBinding(final Fragment4_Withdraw_old target, View source) {
    this.target = target;

    View view;
    // If bt_withdraw is missing from the inflated layout, this throws an exception that names the
    // onViewClicked method.
    view = Utils.findRequiredView(source, R.id.bt_withdraw, "method 'onViewClicked'");
    btWithdraw = view;
    // All three listeners share the same debounced handler, so the fragment must tell the sources
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdraw_all, "method 'onViewClicked'");
    tvWithdrawAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Resolved from the utility library's R class, so the layout must include that library's view
    // with this id.
    view = Utils.findRequiredView(source, com.q.jack_util.R.id.cl_withdraw_item, "method 'onViewClicked'");
    clWithdrawItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind() twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The views outlive this object only as long as their listeners hold the captured fragment, so
    // each listener is detached before its reference is dropped.
    btWithdraw.setOnClickListener(null);
    btWithdraw = null;
    tvWithdrawAll.setOnClickListener(null);
    tvWithdrawAll = null;
    clWithdrawItem.setOnClickListener(null);
    clWithdrawItem = null;
  }
}
