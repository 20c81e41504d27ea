// Stand-in for Android-PickerView's PickerOptions: the settings a builder collects for its picker view.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.ViewGroup;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public ViewGroup decorView;
    public int layoutRes;
    public CustomListener customListener;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public String titleText = "";
    public int titleBgColor, cancelColor;
    public int textColorCenter = 0xFF2A2A2A, textColorOut = 0xFFA8A8A8, dividerColor = 0xFFD5D5D5;
    public int textSizeContent = 18;
    public float lineSpacingMultiplier = 1.6f;
    public boolean isDialog, outSideCancelable = true;
    public Calendar startDate, endDate, date;
}
