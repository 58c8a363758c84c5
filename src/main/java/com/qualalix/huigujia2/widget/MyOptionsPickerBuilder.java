/*
 * An options picker builder preset with white backgrounds and the buttons "取消" and "完成" in fixed
 * colours. Each build overload creates the view and loads a single-level list into it. The
 * overloads that take a current selection then set the picker to that item's index, or to index 0
 * when nothing matches.
 */
package com.qualalix.huigujia2.widget;

import android.content.Context;
import android.text.TextUtils;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ColorUtils;
import com.contrarywind.interfaces.IPickerViewData;
import com.qualalix.huigujia2.R;

import java.util.List;

/**
 * 封装OptionsPickerView
 */
public class MyOptionsPickerBuilder extends OptionsPickerBuilder {

  public MyOptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
    super(context, listener);

    setBgColor(ColorUtils.getColor(R.color.white));
    setTitleBgColor(ColorUtils.getColor(R.color.white));

    setCancelText("取消");
    setCancelColor(ColorUtils.getColor(R.color.textColorAssist));

    setSubmitText("完成");
    setSubmitColor(ColorUtils.string2Int("#FF1246FD"));
  }

  /**
   * No initial selection is set here.
   */
  public <T> OptionsPickerView<T> build(List<T> list) {
    OptionsPickerView<T> pickerView = super.build();
    pickerView.setPicker(list);
    return pickerView;
  }

  public <T> OptionsPickerView<T> build(List<T> list, IPickerViewData selected) {
    OptionsPickerView<T> pickerView = super.build();
    pickerView.setPicker(list);

    // A null selection, or one with empty text, leaves the picker's selection untouched.
    if (selected != null && !TextUtils.isEmpty(selected.getPickerViewText())) {
      // This stays 0 when no item matches, so the first item is selected.
      int selectedIndex = 0;
      for (int i = 0; i < list.size(); i++) {
        final T item = list.get(i);
        boolean isEquals = false;
        // IPickerViewData items match by display text, so a different object with the same text
        // counts; other items match only when they are the same instance. For items A, B, C and
        // selected text "B", selectedIndex becomes 1.
        if (item instanceof IPickerViewData) {
          String pv = ((IPickerViewData) item).getPickerViewText();
          isEquals = selected.getPickerViewText().equals(pv);
        } else {
          isEquals = selected == item;
        }

        if (isEquals) {
          selectedIndex = i;
          // The first match wins, so duplicate texts resolve to the lowest index.
          break;
        }
      }
      pickerView.setSelectOptions(selectedIndex);
    }
    return pickerView;
  }

  public OptionsPickerView<String> build(List<String> list, String selected) {
    OptionsPickerView<String> pickerView = super.build();
    pickerView.setPicker(list);
    // Strings are compared with equals: for ["a","b","c"] and "c" the index is 2, a null selection
    // sets nothing, and no match selects 0.
    if (selected != null) {
      int selectedIndex = 0;
      for (int i = 0; i < list.size(); i++) {
        final String item = list.get(i);
        boolean isEquals = selected.equals(item);
        if (isEquals) {
          selectedIndex = i;
          break;
        }
      }
      pickerView.setSelectOptions(selectedIndex);
    }
    return pickerView;
  }
}
