// Stand-in for Android-PickerView's BasePickerView: inflates the picker layout (the default one or the app's
// custom one) and shows it as a dialog or as a bottom sheet over the decor view (a tap outside cancels).
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;
import com.jack.ma.decorate.R;

public abstract class BasePickerView {
    protected final PickerOptions op;
    protected final View content;
    private final FrameLayout root;
    private Dialog dialog;
    protected View clickView;

    protected BasePickerView(PickerOptions op) {
        this.op = op;
        root = new FrameLayout(op.context);
        root.setBackgroundColor(0x60000000);
        root.setOnClickListener(v -> { if (op.outSideCancelable) dismiss(); });
        root.setFocusableInTouchMode(true);
        root.setOnKeyListener((v, code, e) -> {
            if (code != KeyEvent.KEYCODE_BACK || !isShowing()) return false;
            if (e.getAction() == KeyEvent.ACTION_UP) dismiss();
            return true;
        });
        content = LayoutInflater.from(op.context).inflate(op.layoutRes != 0 ? op.layoutRes : R.layout.pickerview_default, root, false);
        content.setClickable(true);
        ((FrameLayout.LayoutParams) content.getLayoutParams()).gravity = Gravity.BOTTOM;
        if (!op.isDialog) root.addView(content);
        if (op.layoutRes != 0 && op.customListener != null) op.customListener.customLayout(content);
        setTitleText(op.titleText);
        View bar = content.findViewById(R.id.rv_topbar);
        if (bar != null && op.titleBgColor != 0) bar.setBackgroundColor(op.titleBgColor);
        TextView cancel = content.findViewById(R.id.btnCancel);
        if (cancel != null) {
            if (op.cancelColor != 0) cancel.setTextColor(op.cancelColor);
            cancel.setOnClickListener(v -> dismiss());
        }
        View submit = content.findViewById(R.id.btnSubmit);
        if (submit != null) submit.setOnClickListener(v -> {
            clickView = v;
            returnData();
            dismiss();
        });
    }

    public Dialog getDialog() {
        return dialog;
    }

    /** A wheel of the layout, styled from the options. */
    protected WheelView wheel(int id) {
        WheelView w = content.findViewById(id);
        w.setTextSize(op.textSizeContent);
        w.setLineSpacingMultiplier(op.lineSpacingMultiplier);
        w.setTextColorCenter(op.textColorCenter);
        w.setTextColorOut(op.textColorOut);
        w.setDividerColor(op.dividerColor);
        return w;
    }

    /** Hands the wheels' current items to the select listener. */
    public abstract void returnData();

    public void setTitleText(String text) {
        TextView title = content.findViewById(R.id.tvTitle);
        if (title != null) title.setText(text);
    }

    /**
     * The picker appears at once here and leaves at once in dismiss, while the library's picker
     * slides in from the bottom and out again with an animation.
     */
    public void show() {
        if (isShowing()) return;
        if (op.isDialog) {
            if (dialog == null) {
                dialog = new Dialog(op.context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(content);
                dialog.setCanceledOnTouchOutside(op.outSideCancelable);
            }
            dialog.show();
            return;
        }
        ViewGroup decor = op.decorView != null ? op.decorView : (ViewGroup) ((Activity) op.context).getWindow().getDecorView();
        decor.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.requestFocus();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
        if (root.getParent() != null) ((ViewGroup) root.getParent()).removeView(root);
    }

    public boolean isShowing() {
        return dialog != null ? dialog.isShowing() : root.getParent() != null;
    }
}
