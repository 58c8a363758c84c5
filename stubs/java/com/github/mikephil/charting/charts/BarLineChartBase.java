// Stand-in for MPAndroidChart's BarLineChartBase: keeps both y axes and the chart's switches; draws plain bars or lines.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * Draws a simple picture of the data (bars or polylines scaled to the axes' ranges, no labels) and,
 * when an entry is highlighted, the marker over it. A tap highlights the nearest entry when
 * highlight-per-tap is on.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * drawBorders and drawGridBackground are stored but never drawn, whereas MPAndroidChart paints
     * the chart border and the grid background when these are on.
     */
    private boolean drawBorders;
    /**
     * The scale and drag switches are only stored; this stub never pans or pinch-zooms, while the
     * library moves and zooms the chart on touch when they are enabled.
     */
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    /**
     * Stored only, so dragging never moves the highlight here, whereas the library highlights the
     * entry under the finger while dragging when this is on.
     */
    private boolean highlightPerDrag = true;
    private boolean drawGridBackground;
    private boolean dragXEnabled = true;
    private float zoomX = 1f;
    private float zoomY = 1f;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDrag = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDragXEnabled(boolean enabled) {
        dragXEnabled = enabled;
    }

    /** Multiplies the current zoom; factors below 1 overall are clamped to 1 (no zoom). Kept, not drawn. */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        zoomX = Math.max(1f, zoomX * scaleX);
        zoomY = Math.max(1f, zoomY * scaleY);
        invalidate();
    }

    /** Bars lie along the vertical axis in a horizontal bar chart. */
    protected boolean isHorizontal() {
        return false;
    }

    private boolean hasEntries() {
        return data != null && data.getEntryCount() > 0;
    }

    private RectF plotArea() {
        float pad = 8 * getResources().getDisplayMetrics().density;
        return new RectF(pad, pad, getWidth() - pad, getHeight() - pad);
    }

    private float[] valueRange(YAxis.AxisDependency dependency) {
        YAxis axis = dependency == YAxis.AxisDependency.RIGHT ? axisRight : axisLeft;
        float lo = Float.MAX_VALUE;
        float hi = -Float.MAX_VALUE;
        for (IDataSet<? extends Entry> set : data.getDataSets()) {
            if (set.getAxisDependency() == dependency && set.getEntryCount() > 0) {
                lo = Math.min(lo, set.getYMin());
                hi = Math.max(hi, set.getYMax());
            }
        }
        lo = Float.isNaN(axis.getAxisMinimum()) ? Math.min(0f, lo) : axis.getAxisMinimum();
        hi = Float.isNaN(axis.getAxisMaximum()) ? hi : axis.getAxisMaximum();
        if (!(hi > lo)) {
            hi = lo + 1f;
        }
        return new float[]{lo, hi};
    }

    private PointF position(RectF plot, float x, float y, float[] range) {
        float xMin = data.getXMin() - 0.5f;
        float xMax = data.getXMax() + 0.5f;
        float fx = (x - xMin) / (xMax - xMin);
        float fy = (y - range[0]) / (range[1] - range[0]);
        if (isHorizontal()) {
            return new PointF(plot.left + fy * plot.width(), plot.top + fx * plot.height());
        }
        return new PointF(plot.left + fx * plot.width(), plot.bottom - fy * plot.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        if (!hasEntries()) {
            paint.setColor(Color.GRAY);
            paint.setTextSize(12 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(getNoDataText() == null ? "" : getNoDataText(), getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        RectF plot = plotArea();
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(density);
        // Only the bottom and left axis lines are drawn, with no labels, grid lines or legend,
        // unlike the library's axis and legend renderers.
        canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, paint);
        canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, paint);
        float barWidth = data instanceof BarData ? ((BarData) data).getBarWidth() : 0.85f;
        for (IDataSet<? extends Entry> set : data.getDataSets()) {
            float[] range = valueRange(set.getAxisDependency());
            float base = Math.max(range[0], Math.min(0f, range[1]));
            PointF previous = null;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                paint.setColor(set.getColor(i));
                if (set instanceof IBarDataSet) {
                    PointF a = position(plot, e.getX() - barWidth / 2, base, range);
                    PointF b = position(plot, e.getX() + barWidth / 2, e.getY(), range);
                    canvas.drawRect(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.max(a.x, b.x), Math.max(a.y, b.y), paint);
                } else {
                    PointF p = position(plot, e.getX(), e.getY(), range);
                    paint.setColor(set.getColor());
                    paint.setStrokeWidth(2 * density);
                    if (previous != null) {
                        canvas.drawLine(previous.x, previous.y, p.x, p.y, paint);
                    }
                    if (set instanceof LineDataSet && ((LineDataSet) set).isDrawCirclesEnabled()) {
                        paint.setColor(((LineDataSet) set).getCircleColor());
                        canvas.drawCircle(p.x, p.y, ((LineDataSet) set).getCircleRadius() * density, paint);
                    }
                    previous = p;
                }
            }
        }
        Entry e = highlightedEntry();
        if (e != null && getMarker() != null) {
            IDataSet<? extends Entry> set = data.getDataSetByIndex(highlighted.getDataSetIndex());
            PointF p = position(plot, e.getX(), e.getY(), valueRange(set.getAxisDependency()));
            getMarker().draw(canvas, p.x, p.y);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isHighlightPerTapEnabled() || !hasEntries()) {
            return super.onTouchEvent(event);
        }
        // The library also pans and zooms with these touches; here only ACTION_UP acts,
        // highlighting the entry nearest the touch along the x axis (the y axis when horizontal)
        // across all data sets, and every event is consumed.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            RectF plot = plotArea();
            float best = Float.MAX_VALUE;
            int bestSet = -1;
            float bestX = 0;
            for (int s = 0; s < data.getDataSetCount(); s++) {
                IDataSet<? extends Entry> set = data.getDataSetByIndex(s);
                float[] range = valueRange(set.getAxisDependency());
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    PointF p = position(plot, e.getX(), e.getY(), range);
                    float d = isHorizontal() ? Math.abs(p.y - event.getY()) : Math.abs(p.x - event.getX());
                    if (d < best) {
                        best = d;
                        bestSet = s;
                        bestX = e.getX();
                    }
                }
            }
            if (bestSet >= 0) {
                highlightValue(bestX, bestSet);
            }
        }
        return true;
    }
}
