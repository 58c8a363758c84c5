// Stand-in for Android-PickerView's OptionsPickerView: up to three option wheels; submit reports the chosen indexes.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * setPicker gives one wheel; setNPicker gives up to three independent wheels. A wheel shows
 * IPickerViewData.getPickerViewText() for items that implement it, else toString(). Submit calls
 * OnOptionsSelectListener.onOptionsSelect(wheel1, wheel2, wheel3, submitView) with each wheel's
 * index (0 for a wheel not in use).
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final NumberPicker[] mWheels = new NumberPicker[3];

    public OptionsPickerView(PickerOptions options) {
        super(options);
        for (int i = 0; i < mWheels.length; i++) {
            mWheels[i] = addWheel();
            mWheels[i].setVisibility(View.GONE);
        }
    }

    public void setPicker(List<T> options1Items) {
        setNPicker(options1Items, null, null);
    }

    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        fill(mWheels[0], options1Items);
        fill(mWheels[1], options2Items);
        fill(mWheels[2], options3Items);
    }

    /** Selects an index of the first wheel. */
    public void setSelectOptions(int option1) {
        NumberPicker wheel = mWheels[0];
        if (option1 >= wheel.getMinValue() && option1 <= wheel.getMaxValue()) {
            wheel.setValue(option1);
        }
    }

    @Override
    protected void onSubmit(View submitView) {
        if (mOptions.optionsSelectListener != null) {
            mOptions.optionsSelectListener.onOptionsSelect(index(0), index(1), index(2), submitView);
        }
    }

    private int index(int wheel) {
        return mWheels[wheel].getVisibility() == View.VISIBLE ? mWheels[wheel].getValue() : 0;
    }

    private static void fill(NumberPicker wheel, List<?> items) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        if (items == null || items.isEmpty()) {
            wheel.setMaxValue(0);
            wheel.setVisibility(View.GONE);
            return;
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(0);
        wheel.setVisibility(View.VISIBLE);
    }
}
