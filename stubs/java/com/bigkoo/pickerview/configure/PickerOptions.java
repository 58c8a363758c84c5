// Stand-in for Android-PickerView's PickerOptions: the settings a builder collects for the picker it builds.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public int bgColor = 0xFFFFFFFF;
    public int titleBgColor = 0xFFF5F5F5;
    public String cancelText = "取消";
    public int cancelColor = 0xFF057DFF;
    public String submitText = "确定";
    public int submitColor = 0xFF057DFF;
    /** Which of year, month, day, hours, minutes, seconds the time picker shows (this stand-in has year, month and day wheels). */
    public boolean[] type = {true, true, true, false, false, false};
}
