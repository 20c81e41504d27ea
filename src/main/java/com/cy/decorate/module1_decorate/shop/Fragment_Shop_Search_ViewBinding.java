/*
 * Connects a two-tab search fragment's layout to its fields and sends clicks on the left and right
 * radio buttons to the fragment's onViewClicked. The constructor must succeed in finding both
 * radio buttons or it throws. The edit text, the two TextViews and the RadioGroup are optional and
 * may be null. unbind clears the fields and listeners and can be called only once.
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

public final class Fragment_Shop_Search_ViewBinding implements Unbinder {
  /**
   * The fragment being filled in; null after unbind, which is how a second unbind is detected.
   */
  private Fragment_Shop_Search target;

  private View rbSearchLeftView;

  private View rbSearchRightView;

  @UiThread
  public Fragment_Shop_Search_ViewBinding(Fragment_Shop_Search target, View source) {
    this.target = target;

    // Optional lookup: mEtTitle1 is null when the layout lacks this id, which comes from the
    // utility library's R class.
    target.mEtTitle1 = Utils.findOptionalViewAsType(source, R.id.et_search_title1, "field 'mEtTitle1'", ClearEditText.class);
    View view;
    // Required lookup: throws if rb_search_left is absent, and castView throws if the view is not
    // a RadioButton.
    view = Utils.findRequiredView(source, com.jack.ma.decorate.R.id.rb_search_left, "method 'onViewClicked'");
    target.mRbSearchLeft = Utils.castView(view, com.jack.ma.decorate.R.id.rb_search_left, "field 'mRbSearchLeft'", RadioButton.class);
    rbSearchLeftView = view;
    // The debounced listener drops a click arriving before the previous one has been handled, so
    // onViewClicked runs once per quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    // These three lookups are optional, so the fragment must tolerate null TextViews and a null
    // RadioGroup.
    target.mLineLeft = Utils.findOptionalViewAsType(source, com.jack.ma.decorate.R.id.tv_shop_search_left, "field 'mLineLeft'", TextView.class);
    target.mLineRight = Utils.findOptionalViewAsType(source, com.jack.ma.decorate.R.id.tv_shop_search_right, "field 'mLineRight'", TextView.class);
    target.mRG = Utils.findOptionalViewAsType(source, com.jack.ma.decorate.R.id.rg_search_type, "field 'mRG'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local and nulled first; a second unbind then fails at the null
    // check instead of clearing twice.
    Fragment_Shop_Search target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtTitle1 = null;
    target.mRbSearchLeft = null;
    target.mRbSearchRight = null;
    target.mLineLeft = null;
    target.mLineRight = null;
    target.mRG = null;

    // Detaching the listeners stops the views from keeping the fragment reachable; both fields are
    // non-null here because their lookups were required.
    rbSearchLeftView.setOnClickListener(null);
    rbSearchLeftView = null;
    rbSearchRightView.setOnClickListener(null);
    rbSearchRightView = null;
  }
}
