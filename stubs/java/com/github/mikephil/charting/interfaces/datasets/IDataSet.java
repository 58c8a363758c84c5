// Stand-in for MPAndroidChart's IDataSet: what charts and markers read from a data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {
    String getLabel();

    int getColor();

    /** The colour for the given index, cycling through the set's colours. */
    int getColor(int index);

    int getEntryCount();

    T getEntryForIndex(int index);

    boolean contains(Entry e);

    float getYMin();

    float getYMax();

    float getXMin();

    float getXMax();

    void setDrawValues(boolean enabled);

    boolean isDrawValuesEnabled();

    YAxis.AxisDependency getAxisDependency();
}
