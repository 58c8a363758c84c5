// Stand-in for MPAndroidChart's Chart: a view that keeps its data, x axis, legend, description and marker.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    protected T data;
    private final XAxis xAxis = new XAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private String noDataText = "No chart data available.";
    private IMarker marker;
    private boolean highlightPerTap = true;
    protected Highlight highlighted;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(T data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public String getNoDataText() {
        return noDataText;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public IMarker getMarker() {
        return marker;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return highlightPerTap;
    }

    /**
     * Highlights the entry at x of the given data set (as a tap on it does): the marker, if any,
     * gets refreshContent and is drawn over the entry. No matching entry clears the highlight.
     */
    public void highlightValue(float x, int dataSetIndex) {
        highlighted = null;
        IDataSet<? extends Entry> set = data == null ? null : data.getDataSetByIndex(dataSetIndex);
        Entry found = null;
        if (set != null) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (found == null || Math.abs(e.getX() - x) < Math.abs(found.getX() - x)) {
                    found = e;
                }
            }
        }
        // An entry farther than 0.5 from x clears the highlight in this stub, while MPAndroidChart
        // takes the closest entry at any distance: for x 3 with entries at 0 and 5, the library
        // highlights 5 and this stub highlights nothing.
        if (found != null && Math.abs(found.getX() - x) < 0.5f) {
            highlighted = new Highlight(found.getX(), found.getY(), dataSetIndex);
            if (marker != null) {
                // The marker is refreshed here, at once, whereas MPAndroidChart refreshes it while
                // drawing markers in onDraw.
                marker.refreshContent(found, highlighted);
            }
        }
        invalidate();
    }

    /** The current highlight as a one-element array, or null. */
    public Highlight[] getHighlighted() {
        return highlighted == null ? null : new Highlight[]{highlighted};
    }

    /** The highlighted entry, or null. */
    protected Entry highlightedEntry() {
        if (highlighted == null || data == null) {
            return null;
        }
        IDataSet<? extends Entry> set = data.getDataSetByIndex(highlighted.getDataSetIndex());
        if (set == null) {
            return null;
        }
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getX() == highlighted.getX() && e.getY() == highlighted.getY()) {
                return e;
            }
        }
        return null;
    }
}
