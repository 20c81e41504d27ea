/*
 * Wires click handling for a certification form: eight required views each forward their clicks to
 * the fragment's one onClick method. No fragment fields are set. Each clicked view is kept in a
 * private field so unbind can detach it. The lookups draw ids from three R classes, and any
 * missing id makes the constructor throw. unbind runs once and throws if called again.
 */
package com.cy.decorate.module4_me;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jjly.jianjialiye.R;

public final class Fragment4_Teacher_Cer_ViewBinding implements Unbinder {
  /**
   * The fragment whose onClick receives every click; set to null by unbind to mark the binding as
   * cleared.
   */
  private Fragment4_Teacher_Cer target;

  /**
   * Each of the eight view fields below is kept only so unbind can clear its listener.
   */
  private View ivCerIdcardImgView;

  private View llCerBirthdayView;

  private View llCerSexView;

  private View llCerRangeView;

  private View llCerStatusView;

  private View llCerWorktypeView;

  private View tvTitle2View;

  private View ivCerIdcardImg2View;

  @UiThread
  public Fragment4_Teacher_Cer_ViewBinding(final Fragment4_Teacher_Cer target, View source) {
    this.target = target;

    View view;
    // Required lookup: throws with a message naming the onClick binding if iv_cer_idcard_img is
    // absent; this id uses the imported R, unlike most ids below.
    view = Utils.findRequiredView(source, R.id.iv_cer_idcard_img, "method 'onClick'");
    ivCerIdcardImgView = view;
    // The debounced listener drops a click that arrives before the previous click has been
    // handled, so a rapid double tap gives one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight views share this handler, so onClick must switch on the id of p0.
        target.onClick(p0);
      }
    });
    // The birthday, sex, range, status and worktype rows use ids from the app module's R class.
    view = Utils.findRequiredView(source, com.jack.ma.decorate.R.id.ll_cer_birthday, "method 'onClick'");
    llCerBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.jack.ma.decorate.R.id.ll_cer_sex, "method 'onClick'");
    llCerSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.jack.ma.decorate.R.id.ll_cer_range, "method 'onClick'");
    llCerRangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.jack.ma.decorate.R.id.ll_cer_status, "method 'onClick'");
    llCerStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.jack.ma.decorate.R.id.ll_cer_worktype, "method 'onClick'");
    llCerWorktypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title view's id comes from the common module's R class.
    view = Utils.findRequiredView(source, com.q.common_code.R.id.tv_title2, "method 'onClick'");
    tvTitle2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The second ID-card image uses the imported R class again.
    view = Utils.findRequiredView(source, R.id.iv_cer_idcard_img2, "method 'onClick'");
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
    // The field is nulled before the listeners are cleared, so a repeated call throws at the check
    // instead of dereferencing fields that are now null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing all eight listeners ensures no view still holds a reference to the fragment; every
    // field is non-null after construction.
    ivCerIdcardImgView.setOnClickListener(null);
    ivCerIdcardImgView = null;
    llCerBirthdayView.setOnClickListener(null);
    llCerBirthdayView = null;
    llCerSexView.setOnClickListener(null);
    llCerSexView = null;
    llCerRangeView.setOnClickListener(null);
    llCerRangeView = null;
    llCerStatusView.setOnClickListener(null);
    llCerStatusView = null;
    llCerWorktypeView.setOnClickListener(null);
    llCerWorktypeView = null;
    tvTitle2View.setOnClickListener(null);
    tvTitle2View = null;
    ivCerIdcardImg2View.setOnClickListener(null);
    ivCerIdcardImg2View = null;
  }
}
