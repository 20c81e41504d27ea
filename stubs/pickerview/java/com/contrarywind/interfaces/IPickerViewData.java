// Stand-in for WheelView's IPickerViewData (com.contrarywind:wheelview): a bean that names itself on a wheel.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
