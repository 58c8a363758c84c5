// Stand-in for MPAndroidChart's AxisBase: an axis's label formatter, range, label count and line style.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private ValueFormatter valueFormatter = defaultFormatter();
    private boolean drawGridLines = true;
    private boolean drawLabels = true;
    private int axisLineColor = Color.GRAY;
    private float axisLineWidth = 1f;
    private float granularity = 1f;
    private boolean granularityEnabled;
    private int labelCount = 6;
    private boolean forceLabels;
    private float axisMinimum = Float.NaN;
    private float axisMaximum = Float.NaN;

    /**
     * The default formatter prints String.valueOf, so 1 shows as "1.0"; the library's default
     * formats with the axis's computed number of decimals.
     */
    private static ValueFormatter defaultFormatter() {
        return new ValueFormatter() {
        };
    }

    /** Null restores the default formatter. */
    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter == null ? defaultFormatter() : formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public void setAxisLineWidth(float width) {
        axisLineWidth = width;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
    }

    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, Math.min(25, count));
        forceLabels = force;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public boolean isForceLabelsEnabled() {
        return forceLabels;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    /** Drops the maximum set with setAxisMaximum, so the chart uses its data again. */
    public void resetAxisMaximum() {
        axisMaximum = Float.NaN;
    }

    /** The minimum set with setAxisMinimum, NaN when none was set (the chart then uses its data). */
    public float getAxisMinimum() {
        return axisMinimum;
    }

    /** The maximum set with setAxisMaximum, NaN when none was set (the chart then uses its data). */
    public float getAxisMaximum() {
        return axisMaximum;
    }
}
