/*
 * Assigns the share fragment's three view fields from the inflated layout and clears them again in
 * unbind. All three lookups are required, so a missing id or wrong view type throws during
 * construction. unbind can be called only once.
 */
package com.cy.decorate.module4_me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jack.ma.decorate.R;

public class Fragment_Me_Share_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; null after unbind, which makes a second unbind throw.
   */
  private Fragment_Me_Share target;

  @UiThread
  public Fragment_Me_Share_ViewBinding(Fragment_Me_Share target, View source) {
    this.target = target;

    // Each required lookup also checks the view's type, so ll_qr must be an ImageView and
    // ll_screen a LinearLayout.
    target.mLlQr = Utils.findRequiredViewAsType(source, R.id.ll_qr, "field 'mLlQr'", ImageView.class);
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mTvSave'", TextView.class);
    target.mSSSSS = Utils.findRequiredViewAsType(source, R.id.ll_screen, "field 'mSSSSS'", LinearLayout.class);
  }

  /**
   * The class is not final, so a subclass that overrides unbind must call this version or the
   * fields stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and then nulling the field first means a repeated call fails at the
    // check.
    Fragment_Me_Share target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlQr = null;
    target.mTvSave = null;
    target.mSSSSS = null;
  }
}
