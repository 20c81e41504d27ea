/*
 * Wires three required views of the withdraw fragment so that each of their clicks reaches the
 * fragment's onViewClicked. The constructor looks up the views in the given root and attaches
 * debouncing listeners. It keeps each view so that unbind() can later detach those listeners and
 * drop the references. unbind() may run only once per binding.
 */
package com.cy.decorate.module4_me.moneypag;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jack.ma.decorate.R;

public final class Fragment4_Withdraw_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() treats null as "already cleared".
   */
  private Fragment4_Withdraw target;

  /**
   * Kept only so unbind() can detach the listener set below.
   */
  private View btWithdraw;

  private View tvWithdrawAll;

  private View clWithdrawItem;

  @UiThread
  public Fragment4_Withdraw_ViewBinding(final Fragment4_Withdraw target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source; the description string only feeds that error
    // message.
    view = Utils.findRequiredView(source, R.id.bt_withdraw, "method 'onViewClicked'");
    btWithdraw = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has
    // finished, so onViewClicked runs once per tap burst.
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
    // The id comes from the utility module's resource class, not the app's.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener releases the anonymous class, which still captures the fragment
    // through the final constructor parameter.
    btWithdraw.setOnClickListener(null);
    btWithdraw = null;
    tvWithdrawAll.setOnClickListener(null);
    tvWithdrawAll = null;
    clWithdrawItem.setOnClickListener(null);
    clWithdrawItem = null;
  }
}
