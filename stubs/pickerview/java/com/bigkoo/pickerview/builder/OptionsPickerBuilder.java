// Stand-in for Android-PickerView's OptionsPickerBuilder: collects the settings of an OptionsPickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.ViewGroup;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private final PickerOptions op = new PickerOptions();

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        op.context = context;
        op.optionsSelectListener = listener;
    }

    public OptionsPickerBuilder setTitleText(String text) { op.titleText = text; return this; }
    public OptionsPickerBuilder setDividerColor(int color) { op.dividerColor = color; return this; }
    public OptionsPickerBuilder setTextColorCenter(int color) { op.textColorCenter = color; return this; }
    public OptionsPickerBuilder setCancelColor(int color) { op.cancelColor = color; return this; }
    public OptionsPickerBuilder setContentTextSize(int sp) { op.textSizeContent = sp; return this; }
    public OptionsPickerBuilder setLineSpacingMultiplier(float m) { op.lineSpacingMultiplier = m; return this; }
    public OptionsPickerBuilder isDialog(boolean dialog) { op.isDialog = dialog; return this; }
    public OptionsPickerBuilder setTitleBgColor(int color) { op.titleBgColor = color; return this; }
    public OptionsPickerBuilder setDecorView(ViewGroup decorView) { op.decorView = decorView; return this; }
    public OptionsPickerBuilder setOutSideCancelable(boolean cancelable) { op.outSideCancelable = cancelable; return this; }

    public OptionsPickerBuilder setLayoutRes(int res, CustomListener listener) {
        op.layoutRes = res;
        op.customListener = listener;
        return this;
    }

    public <T> OptionsPickerView<T> build() { return new OptionsPickerView<>(op); }
}
