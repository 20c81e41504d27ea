/*
 * Connects four views from Fragment_TAB1new's layout to the fragment's fields, and later clears
 * them. The constructor looks up each view by id under source and casts it to the field's type.
 * unbind sets the same four fields to null. The binding holds target only from construction until
 * that one unbind call.
 */
package com.cy.decorate;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jack.ma.decorate.R;
import com.q.jack_util.weidgt.My_ClassicsHeader;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class Fragment_TAB1new_ViewBinding implements Unbinder {
  private Fragment_TAB1new target;

  @UiThread
  public Fragment_TAB1new_ViewBinding(Fragment_TAB1new target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source lacks the id or the view is of another type, so the
    // layout must contain all four views.
    target.baseIncRcv = Utils.findRequiredViewAsType(source, R.id.base_inc_rcv, "field 'baseIncRcv'", RecyclerView.class);
    target.baseRefreshLayout = Utils.findRequiredViewAsType(source, R.id.base_refreshLayout, "field 'baseRefreshLayout'", SmartRefreshLayout.class);
    target.baseClassicsheader = Utils.findRequiredViewAsType(source, R.id.base_classicsheader, "field 'baseClassicsheader'", My_ClassicsHeader.class);
    target.baseClassicsfooter = Utils.findRequiredViewAsType(source, R.id.base_classicsfooter, "field 'baseClassicsfooter'", ClassicsFooter.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_TAB1new target = this.target;
    // A second unbind finds target already null and throws, so each binding may be unbound at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseIncRcv = null;
    target.baseRefreshLayout = null;
    target.baseClassicsheader = null;
    target.baseClassicsfooter = null;
  }
}
