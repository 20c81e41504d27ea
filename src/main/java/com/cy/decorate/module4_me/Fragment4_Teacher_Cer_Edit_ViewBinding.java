/*
 * Wires click handling for an edit screen: five views, all required, each forward their clicks to
 * the fragment's single onClick. No fragment fields are assigned. Only the clicked views are kept,
 * so unbind can remove their listeners. Ids come from three different R classes, so each must
 * exist in the inflated layout or construction throws. unbind works once and throws on a second
 * call.
 */
package com.cy.decorate.module4_me;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jack.ma.decorate.R;

public final class Fragment4_Teacher_Cer_Edit_ViewBinding implements Unbinder {
  /**
   * The fragment receiving clicks; unbind sets it to null, and a null value means the bindings are
   * already cleared.
   */
  private Fragment4_Teacher_Cer_Edit target;

  private View llCerRangeView;

  private View llCerWorktypeView;

  private View tvTitle2View;

  private View ivCerIdcardImgView;

  private View ivCerIdcardImg2View;

  @UiThread
  public Fragment4_Teacher_Cer_Edit_ViewBinding(final Fragment4_Teacher_Cer_Edit target,
      View source) {
    this.target = target;

    View view;
    // Required lookup: a missing id throws, naming the onClick binding, so the layout must contain
    // every one of these five views.
    view = Utils.findRequiredView(source, R.id.ll_cer_range, "method 'onClick'");
    llCerRangeView = view;
    // Debounced: a second click that arrives before the first has been handled is ignored, so
    // onClick runs once per quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every view here calls the same onClick, so the fragment distinguishes them by the id of
        // p0.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cer_worktype, "method 'onClick'");
    llCerWorktypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title view's id comes from the common module's R class, while the other ids come from
    // the app modules.
    view = Utils.findRequiredView(source, com.q.common_code.R.id.tv_title2, "method 'onClick'");
    tvTitle2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.jjly.jianjialiye.R.id.iv_cer_idcard_img, "method 'onClick'");
    ivCerIdcardImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.jjly.jianjialiye.R.id.iv_cer_idcard_img2, "method 'onClick'");
    ivCerIdcardImg2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Unlike the field-binding classes, this one clears the field directly; the order still makes
    // a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed so the views stop referencing the fragment; all five fields are
    // non-null after a successful constructor.
    llCerRangeView.setOnClickListener(null);
    llCerRangeView = null;
    llCerWorktypeView.setOnClickListener(null);
    llCerWorktypeView = null;
    tvTitle2View.setOnClickListener(null);
    tvTitle2View = null;
    ivCerIdcardImgView.setOnClickListener(null);
    ivCerIdcardImgView = null;
    ivCerIdcardImg2View.setOnClickListener(null);
    ivCerIdcardImg2View = null;
  }
}
