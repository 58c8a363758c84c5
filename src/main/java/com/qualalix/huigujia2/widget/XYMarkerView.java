/*
 * Fills a chart marker for the highlighted entry: the x value goes through the supplied formatter
 * into the key text, and the y value goes into the value text, either through the caller's format
 * string or as "label:value". On a bar/line chart, the left-axis formatter and the data set's
 * label and colour are read from the chart, and the colour tints the value text's compound
 * drawable. The marker is centred horizontally above the point.
 */
package com.qualalix.huigujia2.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.qualalix.huigujia2.R;

import java.util.Locale;

/**
 * A simple {@link MarkerView}
 */
public class XYMarkerView extends MarkerView {

    private final ValueFormatter xAxisValueFormatter;

    private final TextView tv_key;
    private final TextView tv_value;

    // 规则：如不设置，则显示为纵轴的值，如：房价：140000；合法：含一个%s符号，%s符号将替换为纵轴的值，注意冒号要写上
    private final String mYValueFormat;

    public XYMarkerView(Context context, ValueFormatter xAxisValueFormatter, String yValueFormat) {
        super(context, R.layout.chart_xy_marker_view);
        this.xAxisValueFormatter = xAxisValueFormatter;
        tv_key = findViewById(R.id.tv_key);
        tv_value = findViewById(R.id.tv_value);
        mYValueFormat = yValueFormat;
    }

    // runs every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        YAxis yAxis = null;
        int color = 0;
        String label = null;
        Chart chartView = getChartView();
        // Only bar/line charts supply a left axis here; for any other chart, yAxis and label stay
        // null and color stays 0, so the raw y value is shown and no tint is applied.
        if (chartView instanceof BarLineChartBase) {
            BarLineChartBase chart = (BarLineChartBase) chartView;
            yAxis = chart.getAxisLeft();
            IDataSet dataSetForEntry = chart.getData().getDataSetForEntry(e);
            label = dataSetForEntry.getLabel();
            // The colour index is the x value truncated to an int, so x 3.7 picks colour 3.
            color = dataSetForEntry.getColor((int) e.getX());
        }
        // A null formatted x value becomes an empty string.
        tv_key.setText(StringUtils.null2Length0(xAxisValueFormatter.getFormattedValue(e.getX())));
        if (!TextUtils.isEmpty(mYValueFormat)) {
            // With format "房价：%s" and an axis formatter that returns "140,000", the text becomes
            // "房价：140,000"; without an axis, the float itself is formatted.
            tv_value.setText(String.format(Locale.getDefault(), mYValueFormat, yAxis == null ? e.getY() : yAxis.getValueFormatter().getFormattedValue(e.getY())));
        } else {
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(label)) {
                sb.append(label);
                sb.append(":");
            }
            // 售租比 shows its raw value; any other label shows the left axis value.
            if (!TextUtils.equals("售租比", label)) {
                sb.append(yAxis == null ? e.getY() : yAxis.getValueFormatter().getFormattedValue(e.getY()));
            } else if (TextUtils.equals("售租比", label)) {
                sb.append(e.getY());
            }
            tv_value.setText(sb);
        }
        // Compound drawable tint lists need API 23; the single empty state set matches every view
        // state, so the one colour always applies.
        if (color != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int[] colors = {color};
            int[][] states = {new int[]{}};
            ColorStateList colorStateList = new ColorStateList(states, colors);
            tv_value.setCompoundDrawableTintList(colorStateList);
        }
        // this will perform necessary layouting
        super.refreshContent(e, highlight);
    }

    /**
     * 具体位置调整
     *
     * @return MPPointF
     */
    @Override
    public MPPointF getOffset() {
        // 水平居中，显示在数据点上方
        return new MPPointF(-getWidth() / 2, -getHeight());
    }

}
