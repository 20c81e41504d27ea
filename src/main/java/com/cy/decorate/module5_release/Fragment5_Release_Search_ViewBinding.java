/*
 * Binds the search fragment's title input field as an optional view and routes clicks on a
 * required title view to onViewClicked. unbind() clears the field and the click listener once; a
 * second call throws.
 */
package com.cy.decorate.module5_release;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.q.jack_util.R;
import com.q.jack_util.weidgt.ClearEditText;

public final class Fragment5_Release_Search_ViewBinding implements Unbinder {
  private Fragment5_Release_Search target;

  private View tvTitle2;

  @UiThread
  public Fragment5_Release_Search_ViewBinding(final Fragment5_Release_Search target, View source) {
    this.target = target;

    View view;
    // This view is optional: if the layout lacks it, mEtTitle1 is set to null instead of throwing,
    // so the fragment must tolerate a null field.
    target.mEtTitle1 = Utils.findOptionalViewAsType(source, R.id.et_search_title1, "field 'mEtTitle1'", ClearEditText.class);
    // This view is required and comes from the common-code resource class, so a missing id throws
    // here.
    view = Utils.findRequiredView(source, com.q.common_code.R.id.tv_title2, "method 'onViewClicked'");
    tvTitle2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Fragment5_Release_Search target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The field is nulled even when it was never found, which is harmless since it is already
    // null.
    target.mEtTitle1 = null;

    tvTitle2.setOnClickListener(null);
    tvTitle2 = null;
  }
}
