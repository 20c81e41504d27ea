/*
 * Connects five views of the company evaluation list layout, the four rb_pingjia views and
 * bt_pingjia, to the fragment's onViewClick. Each listener is a DebouncingOnClickListener, so taps
 * landing together do not all reach the fragment. The views are kept in fields so that unbind can
 * detach them. Build it once the layout is inflated and call unbind exactly once when the view
 * goes away.
 */
package com.cy.decorate.module1_decorate.company;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jack.ma.decorate.R;

public final class Fragment1_Company_Evaluation_List_ViewBinding implements Unbinder {
  private Fragment1_Company_Evaluation_List target;

  private View rbPingjia1View;

  private View rbPingjia2View;

  private View rbPingjia3View;

  private View rbPingjia4View;

  private View btPingjiaView;

  @UiThread
  public Fragment1_Company_Evaluation_List_ViewBinding(Fragment1_Company_Evaluation_List target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source and names the onViewClick binding in
    // its message. A layout without any of these views therefore fails here rather than at tap
    // time.
    view = Utils.findRequiredView(source, R.id.rb_pingjia_1, "method 'onViewClick'");
    rbPingjia1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_pingjia_2, "method 'onViewClick'");
    rbPingjia2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_pingjia_3, "method 'onViewClick'");
    rbPingjia3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_pingjia_4, "method 'onViewClick'");
    rbPingjia4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_pingjia, "method 'onViewClick'");
    btPingjiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws instead of passing quietly. target is cleared first, so the fragment
    // is no longer reachable from this object.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    rbPingjia1View.setOnClickListener(null);
    rbPingjia1View = null;
    rbPingjia2View.setOnClickListener(null);
    rbPingjia2View = null;
    rbPingjia3View.setOnClickListener(null);
    rbPingjia3View = null;
    rbPingjia4View.setOnClickListener(null);
    rbPingjia4View = null;
    btPingjiaView.setOnClickListener(null);
    btPingjiaView = null;
  }
}
