/*
 * Binds the company search fragment's layout. The optional search box goes into mEtTitle1, taps on
 * tv_title2 go to onViewClicked through a debounced listener, and unbind reverses both.
 */
package com.cy.decorate.module1_decorate.company;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jack.ma.decorate.R;
import com.q.jack_util.weidgt.ClearEditText;

public final class Fragment1_Company_Search_ViewBinding implements Unbinder {
  private Fragment1_Company_Search target;

  private View tvTitle2View;

  @UiThread
  public Fragment1_Company_Search_ViewBinding(Fragment1_Company_Search target, View source) {
    this.target = target;

    // The optional lookup leaves mEtTitle1 null when the layout lacks et_search_title1, while an
    // absent tv_title2 throws.
    target.mEtTitle1 = Utils.findOptionalViewAsType(source, R.id.et_search_title1, "field 'mEtTitle1'", ClearEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_title2, "method 'onViewClicked'");
    tvTitle2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the fragment's field be cleared after this.target is nulled.
    Fragment1_Company_Search target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtTitle1 = null;

    tvTitle2View.setOnClickListener(null);
    tvTitle2View = null;
  }
}
