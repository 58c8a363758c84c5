/*
 * Configures MPAndroidChart bar, horizontal bar and line charts and fills them from model lists.
 * Each init method hides the chart's parent container and applies fixed styling. The matching set
 * method shows the container again when there is data, builds entries whose x value is the item's
 * list position, attaches the data and redraws. Bar charts look up X labels through formatters
 * installed at init, which read the data object attached to each entry, so init should run before
 * the set method. Line charts instead get an index-based label formatter when data is set. Several
 * setters zoom the X axis to make it draggable when labels are many or long.
 */
package com.qualalix.huigujia2.util;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ColorUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.model.KeyValuePair;
import com.qualalix.huigujia2.model.PriceDistItem;
import com.qualalix.huigujia2.model.SaleRentRatio;
import com.qualalix.huigujia2.model2.RangeKeyValuePair;
import com.qualalix.huigujia2.widget.XYMarkerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Stateless helpers: every method is static, and the only shared member is the no-data text
 * constant.
 */
public class ChartUtils {
    /* 无数据 */
    private static final String NO_DATA_TEXT = "暂无数据";

    /**
     * Sets up a vertical bar chart for setBarDataWithKV. The X labels come from the PriceDistItem
     * or KeyValuePair attached to each bar, and the Y axis starts at zero with integer labels.
     */
    public static void initBarChart(BarChart barChart) {
        ((ViewGroup) barChart.getParent()).setVisibility(View.GONE);

        // 设置无数据显示文本
        barChart.setNoDataText(NO_DATA_TEXT);
        // 不显示右下角的 Descript Label
        barChart.getDescription().setEnabled(false);
        // 不显示边框
        barChart.setDrawBorders(false);
        // 禁用 X Y 轴的缩放
        barChart.setScaleEnabled(false);
        // 禁止点击条形后高亮
        barChart.setHighlightPerTapEnabled(false);
        // 禁止按住拖动高亮显示 Marker
        barChart.setHighlightPerDragEnabled(false);

        // 设置不画柱状背景
        barChart.setDrawBarShadow(false);
        // 设置不绘制背景色
        barChart.setDrawGridBackground(false);
        // 坐标轴文字及轴线颜色
        final int textColor = ColorUtils.getColor(R.color.textColorAssist);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false); // 不显示 X 轴网格线
        xAxis.setTextSize(10f);
        xAxis.setTextColor(textColor);
        xAxis.setAxisLineColor(textColor);
        xAxis.setAxisLineWidth(1f);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The cast truncates, so value 2.0 gives index 2 and a label, while 2.5 gives
                // index 2, which differs from 2.5, and so returns an empty label; only whole bar
                // positions are labelled.
                int index = (int) value;
                // 只显示整数的 x 值，小数点位置不显示
                if (index != value) {
                    return "";
                }
                // Reads the chart's current data on every label draw, so the labels follow
                // whatever data a setter last installed; data set 0 must be a BarDataSet and the x
                // value is treated as a position in its entry list.
                List<BarEntry> values = ((BarDataSet) barChart.getBarData().getDataSetByIndex(0)).getValues();
                // An index at or past the entry count, for example where the axis range runs
                // beyond the last bar, gets an empty label.
                if (index >= values.size()) {
                    return "";
                }
                Object data = values.get(index).getData();
                if (data instanceof PriceDistItem) {
                    PriceDistItem pdi = (PriceDistItem) data;
                    // The price is rounded to a whole number in the default locale, so 12345.6
                    // becomes "12346".
                    return String.format(Locale.getDefault(), "%.0f", pdi.getPrice());
                } else if (data instanceof KeyValuePair) {
                    return ((KeyValuePair) data).getKey();
                }
                // Data of any other type falls back to the library's default number formatting.
                return super.getFormattedValue(value);
            }
        });
        // Turns on the axis granularity (one unit by default in the library) so ticks do not land
        // between bars when the chart is narrow.
        xAxis.setGranularityEnabled(true);

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setDrawGridLines(true); // 显示 Y 轴网格线
        leftAxis.setTextSize(10f);
        leftAxis.setTextColor(textColor);
        leftAxis.setAxisLineColor(textColor);
        leftAxis.setAxisLineWidth(1f);
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // 设置整数显示，去掉小数点
                return String.format(Locale.getDefault(), "%.0f", value);
            }
        });
        // Bars grow from zero rather than from the smallest value in the data.
        leftAxis.setAxisMinimum(0f);

        // Only the left Y axis is used, and with a single data set the legend is dropped.
        barChart.getAxisRight().setEnabled(false);
        barChart.getLegend().setEnabled(false);

        // 如果 X 轴数据不对称，如第一个柱只占了一半，可以设置为 true
        barChart.setFitBars(true);
    }

    /**
     * Identical in effect to initBarChart except that the X formatter also labels
     * RangeKeyValuePair entries, which are what setDistBarDataWithRangeKV attaches; use this init
     * for that setter.
     */
    public static void initDistBarChart(BarChart barChart) {
        ((ViewGroup) barChart.getParent()).setVisibility(View.GONE);

        // 设置无数据显示文本
        barChart.setNoDataText(NO_DATA_TEXT);
        // 不显示右下角的 Descript Label
        barChart.getDescription().setEnabled(false);
        // 不显示边框
        barChart.setDrawBorders(false);
        // 禁用 X Y 轴的缩放
        barChart.setScaleEnabled(false);
        // 禁止点击条形后高亮
        barChart.setHighlightPerTapEnabled(false);
        // 禁止按住拖动高亮显示 Marker
        barChart.setHighlightPerDragEnabled(false);

        // 设置不画柱状背景
        barChart.setDrawBarShadow(false);
        // 设置不绘制背景色
        barChart.setDrawGridBackground(false);
        // 坐标轴文字及轴线颜色
        final int textColor = ColorUtils.getColor(R.color.textColorAssist);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false); // 不显示 X 轴网格线
        xAxis.setTextSize(10f);
        xAxis.setTextColor(textColor);
        xAxis.setAxisLineColor(textColor);
        xAxis.setAxisLineWidth(1f);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int index = (int) value;
                // 只显示整数的 x 值，小数点位置不显示
                if (index != value) {
                    return "";
                }
                List<BarEntry> values = ((BarDataSet) barChart.getBarData().getDataSetByIndex(0)).getValues();
                if (index >= values.size()) {
                    return "";
                }
                Object data = values.get(index).getData();
                if (data instanceof PriceDistItem) {
                    PriceDistItem pdi = (PriceDistItem) data;
                    return String.format(Locale.getDefault(), "%.0f", pdi.getPrice());
                } else if (data instanceof KeyValuePair) {
                    return ((KeyValuePair) data).getKey();
                } else if (data instanceof RangeKeyValuePair) {
                    return ((RangeKeyValuePair) data).getKey();
                }
                return super.getFormattedValue(value);
            }
        });
        xAxis.setGranularityEnabled(true);

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setDrawGridLines(true); // 显示 Y 轴网格线
        leftAxis.setTextSize(10f);
        leftAxis.setTextColor(textColor);
        leftAxis.setAxisLineColor(textColor);
        leftAxis.setAxisLineWidth(1f);
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // 设置整数显示，去掉小数点
                return String.format(Locale.getDefault(), "%.0f", value * 1.0f);
            }
        });
        leftAxis.setAxisMinimum(0f);

        barChart.getAxisRight().setEnabled(false);
        barChart.getLegend().setEnabled(false);

        // 如果 X 轴数据不对称，如第一个柱只占了一半，可以设置为 true
        barChart.setFitBars(true);
    }

    // 由于X轴每一个label都对应一个data，所以X轴总数与data总数一致，不会显示重复label的情况，故不需要再次处理X轴详细信息
    public static void setBarDataWithKV(List<KeyValuePair> data, BarChart barChart) {
        // On null or empty input the container is hidden and the chart keeps whatever data it had
        // before.
        if (data == null || data.isEmpty()) {
            ((ViewGroup) barChart.getParent()).setVisibility(View.GONE);
            return;
        }
        ((ViewGroup) barChart.getParent()).setVisibility(View.VISIBLE);

        // Each entry's x value is its position in the input, so a null item is skipped but still
        // leaves its x slot empty.
        LinkedList<BarEntry> values = new LinkedList<>();
        for (int i = 0; i < data.size(); i++) {
            KeyValuePair kvp = data.get(i);
            if (kvp != null) {
                // The whole pair is attached as entry data; the X formatter from initBarChart or
                // initDistBarChart reads it back to get the key as the label.
                values.add(new BarEntry(i, kvp.getValue(), kvp));
            }
        }

        // 创建 DataSet 对象
        BarDataSet dataSet = new BarDataSet(values, "Data Set");
        // A single colour, so every bar is drawn yellow.
        dataSet.setColors(new int[]{ColorUtils.getColor(R.color.yellow)});
        dataSet.setDrawValues(false); // 不绘制柱状条上的值

        // 创建 BarData 对象
        BarData barData = new BarData(dataSet);
        // 控制柱子宽度
        barData.setBarWidth(0.5714286f);
        // 设置 Bar Chart 的数据
        barChart.setData(barData);

        // One label per entry, so each bar position gets a tick and its own key.
        barChart.getXAxis().setLabelCount(values.size());

        // Keeps a minimum Y range of 0 to 10 so small counts don't fill the whole chart height;
        // larger data takes the axis back to its own maximum.
        if (barData.getYMax() < 10) {
            barChart.getAxisLeft().setAxisMaximum(10f);
        } else {
            // Lets the library derive the maximum from the data again, which undoes a cap of 10
            // left by an earlier call on the same chart.
            barChart.getAxisLeft().resetAxisMaximum();
        }
        // Forces a redraw so the new data and axis limits show at once.
        barChart.invalidate();
    }

    /**
     * In a horizontal bar chart the X axis is the category axis, and values are read against the
     * right Y axis because the left one is disabled. The X formatter also accepts the plain String
     * data that setHorizontalBarChartWithKV attaches.
     */
    public static void initHorizontalBarChart(HorizontalBarChart barChart) {
        ((ViewGroup) barChart.getParent()).setVisibility(View.GONE);

        // 设置无数据显示文本
        barChart.setNoDataText(NO_DATA_TEXT);
        // 不显示右下角的 Descript Label
        barChart.getDescription().setEnabled(false);
        // 不显示边框
        barChart.setDrawBorders(false);
        // 禁用 X Y 轴的缩放
        barChart.setScaleEnabled(false);
        // 禁止点击条形后高亮
        barChart.setHighlightPerTapEnabled(false);
        // 禁止按住拖动高亮显示 Marker
        barChart.setHighlightPerDragEnabled(false);

        // 设置不画柱状背景
        barChart.setDrawBarShadow(false);
        // 设置不绘制背景色
        barChart.setDrawGridBackground(false);
        // 数值绘制在柱内而非柱顶
        barChart.setDrawValueAboveBar(false);
        // 坐标轴文字及轴线颜色
        final int textColor = ColorUtils.getColor(R.color.textColorAssist);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false); // 不显示 X 轴网格线
        xAxis.setTextSize(10f);
        xAxis.setTextColor(textColor);
        xAxis.setAxisLineColor(textColor);
        xAxis.setAxisLineWidth(1f);
        xAxis.setDrawLabels(true); // 是否绘制标签
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Unlike the other formatters, this one reads the entries before the whole-number
                // check; the result is the same.
                List<BarEntry> values = ((BarDataSet) barChart.getBarData().getDataSetByIndex(0)).getValues();
                int index = (int) value;
                // 只显示整数的 x 值，小数点位置不显示
                if (index != value) {
                    return "";
                }
                if (index >= values.size()) {
                    return "";
                }
                Object data = values.get(index).getData();
                if (data instanceof PriceDistItem) {
                    PriceDistItem pdi = (PriceDistItem) data;
                    return String.format(Locale.getDefault(), "%.0f", pdi.getPrice());
                } else if (data instanceof KeyValuePair) {
                    return ((KeyValuePair) data).getKey();
                } else if (data instanceof String) {
                    // setHorizontalBarChartWithKV attaches the key string itself, so that string
                    // is the label.
                    return (String) data;
                }
                return super.getFormattedValue(value);
            }
        });
        xAxis.setGranularityEnabled(true);

        YAxis leftAxis = barChart.getAxisLeft();
        // The value axis is the right one; setHorizontalBarChartWithKV binds its data set to it
        // through AxisDependency.RIGHT.
        leftAxis.setEnabled(false);

        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setAxisMinimum(0f);
        rightAxis.setDrawGridLines(true); // 显示 Y 轴网格线
        rightAxis.setTextSize(10f);
        rightAxis.setTextColor(textColor);
        rightAxis.setAxisLineColor(textColor);
        rightAxis.setAxisLineWidth(1f);
        // Overrides getAxisLabel rather than getFormattedValue, so only axis labels are rounded,
        // for example 37.4 shows as "37".
        rightAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                return String.format(Locale.getDefault(), "%.0f", value);
            }
        });
        // With granularity on, the value axis does not show repeated rounded labels when the range
        // is small.
        rightAxis.setGranularityEnabled(true);

        barChart.getLegend().setEnabled(false);

        // 如果 X 轴数据不对称，如第一个柱只占了一半，可以设置为 true
        barChart.setFitBars(true);
    }

    public static void setHorizontalBarChartWithKV(List<KeyValuePair> data, HorizontalBarChart barChart) {
        // ListUtils.isEmpty is used for the emptiness check; on empty input the container is
        // hidden and the previous data stays.
        if (ListUtils.isEmpty(data)) {
            ((ViewGroup) barChart.getParent()).setVisibility(View.GONE);
            return;
        }
        ((ViewGroup) barChart.getParent()).setVisibility(View.VISIBLE);

        ArrayList<BarEntry> values = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            KeyValuePair kvp = data.get(i);
            if (kvp != null) {
                // Values are scaled by 100 before plotting, so 0.25 is drawn as 25; the key string
                // becomes the entry data for the X formatter's String branch.
                values.add(new BarEntry(i, kvp.getValue() * 100, kvp.getKey()));
            }
        }

        // 创建 DataSet 对象
        BarDataSet dataSet = new BarDataSet(values, "DataSet 1");
        dataSet.setDrawIcons(false);
        // The library cycles colours by entry index, so bar 0 is primary, bar 1 yellow, bar 2 cyan
        // and bar 3 primary again.
        dataSet.setColors(ColorUtils.getColor(R.color.colorPrimary)
                , ColorUtils.getColor(R.color.yellow)
                , ColorUtils.getColor(R.color.cyan));
        // Must match the axis left enabled by initHorizontalBarChart, because the left axis is
        // disabled there.
        dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT); // 使用哪一边的 Y 轴坐标值

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);

        BarData barData = new BarData(dataSets);
        barData.setBarWidth(.5f);
        // Set on the BarData, so it turns off value text for every data set in it.
        barData.setDrawValues(false); // 不绘制柱状条上的值

        barChart.setData(barData);

        // One category label per bar, read through the formatter's index lookup.
        barChart.getXAxis().setLabelCount(values.size());

        barChart.invalidate();
    }

    /**
     * Fills a chart set up by initDistBarChart. The Y value is parsed from a string and scaled by
     * 100, and the X axis becomes draggable when there are many or long range labels.
     */
    public static void setDistBarDataWithRangeKV(List<RangeKeyValuePair> data, BarChart barChart) {
        if (data == null || data.isEmpty()) {
            ((ViewGroup) barChart.getParent()).setVisibility(View.GONE);
            return;
        }
        ((ViewGroup) barChart.getParent()).setVisibility(View.VISIBLE);

        LinkedList<BarEntry> values = new LinkedList<>();
        // Tracks the longest key so the number of bars shown per screen can shrink when labels are
        // wide.
        int longest = 0;
        for (int i = 0; i < data.size(); i++) {
            RangeKeyValuePair kvp = data.get(i);
            if (kvp != null) {
                int keyLength = kvp.getKey().length();
                if (keyLength > longest) {
                    longest = keyLength;
                }
                // The yvalue text is parsed through NumberUtils and multiplied by 100, so "0.12"
                // is plotted as 12; the pair itself is kept as entry data for labelling.
                values.add(new BarEntry(i, NumberUtils.parseFloat(kvp.getYvalue()) * 100f, kvp));
            }
        }

        // 创建 DataSet 对象
        BarDataSet dataSet = new BarDataSet(values, "Data Set");
        dataSet.setColors(new int[]{ColorUtils.getColor(R.color.yellow)});
        dataSet.setDrawValues(false); // 不绘制柱状条上的值

        // 创建 BarData 对象
        BarData barData = new BarData(dataSet);
        // 控制柱子宽度
        barData.setBarWidth(0.5714286f);
        // 设置 Bar Chart 的数据
        barChart.setData(barData);

        barChart.getXAxis().setLabelCount(values.size());

        // Same floor as setBarDataWithKV: small maxima still get a Y range of 0 to 10.
        if (barData.getYMax() < 10) {
            barChart.getAxisLeft().setAxisMaximum(10f);
        } else {
            barChart.getAxisLeft().resetAxisMaximum();
        }

        // 显示过多 label 处理
        int threshold = 6;
        if (longest >= 9) {
            threshold = 4;
        }
        // For example, 12 items with a 10-character key give threshold 4 and scaleX 3, so about
        // four bars are visible and the rest are reached by dragging.
        if (data.size() >= threshold) {
            barChart.setDragXEnabled(true);
            float scaleX = data.size() / (float) threshold;
            // A relative zoom by 0 is clamped back to the chart's minimum scale, which resets any
            // earlier zoom so the next call sets the scale outright instead of multiplying onto
            // it.
            barChart.zoom(0f, 1f, 0f, 0f);
            barChart.zoom(scaleX, 1f, 0f, 0f);
        }

        barChart.invalidate();
    }

    /**
     * Sets up a line chart for setLineData. No X formatter is installed here, because setLineData
     * supplies an index-based one with the labels.
     */
    public static void initLineChart(LineChart lineChart) {
        ((ViewGroup) lineChart.getParent()).setVisibility(View.GONE);

        // 设置无数据显示文本
        lineChart.setNoDataText(NO_DATA_TEXT);
        // 不显示右下角的 Descript Label
        lineChart.getDescription().setEnabled(false);
        // 不显示边框
        lineChart.setDrawBorders(false);
        // 禁用 X Y 轴的缩放
        lineChart.setScaleEnabled(false);
        // 禁止点击后高亮
        lineChart.setHighlightPerTapEnabled(false);
        // 禁止按住拖动高亮显示 Marker
        lineChart.setHighlightPerDragEnabled(false);

        // 设置不绘制背景色
        lineChart.setDrawGridBackground(false);

        // 坐标轴文字及轴线颜色
        final int textColor = ColorUtils.getColor(R.color.textColorAssist);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false); // 不显示 X 轴网格线
        xAxis.setTextSize(10f);
        xAxis.setTextColor(textColor);
        xAxis.setAxisLineColor(textColor);
        xAxis.setAxisLineWidth(1f);
        xAxis.setGranularityEnabled(true);
        // Shifts the first and last X labels inward so they are not cut off at the chart edges.
        xAxis.setAvoidFirstLastClipping(true);

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setDrawGridLines(true); // 显示 Y 轴网格线
        leftAxis.setTextSize(10f);
        leftAxis.setTextColor(textColor);
        leftAxis.setAxisLineColor(textColor);
        leftAxis.setAxisLineWidth(1f);
        // Y labels are rounded to whole numbers, so 3.6 shows as "4".
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                // 设置整数显示，去掉小数点
                return String.format(Locale.getDefault(), "%.0f", value);
            }
        });
        leftAxis.setGranularityEnabled(true);
        // setLineData replaces this minimum with one derived from the data.
        leftAxis.setAxisMinimum(0f);

        lineChart.getAxisRight().setEnabled(false);

        lineChart.getLegend().setEnabled(false);
    }

    /**
     * Plots one KeyValuePair series on a chart set up by initLineChart, padding the Y range around
     * the data and making X draggable for long or many labels.
     */
    public static void setLineData(List<KeyValuePair> data, LineChart lineChart) {
        // Mutates the caller's list, removing null items and values not above 0; a list holding
        // only such items ends up empty and the chart is hidden.
        cleanList(data);

        if (ListUtils.isEmpty(data)) {
            ((ViewGroup) lineChart.getParent()).setVisibility(View.GONE);
            return;
        }
        ((ViewGroup) lineChart.getParent()).setVisibility(View.VISIBLE);

        // Labels and entries are filled in step, so the label at position i matches the entry with
        // x value i.
        LinkedList<Entry> entries = new LinkedList<>();
        LinkedList<String> labels = new LinkedList<>();
        int longest = 0;
        // add entries to dataset
        for (int i = 0; i < data.size(); i++) {
            KeyValuePair kvp = data.get(i);
            if (kvp != null) {
                String label = kvp.getKey();
                // Only non-empty labels count toward the longest length used by the zoom rule
                // below.
                if (!TextUtils.isEmpty(label) && label.length() > longest) {
                    longest = label.length();
                }
                labels.add(label);
                entries.add(new Entry(i, kvp.getValue(), kvp));
            }
        }

        int colorPrimary = ColorUtils.getColor(R.color.colorPrimary);
        // create a dataset
        LineDataSet dataSet = new LineDataSet(entries, "Data Set");
        dataSet.setColors(new int[]{colorPrimary}); // 颜色
        dataSet.setDrawCircles(true); // 是否绘制显示圆形
        dataSet.setCircleRadius(2.5f); // 显示圆形的半径
        dataSet.setCircleColor(colorPrimary); // 绘制的圆形颜色
        dataSet.setDrawCircleHole(true); // 绘制空心圆
        dataSet.setCircleHoleColor(ColorUtils.getColor(R.color.white));
        dataSet.setDrawValues(false); // 是否在拐点处显示数据
        // 高亮线颜色（设置为透明以隐藏十字交叉线）
        dataSet.setHighLightColor(ColorUtils.getColor(R.color.transparent));

        // create line data object with the data sets
        LineData lineData = new LineData(dataSet);

        // set data
        lineChart.setData(lineData);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setLabelCount(labels.size()); // 文字个数
        // The index formatter returns the label at the x position as rounded by the library, or an
        // empty string outside the list.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(labels)); // 文字内容

        // 处理显示 label 过多问题
        if (longest >= 7 && data.size() >= 5 || data.size() >= 10) {
            lineChart.setDragXEnabled(true);
            float scaleX = data.size() / 5.0f;
            lineChart.zoom(0f, 1f, 0f, 0f);
            lineChart.zoom(scaleX, 1f, 0f, 0f);
        }

        YAxis leftAxis = lineChart.getAxisLeft();
        // Forces exactly five evenly spaced Y labels between the padded bounds set below.
        leftAxis.setLabelCount(5, true);
        leftAxis.setGranularityEnabled(true);

        /**
         * 在数据最大值最小值基础上留出偏移，使拐点正常显示，不会被截断
         */
        float offset = (float) getValueMagnitudeOffset(dataSet.getYMin());
        leftAxis.setAxisMaximum(dataSet.getYMax() + offset);
        leftAxis.setAxisMinimum(dataSet.getYMin() - offset);
        lineChart.invalidate();
    }

    // 售租比
    public static void initSaleRentRatioLineChart(LineChart lineChart) {
        ((ViewGroup) lineChart.getParent()).setVisibility(View.GONE);

        lineChart.setNoDataText(NO_DATA_TEXT);
        lineChart.getDescription().setEnabled(false);

        final int txtColor = ColorUtils.getColor(R.color.textColorAssist);

        // The legend shows the data set labels that setDualLineData assigns, drawn as thick line
        // samples.
        Legend l = lineChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setFormSize(18f);
        l.setFormLineWidth(7f);
        l.setXEntrySpace(20f);
        l.setFormToTextSpace(4f);
        l.setTextSize(12f);
        l.setTextColor(txtColor);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);

        // 不显示边框
        lineChart.setDrawBorders(false);
        // 禁用 X Y 轴的缩放
        lineChart.setScaleEnabled(false);
        // 禁止点击后高亮
        lineChart.setHighlightPerTapEnabled(false);
        // 禁止按住拖动高亮显示 Marker
        lineChart.setHighlightPerDragEnabled(false);

        // 设置不绘制背景色
        lineChart.setDrawGridBackground(false);


        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false); // 不显示 X 轴网格线
        xAxis.setTextSize(10f);
        xAxis.setTextColor(txtColor);
        xAxis.setAxisLineColor(txtColor);
        xAxis.setAxisLineWidth(1f);
        // A granularity of 1 keeps X ticks on whole label positions.
        xAxis.setGranularity(1f);
        xAxis.setAvoidFirstLastClipping(true);

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setDrawGridLines(true); // 显示 Y 轴网格线
        leftAxis.setTextSize(10f);
        leftAxis.setTextColor(txtColor);
        leftAxis.setAxisLineColor(txtColor);
        leftAxis.setAxisLineWidth(1f);
        leftAxis.setGranularityEnabled(true);
        // Both axis minimums are placeholders; setDualLineData replaces each with a padded data
        // minimum when its series is present.
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setDrawGridLines(false); // 不显示 Y 轴网格线
        rightAxis.setTextSize(10f);
        rightAxis.setTextColor(txtColor);
        rightAxis.setAxisLineColor(txtColor);
        rightAxis.setAxisLineWidth(1f);
        rightAxis.setGranularityEnabled(true);
        rightAxis.setAxisMinimum(0f);
    }

    // 售租比
    public static void setDualLineData(SaleRentRatio data, LineChart lineChart) {
        if (data == null || (ListUtils.isEmpty(data.getFj()) && ListUtils.isEmpty(data.getSzb()))) {
            ((ViewGroup) lineChart.getParent()).setVisibility(View.GONE);
            return;
        }
        ((ViewGroup) lineChart.getParent()).setVisibility(View.VISIBLE);
        // Starts empty; a data set is added only for each series whose list is non-empty.
        LineData lineData = new LineData();
        int white = ColorUtils.getColor(R.color.white);

        /* left axis */
        int longest = 0;
        List<KeyValuePair> fj = data.getFj();
        LinkedList<Entry> values1 = new LinkedList<>();
        // labels1 becomes the X axis label list for both series.
        LinkedList<String> labels1 = new LinkedList<>();
        if (ListUtils.notEmpty(fj)) {
            for (int i = 0; i < fj.size(); i++) {
                KeyValuePair kvp = fj.get(i);
                if (kvp != null) {
                    String label = kvp.getKey();
                    labels1.add(label);
                    // Non-positive values are skipped so the series min stays above 0 for the
                    // magnitude offset. The entry keeps its original index i and its label stays
                    // at that index, so skipped items leave gaps on the X axis.
                    if (kvp.getValue() <= 0) {
                        continue;
                    }
                    if (!TextUtils.isEmpty(label) && label.length() > longest) {
                        longest = label.length();
                    }
                    values1.add(new Entry(i, kvp.getValue(), kvp));
                }
            }

            int yellow = ColorUtils.getColor(R.color.yellow);
            LineDataSet leftDataSet;
            leftDataSet = new LineDataSet(values1, "房价"); // LineDataSet 标签
            leftDataSet.setAxisDependency(YAxis.AxisDependency.LEFT); //左侧Y轴
            leftDataSet.setColor(yellow); // 线的颜色
            leftDataSet.setCircleColor(yellow); // 拐点圆圈颜色
            leftDataSet.setCircleRadius(2.5f); // 拐点圆圈半径
            leftDataSet.setDrawCircleHole(true); // 绘制空心圆
            leftDataSet.setCircleHoleColor(white);
            // LineDataSet 高亮颜色（十字交叉线可隐藏，此处设置为透明）
            leftDataSet.setHighLightColor(ColorUtils.getColor(R.color.transparent));
            lineData.addDataSet(leftDataSet);

            YAxis leftAxis = lineChart.getAxisLeft();
            // Six evenly spaced labels between the padded left bounds.
            leftAxis.setLabelCount(6, true);
            /**
             * 在数据最大值最小值基础上留出偏移，使拐点正常显示，不会被截断
             */
            float offset = (float) getValueMagnitudeOffset(leftDataSet.getYMin());
            leftAxis.setAxisMaximum(leftDataSet.getYMax() + offset);
            leftAxis.setAxisMinimum(leftDataSet.getYMin() - offset);
        }
        // A missing fj series hides the left axis and its labels.
        lineChart.getAxisLeft().setEnabled(ListUtils.notEmpty(fj));

        /* right axis */
        List<KeyValuePair> szb = data.getSzb();
        LinkedList<Entry> values2 = new LinkedList<>();
        if (ListUtils.notEmpty(szb)) {
            for (int i = 0; i < szb.size(); i++) {
                KeyValuePair kvp = szb.get(i);
                if (kvp != null) {
                    String label = kvp.getKey();
                    // A non-positive ratio is dropped along with its label, unlike the fj series,
                    // where the label is kept.
                    if (kvp.getValue() <= 0) {
                        continue;
                    }
                    // Ratio points whose key also appears in the price series reuse that x index,
                    // so both lines line up on the shared label. Other keys are added to the
                    // price labels, which label the X axis, and their points take that index.
                    int indexInLabels1 = labels1.indexOf(label);
                    // For example, with labels1 of [A, B, C], key C maps to index 2, while a new
                    // key D is appended and gets index 3.
                    if (indexInLabels1 < 0) {
                        labels1.add(label);
                        indexInLabels1 = labels1.size() - 1;
                    }
                    values2.add(new Entry(indexInLabels1, kvp.getValue(), kvp));
                }
            }

            // Parsed from an ARGB hex string because there is no colour resource for this series.
            int blue = ColorUtils.string2Int("#FF76DDFB");
            LineDataSet rightDataSet;
            rightDataSet = new LineDataSet(values2, "售租比"); // LineDataSet 标签
            rightDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT); // 取右侧Y轴
            rightDataSet.setColor(blue); // 线的颜色
            rightDataSet.setCircleColor(blue); // 拐点圆圈颜色
            rightDataSet.setCircleRadius(2.5f); // 拐点圆圈半径
            rightDataSet.setDrawCircleHole(true); // 绘制空心圆
            rightDataSet.setCircleHoleColor(white);
            // LineDataSet 高亮颜色（十字交叉线可隐藏，此处设置为透明）
            rightDataSet.setHighLightColor(ColorUtils.getColor(R.color.transparent));
            lineData.addDataSet(rightDataSet);

            YAxis rightAxis = lineChart.getAxisRight();
            // Six evenly spaced labels between the padded right bounds.
            rightAxis.setLabelCount(6, true);
            /**
             * 在数据最大值最小值基础上留出偏移，使拐点正常显示，不会被截断
             */
            float offset = (float) getValueMagnitudeOffset(rightDataSet.getYMin());
            rightAxis.setAxisMaximum(rightDataSet.getYMax() + offset);
            rightAxis.setAxisMinimum(rightDataSet.getYMin() - offset);
        }
        // A missing szb series hides the right axis.
        lineChart.getAxisRight().setEnabled(ListUtils.notEmpty(szb));

        // 不绘制圆点处的数值
        lineData.setDrawValues(false);
        lineChart.setData(lineData);

        XAxis xAxis = lineChart.getXAxis();
        // 文字个数
        xAxis.setLabelCount(values1.size() > values2.size() ? values1.size() : values2.size());
        // 文字内容
        xAxis.setValueFormatter(new IndexAxisValueFormatter(labels1));

        // 处理显示 label 过多问题
        int size = values1.size() > values2.size() ? values1.size() : values2.size();
        // Same precedence as in setLineData, but with four points per screen: 12 points give
        // scaleX 3.
        if (longest >= 7 && size >= 4f || size >= 10) {
            lineChart.setDragXEnabled(true);
            float scaleX = size / 4f;
            lineChart.zoom(0f, 1f, 0f, 0f);
            lineChart.zoom(scaleX, 1f, 0f, 0f);
        }

        // Must run after the X formatter is set, because the marker takes the formatter the axis
        // holds at this moment; it also re-enables the tap highlighting that init turned off.
        setMarkerView(lineChart, null);

        lineChart.invalidate();
    }

    /**
     * 去掉脏数据 KeyValuePair（空项及数值不大于 0 的项）
     *
     * @param list 待清理的列表
     */
    private static void cleanList(List<KeyValuePair> list) {
        // A null or empty list is left as it is.
        if (ListUtils.isEmpty(list)) {
            return;
        }
        Iterator<KeyValuePair> iterator = list.iterator();
        while (iterator.hasNext()) {
            KeyValuePair kvp = iterator.next();
            if (kvp == null) {
                // Removal goes through the iterator, so the list must support remove; an
                // unmodifiable list throws UnsupportedOperationException.
                iterator.remove();
            } else if (kvp.getValue() <= 0) {
                iterator.remove();
            }
        }
    }

    /**
     * 设置点击 marker view
     *
     * @param chart 对应的图表
     * @param unit  自定义单位，可为空
     */
    public static void setMarkerView(Chart chart, String unit) {
        // Tapping has to select an entry, or the marker is never shown.
        chart.setHighlightPerTapEnabled(true);
        // Captures the formatter the X axis holds now, so call this after the axis formatter is
        // set if the marker should show the same labels.
        XYMarkerView mv = new XYMarkerView(chart.getContext(), chart.getXAxis().getValueFormatter(), unit);
        // Lets the marker keep itself within the chart's bounds when drawn near an edge.
        mv.setChartView(chart); // For bounds control
        chart.setMarker(mv); // Set the marker to the chart
    }

    /**
     * 设置图表最大值最小值以及label显示清晰区间，返回数值偏移
     *
     * @param min 数据最小值
     * @return 最小值数量级的十分之一
     */
    private static double getValueMagnitudeOffset(float min) {
        // 获取数值的数量级单位 以10为底
        double magnitude = Math.log10(min);
        // 取当前数量级单位的十分之一
        double offset = Math.pow(10, Math.floor(magnitude)) / 10;
        // For example, min 1 gives 0.1, min 50 gives 1, and min 0.5 gives 0.01. The input must be
        // above 0, because log10 of 0 or a negative value is not finite.
        return offset;
    }

}
