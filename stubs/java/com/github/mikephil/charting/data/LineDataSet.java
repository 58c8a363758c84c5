// Stand-in for MPAndroidChart's LineDataSet: entries drawn as a line, with circle settings.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    private int circleColor = 0xFF8CEAFF;
    private float circleRadius = 8f;
    private boolean drawCircles = true;
    private boolean drawCircleHole = true;
    private int circleHoleColor = 0xFFFFFFFF;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleRadius(float radius) {
        // The radius is stored as given; MPAndroidChart converts it from dp to pixels and ignores
        // radii below 1.
        circleRadius = radius;
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    public void setDrawCircleHole(boolean enabled) {
        drawCircleHole = enabled;
    }

    public void setCircleHoleColor(int color) {
        circleHoleColor = color;
    }
}
