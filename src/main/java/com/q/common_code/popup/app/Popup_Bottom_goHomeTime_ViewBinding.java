/*
 * Fills the view fields of a Popup_Bottom_goHomeTime from the worktype layout it inflates, using
 * the same ids as the worktype binding, and clears them on unbind. It sets no listeners, because
 * the popup attaches its own after binding.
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

public class Popup_Bottom_goHomeTime_ViewBinding implements Unbinder {

    private Popup_Bottom_goHomeTime target;


    @UiThread
    public Popup_Bottom_goHomeTime_ViewBinding(Popup_Bottom_goHomeTime target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type throws an IllegalStateException here that names
        // the field, so the failure shows at bind time.
        target.mPopupAnima = Utils.findRequiredViewAsType(source, R.id.popup_anima, "field 'mPopupAnima'", CardView.class);
        target.mRbWorktype1 = Utils.findRequiredViewAsType(source, R.id.rb_worktype1, "field 'mRbWorktype1'", RadioButton.class);
        target.mRbWorktype2 = Utils.findRequiredViewAsType(source, R.id.rb_worktype2, "field 'mRbWorktype2'", RadioButton.class);
        target.mBtOk = Utils.findRequiredViewAsType(source, R.id.bt_ok, "field 'mBtOk'", TextView.class);
        // No type check is done for the backdrop, which is kept as a View.
        target.bgView = Utils.findRequiredView(source, R.id.ll_pop_bg, "field 'bgView'");

    }

    @Override
    @CallSuper
    public void unbind() {
        Popup_Bottom_goHomeTime target = this.target;
        // A second unbind throws, because target is cleared before the fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPopupAnima = null;
        target.mRbWorktype1 = null;
        target.mRbWorktype2 = null;
        target.mBtOk = null;
        target.bgView = null;

    }
}
