/*
 * Fills the required view fields of a Popup_Bottom_Money from its inflated layout and clears them
 * on unbind. It attaches no listeners, because the popup wires its own in its constructor, so
 * unbind only has fields to null.
 */
package com.q.common_code.popup.app;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.q.common_code.R;
import com.q.jack_util.weidgt.ClearEditText;
import com.q.jack_util.weidgt.MyButton;

public class Popup_Bottom_Money_ViewBinding implements Unbinder {

    private Popup_Bottom_Money target;


    @UiThread
    public Popup_Bottom_Money_ViewBinding(Popup_Bottom_Money target, View source) {
        this.target = target;

        // et_name goes into mEt2buttonTitle and et_phone into mEt2buttonText. The popup's OK
        // handler reads the two fields under this pairing.
        target.mEt2buttonTitle = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEt2buttonTitle'", ClearEditText.class);
        target.mEt2buttonText = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEt2buttonText'", ClearEditText.class);
        target.mBtOk = Utils.findRequiredViewAsType(source, R.id.bt_ok, "field 'mBtOk'", MyButton.class);
        target.mPopupAnima = Utils.findRequiredViewAsType(source, R.id.popup_anima, "field 'mPopupAnima'", CardView.class);
        // bgView is fetched as a plain View with no cast, so a view of any type under ll_pop_bg
        // satisfies it.
        target.bgView = Utils.findRequiredView(source, R.id.ll_pop_bg, "field 'bgView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        Popup_Bottom_Money target = this.target;
        // A second call throws rather than clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEt2buttonTitle = null;
        target.mEt2buttonText = null;
        target.mBtOk = null;
        target.mPopupAnima = null;
        target.bgView = null;

    }
}
