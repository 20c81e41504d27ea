/*
 * Looks up two TextViews by id in a fragment's view and stores them in the fragment's fields, then
 * nulls those fields when unbound. The constructor must run before the fields are used, and unbind
 * can succeed only once.
 */
package com.cy.decorate.module5_release.map_search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jack.ma.decorate.R;

public class Fragment_Home_Address_Search_ViewBinding implements Unbinder {
  private Fragment_Home_Address_Search target;

  @UiThread
  public Fragment_Home_Address_Search_ViewBinding(Fragment_Home_Address_Search target,
      View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a TextView; the quoted field name appears in
    // that error.
    target.mTvReset = Utils.findRequiredViewAsType(source, R.id.tv_address2_reset, "field 'mTvReset'", TextView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_address2_location, "field 'mTvLocation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_Home_Address_Search target = this.target;
    // A second unbind call fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvReset = null;
    target.mTvLocation = null;
  }
}
