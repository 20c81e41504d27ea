// Stand-in for Android-PickerView's TimePickerBuilder: collects the settings of a year/month/day TimePickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.ViewGroup;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import java.util.Calendar;

public class TimePickerBuilder {
    private final PickerOptions op = new PickerOptions();

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        op.context = context;
        op.timeSelectListener = listener;
    }

    public TimePickerBuilder setDecorView(ViewGroup decorView) { op.decorView = decorView; return this; }

    public TimePickerBuilder setRangDate(Calendar start, Calendar end) {
        op.startDate = start;
        op.endDate = end;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) { op.date = date; return this; }

    public TimePickerView build() { return new TimePickerView(op); }
}
