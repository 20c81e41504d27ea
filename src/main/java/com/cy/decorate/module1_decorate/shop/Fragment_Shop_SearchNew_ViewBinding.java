/*
 * Connects a search fragment's layout to its fields and sends clicks on four radio buttons to the
 * fragment's onViewClicked. The constructor looks up every view in source. The four radio buttons
 * are required lookups, so a missing id makes construction throw. The edit text, the four
 * TextViews and the RadioGroup are optional lookups and may stay null. Each radio button is also
 * kept in a private field so unbind can detach its listener later. unbind works once; a second
 * call throws IllegalStateException.
 */
package com.cy.decorate.module1_decorate.shop;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.q.jack_util.R;
import com.q.jack_util.weidgt.ClearEditText;

public final class Fragment_Shop_SearchNew_ViewBinding implements Unbinder {
  /**
   * The fragment being filled in; unbind sets it to null, and a null value marks the binding as
   * already cleared.
   */
  private Fragment_Shop_SearchNew target;

  /**
   * The left radio button, kept, like the three fields below it, so unbind can remove its click
   * listener; it is non-null once the constructor returns because the lookup is required.
   */
  private View rbSearchLeftView;

  private View rbSearchRightView;

  private View rbSearchAnLiView;

  private View rbSearchCompanyView;

  @UiThread
  public Fragment_Shop_SearchNew_ViewBinding(Fragment_Shop_SearchNew target, View source) {
    this.target = target;

    // Optional lookup: if the layout has no such id, mEtTitle1 stays null, so the fragment must
    // null-check it; this id comes from the utility library's R class rather than the app's.
    target.mEtTitle1 = Utils.findOptionalViewAsType(source, R.id.et_search_title1, "field 'mEtTitle1'", ClearEditText.class);
    View view;
    // A required lookup throws an exception naming the onViewClicked binding if the id is missing;
    // castView then checks that the view really is a RadioButton before it is stored.
    view = Utils.findRequiredView(source, com.jack.ma.decorate.R.id.rb_search_left, "method 'onViewClicked'");
    target.mRbSearchLeft = Utils.castView(view, com.jack.ma.decorate.R.id.rb_search_left, "field 'mRbSearchLeft'", RadioButton.class);
    rbSearchLeftView = view;
    // The debouncing listener ignores a second click that arrives before the first has been fully
    // handled on the main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four buttons share this one handler, so the fragment must tell them apart by the id
        // of p0.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.jack.ma.decorate.R.id.rb_search_right, "method 'onViewClicked'");
    target.mRbSearchRight = Utils.castView(view, com.jack.ma.decorate.R.id.rb_search_right, "field 'mRbSearchRight'", RadioButton.class);
    rbSearchRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.jack.ma.decorate.R.id.rb_search_anli, "method 'onViewClicked'");
    target.mRbSearchAnLi = Utils.castView(view, com.jack.ma.decorate.R.id.rb_search_anli, "field 'mRbSearchAnLi'", RadioButton.class);
    rbSearchAnLiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.jack.ma.decorate.R.id.rb_search_company, "method 'onViewClicked'");
    target.mRbSearchCompany = Utils.castView(view, com.jack.ma.decorate.R.id.rb_search_company, "field 'mRbSearchCompany'", RadioButton.class);
    rbSearchCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The underline TextViews and the RadioGroup are optional, so any of them may be null if the
    // layout leaves them out.
    target.mLineLeft = Utils.findOptionalViewAsType(source, com.jack.ma.decorate.R.id.tv_shop_search_left, "field 'mLineLeft'", TextView.class);
    target.mLineRight = Utils.findOptionalViewAsType(source, com.jack.ma.decorate.R.id.tv_shop_search_right, "field 'mLineRight'", TextView.class);
    target.mLineAnLi = Utils.findOptionalViewAsType(source, com.jack.ma.decorate.R.id.tv_shop_search_anli, "field 'mLineAnLi'", TextView.class);
    target.mLineCompany = Utils.findOptionalViewAsType(source, com.jack.ma.decorate.R.id.tv_shop_search_company, "field 'mLineCompany'", TextView.class);
    target.mRG = Utils.findOptionalViewAsType(source, com.jack.ma.decorate.R.id.rg_search_type, "field 'mRG'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    // The field is read into a local and then cleared before any other work, so a repeated unbind
    // call hits the null check and throws.
    Fragment_Shop_SearchNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to views, so it does not hold on to a
    // destroyed view tree.
    target.mEtTitle1 = null;
    target.mRbSearchLeft = null;
    target.mRbSearchRight = null;
    target.mRbSearchAnLi = null;
    target.mRbSearchCompany = null;
    target.mLineLeft = null;
    target.mLineRight = null;
    target.mLineAnLi = null;
    target.mLineCompany = null;
    target.mRG = null;

    // Removing each listener breaks the path from view to listener to fragment, so the view no
    // longer keeps the fragment reachable.
    rbSearchLeftView.setOnClickListener(null);
    rbSearchLeftView = null;
    rbSearchRightView.setOnClickListener(null);
    rbSearchRightView = null;
    rbSearchAnLiView.setOnClickListener(null);
    rbSearchAnLiView = null;
    rbSearchCompanyView.setOnClickListener(null);
    rbSearchCompanyView = null;
  }
}
