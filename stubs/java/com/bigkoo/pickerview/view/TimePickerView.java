// Stand-in for Android-PickerView's TimePickerView: year, month and day wheels (as the builder's type asks); submit reports the date.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * Starts at today's date, years 1900 to 2100. Wheels left out by the type keep today's value;
 * hours, minutes and seconds are always those of the moment the picker was built.
 */
public class TimePickerView extends BasePickerView {

    private final Calendar mDate = Calendar.getInstance();
    private final NumberPicker mYear;
    private final NumberPicker mMonth;
    private final NumberPicker mDay;

    public TimePickerView(PickerOptions options) {
        super(options);
        boolean[] type = options.type;
        mYear = wheel(1900, 2100, mDate.get(Calendar.YEAR), type.length > 0 && type[0]);
        mMonth = wheel(1, 12, mDate.get(Calendar.MONTH) + 1, type.length > 1 && type[1]);
        mDay = wheel(1, mDate.getActualMaximum(Calendar.DAY_OF_MONTH), mDate.get(Calendar.DAY_OF_MONTH), type.length > 2 && type[2]);
        NumberPicker.OnValueChangeListener monthLength = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        mYear.setOnValueChangedListener(monthLength);
        mMonth.setOnValueChangedListener(monthLength);
    }

    private NumberPicker wheel(int min, int max, int value, boolean shown) {
        NumberPicker wheel = addWheel();
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(value);
        wheel.setVisibility(shown ? View.VISIBLE : View.GONE);
        return wheel;
    }

    private Calendar chosen() {
        Calendar c = (Calendar) mDate.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.YEAR, mYear.getValue());
        c.set(Calendar.MONTH, mMonth.getValue() - 1);
        c.set(Calendar.DAY_OF_MONTH, Math.min(mDay.getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return c;
    }

    private void updateDayRange() {
        Calendar c = chosen();
        mDay.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void onSubmit(View submitView) {
        if (mOptions.timeSelectListener != null) {
            mOptions.timeSelectListener.onTimeSelect(chosen().getTime(), submitView);
        }
    }
}
