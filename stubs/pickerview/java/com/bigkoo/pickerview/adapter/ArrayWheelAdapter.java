// Stand-in for Android-PickerView's ArrayWheelAdapter: a WheelAdapter over a list (null = empty).
package com.bigkoo.pickerview.adapter;

import com.contrarywind.adapter.WheelAdapter;
import java.util.Collections;
import java.util.List;

public class ArrayWheelAdapter<T> implements WheelAdapter<T> {
    private final List<? extends T> items;

    public ArrayWheelAdapter(List<? extends T> items) {
        this.items = items == null ? Collections.<T>emptyList() : items;
    }

    @Override public int getItemsCount() { return items.size(); }

    /**
     * Out of range gives null here; the library's returns an empty string.
     */
    @Override public T getItem(int index) { return index >= 0 && index < items.size() ? items.get(index) : null; }
}
