// Stand-in for Android-PickerView's TimePickerView: year, month and day wheels kept inside the range date;
// confirm hands the picked day (00:00) to the listener.
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;
import com.jack.ma.decorate.R;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class TimePickerView extends BasePickerView {
    private final WheelView wy, wm, wd;
    private final Calendar start, end;
    private int month, day;

    public TimePickerView(PickerOptions op) {
        super(op);
        start = op.startDate != null ? op.startDate : new GregorianCalendar(1900, 0, 1);
        end = op.endDate != null ? op.endDate : new GregorianCalendar(2100, 11, 31);
        wy = wheel(R.id.options1);
        wm = wheel(R.id.options2);
        wd = wheel(R.id.options3);
        wy.setLabel("年");
        wm.setLabel("月");
        wd.setLabel("日");
        wy.setAdapter(new Range(start.get(Calendar.YEAR), end.get(Calendar.YEAR)));
        wy.setOnItemSelectedListener(i -> link());
        wm.setOnItemSelectedListener(i -> { month = value(wm); link(); });
        wd.setOnItemSelectedListener(i -> day = value(wd));
        Calendar c = op.date != null ? op.date : Calendar.getInstance();
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DAY_OF_MONTH);
        wy.setCurrentItem(c.get(Calendar.YEAR) - start.get(Calendar.YEAR));
        link();
    }

    private static int value(WheelView w) { return ((Range) w.getAdapter()).min + w.getCurrentItem(); }

    /** Fills the month and day wheels for the picked year (and month), keeping the picked values where they fit. */
    private void link() {
        int y = value(wy), sy = start.get(Calendar.YEAR), ey = end.get(Calendar.YEAR);
        int m0 = y == sy ? start.get(Calendar.MONTH) + 1 : 1, m1 = y == ey ? end.get(Calendar.MONTH) + 1 : 12;
        wm.setAdapter(new Range(m0, m1));
        wm.setCurrentItem(month - m0);
        int m = value(wm);
        int d0 = y == sy && m == m0 ? start.get(Calendar.DAY_OF_MONTH) : 1;
        int d1 = y == ey && m == m1 ? end.get(Calendar.DAY_OF_MONTH) : new GregorianCalendar(y, m - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        wd.setAdapter(new Range(d0, d1));
        wd.setCurrentItem(day - d0);
    }

    @Override
    public void returnData() {
        if (op.timeSelectListener != null)
            op.timeSelectListener.onTimeSelect(new GregorianCalendar(value(wy), value(wm) - 1, value(wd)).getTime(), clickView);
    }

    private static class Range implements WheelAdapter<Integer> {
        final int min, max;

        Range(int min, int max) { this.min = min; this.max = max; }

        @Override public int getItemsCount() { return Math.max(0, max - min + 1); }

        @Override public Integer getItem(int index) { return min + index; }
    }
}
