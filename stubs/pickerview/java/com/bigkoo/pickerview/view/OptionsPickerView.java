// Stand-in for Android-PickerView's OptionsPickerView: one to three linked wheels (the second shows the list of
// the first's item, the third that of the second's); confirm hands the three positions to the listener.
package com.bigkoo.pickerview.view;

import android.view.View;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;
import com.jack.ma.decorate.R;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final WheelView w1, w2, w3;
    private List<? extends List<? extends T>> o2;
    private List<? extends List<? extends List<? extends T>>> o3;

    public OptionsPickerView(PickerOptions op) {
        super(op);
        w1 = wheel(R.id.options1);
        w2 = wheel(R.id.options2);
        w3 = wheel(R.id.options3);
        w1.setOnItemSelectedListener(i -> link());
        w2.setOnItemSelectedListener(i -> link());
    }

    public void setPicker(List<? extends T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<? extends T> options1, List<? extends List<? extends T>> options2,
                          List<? extends List<? extends List<? extends T>>> options3) {
        o2 = options2;
        o3 = options3;
        w1.setAdapter(new ArrayWheelAdapter<>(options1));
        if (o2 == null) w2.setVisibility(View.GONE);
        if (o3 == null) w3.setVisibility(View.GONE);
        link();
    }

    private void link() {
        if (o2 != null) w2.setAdapter(new ArrayWheelAdapter<>(at(o2, w1.getCurrentItem())));
        if (o3 != null) w3.setAdapter(new ArrayWheelAdapter<>(at(at(o3, w1.getCurrentItem()), w2.getCurrentItem())));
    }

    private static <E> E at(List<? extends E> list, int i) {
        return list != null && i < list.size() ? list.get(i) : null;
    }

    @Override
    public void returnData() {
        if (op.optionsSelectListener != null)
            op.optionsSelectListener.onOptionsSelect(w1.getCurrentItem(), w2.getCurrentItem(), w3.getCurrentItem(), clickView);
    }
}
