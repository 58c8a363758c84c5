// Stand-in for Android-PickerView's BasePickerView: a bottom dialog with a cancel/submit bar above a row of NumberPicker wheels.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

/** The cancel text dismisses the picker; the submit text calls {@link #onSubmit(View)} and dismisses it. */
public abstract class BasePickerView extends Dialog {

    protected final PickerOptions mOptions;
    protected final LinearLayout mWheelRow;

    /**
     * Opens as a Dialog pinned to the bottom, unlike the library, whose picker by default adds its
     * view to the activity's decor view instead of a dialog.
     */
    protected BasePickerView(PickerOptions options) {
        super(options.context);
        mOptions = options;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(15);

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(getContext());
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(options.titleBgColor);
        TextView cancel = new TextView(getContext());
        cancel.setText(options.cancelText);
        cancel.setTextColor(options.cancelColor);
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        bar.addView(cancel);
        bar.addView(new View(getContext()), new LinearLayout.LayoutParams(0, 1, 1));
        TextView submit = new TextView(getContext());
        submit.setText(options.submitText);
        submit.setTextColor(options.submitColor);
        submit.setPadding(pad, pad, pad, pad);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit(v);
                dismiss();
            }
        });
        bar.addView(submit);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mWheelRow = new LinearLayout(getContext());
        mWheelRow.setOrientation(LinearLayout.HORIZONTAL);
        mWheelRow.setBackgroundColor(options.bgColor);
        root.addView(mWheelRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Called by the submit button, before the picker is dismissed. */
    protected abstract void onSubmit(View submitView);

    /** Adds a wheel that takes an equal share of the row's width. */
    protected NumberPicker addWheel() {
        // Wheels are platform NumberPickers, not the library's own WheelView, so its wheel styling
        // and behaviour do not apply.
        NumberPicker wheel = new NumberPicker(getContext());
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        mWheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    protected int dp(float value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
