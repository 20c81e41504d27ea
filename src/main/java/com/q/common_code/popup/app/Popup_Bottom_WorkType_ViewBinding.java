/*
 * Binds the radio buttons, confirm button, card and backdrop of a Popup_Bottom_WorkType from its
 * inflated layout, and nulls them again on unbind. No listeners are attached here; the popup sets
 * its own after binding.
 */
package com.q.common_code.popup.app;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.q.common_code.R;

public class Popup_Bottom_WorkType_ViewBinding implements Unbinder {

    private Popup_Bottom_WorkType target;


    @UiThread
    public Popup_Bottom_WorkType_ViewBinding(Popup_Bottom_WorkType target, View source) {
        this.target = target;

        // Each required lookup throws an IllegalStateException naming the field if its id is
        // missing or the view has another type.
        target.mPopupAnima = Utils.findRequiredViewAsType(source, R.id.popup_anima, "field 'mPopupAnima'", CardView.class);
        target.mRbWorktype1 = Utils.findRequiredViewAsType(source, R.id.rb_worktype1, "field 'mRbWorktype1'", RadioButton.class);
        target.mRbWorktype2 = Utils.findRequiredViewAsType(source, R.id.rb_worktype2, "field 'mRbWorktype2'", RadioButton.class);
        target.mBtOk = Utils.findRequiredViewAsType(source, R.id.bt_ok, "field 'mBtOk'", TextView.class);
        // The backdrop is taken as a plain View without a cast.
        target.bgView = Utils.findRequiredView(source, R.id.ll_pop_bg, "field 'bgView'");

    }

    @Override
    @CallSuper
    public void unbind() {
        Popup_Bottom_WorkType target = this.target;
        // Clearing target before the fields makes any later call throw, so unbinding happens at
        // most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPopupAnima = null;
        target.mRbWorktype1 = null;
        target.mRbWorktype2 = null;
        target.mBtOk = null;
        target.bgView = null;

    }
}
