/*
 * Binds up to four RecyclerViews, an animated container and an empty-state container into a
 * Popup_Select_rcv2. All six lookups are optional, so a layout without one of these ids leaves
 * that field null instead of throwing; the popup has to handle those nulls. unbind nulls all six
 * fields and refuses a second call.
 */
package com.q.common_code.popup.app;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.q.common_code.R;

public final class Popup_Select_rcv2_ViewBinding implements Unbinder {
    private Popup_Select_rcv2 target;

    @UiThread
    public Popup_Select_rcv2_ViewBinding(Popup_Select_rcv2 target, View source) {
        this.target = target;
        // The optional lookup still casts, so a view that exists under the id but is not a
        // RecyclerView throws.
        target.mRcv = Utils.findOptionalViewAsType(source, R.id.rcv_common_b, "field 'mRcv'", RecyclerView.class);
        target.mRcv2 = Utils.findOptionalViewAsType(source, R.id.rcv_common_c, "field 'mRcv2'", RecyclerView.class);
        target.mRcv3 = Utils.findOptionalViewAsType(source, R.id.rcv_common_d, "field 'mRcv3'", RecyclerView.class);
        target.mRcv4 = Utils.findOptionalViewAsType(source, R.id.rcv_common_e, "field 'mRcv4'", RecyclerView.class);
        // popup_anima is expected to be a LinearLayout here, whereas other popups bind the same id
        // as a CardView.
        target.mAnimaView = Utils.findOptionalViewAsType(source, R.id.popup_anima, "field 'mAnimaView'", LinearLayout.class);
        target.mEmptyAddView = Utils.findOptionalViewAsType(source, R.id.ll_common_empty_add, "field 'mEmptyAddView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        Popup_Select_rcv2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a repeated or interrupted unbind throws on the next call.
        this.target = null;

        target.mRcv = null;
        target.mRcv2 = null;
        target.mRcv3 = null;
        target.mRcv4 = null;
        target.mAnimaView = null;
        target.mEmptyAddView = null;
    }
}
