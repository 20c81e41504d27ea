/*
 * Connects GrantApplyFragment to its inflated layout for one view lifetime. The constructor runs
 * on the UI thread with the layout root, fills the fragment's view fields and keeps its own
 * references to the two clickable views so that unbind can detach them. unbind is a one-time
 * teardown that nulls those fields and references, and calling it a second time throws.
 */
package com.cy.decorate.module5_release;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jack.ma.decorate.R;
import com.q.jack_util.weidgt.MyButton;

/**
 * Binds the form's views by id; the upload text and the apply button both go to onViewClicked.
 */
public class GrantApplyFragment_ViewBinding implements Unbinder {
  private GrantApplyFragment target;

  private View tvUploadView;

  private View btnApplyView;

  @UiThread
  public GrantApplyFragment_ViewBinding(final GrantApplyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type.
    // The quoted field name appears in the message.
    target.ll_root = Utils.findRequiredViewAsType(source, com.jjly.jianjialiye.R.id.ll_root, "field 'll_root'", LinearLayout.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    target.etProjectName = Utils.findRequiredViewAsType(source, R.id.et_project_name, "field 'etProjectName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_upload, "field 'tv_upload' and method 'onViewClicked'");
    target.tv_upload = Utils.castView(view, R.id.tv_upload, "field 'tv_upload'", TextView.class);
    // Kept here so unbind can remove the listener without reading the fragment's field.
    tvUploadView = view;
    // DebouncingOnClickListener drops a second click that arrives before the main thread
    // re-enables clicks, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_apply, "field 'btn_apply' and method 'onViewClicked'");
    target.btn_apply = Utils.castView(view, R.id.btn_apply, "field 'btn_apply'", MyButton.class);
    btnApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GrantApplyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so the null check above makes a repeated unbind
    // fail instead of clearing twice.
    this.target = null;

    target.ll_root = null;
    target.etMoney = null;
    target.etReason = null;
    target.etProjectName = null;
    target.tv_upload = null;
    target.rcv = null;
    target.btn_apply = null;

    tvUploadView.setOnClickListener(null);
    tvUploadView = null;
    btnApplyView.setOnClickListener(null);
    btnApplyView = null;
  }
}
