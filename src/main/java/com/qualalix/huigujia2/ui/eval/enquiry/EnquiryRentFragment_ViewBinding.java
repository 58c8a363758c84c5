/*
 * Connects EnquiryRentFragment to its inflated layout. The constructor looks up each required view
 * by id, casts it to the field's type and assigns it to the fragment, then wires two views to the
 * fragment's click methods through debounced listeners. unbind undoes all of this by nulling the
 * fields and removing both listeners. It may run only once per binding, because a second call
 * throws.
 */
package com.qualalix.huigujia2.ui.eval.enquiry;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.qualalix.huigujia2.R;

public class EnquiryRentFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; it is null afterwards, which marks the binding as cleared.
   */
  private EnquiryRentFragment target;

  /**
   * Both clickable views are kept so unbind can remove their listeners later.
   */
  private View tvMedianDescView;

  private View tvMoreView;

  public EnquiryRentFragment_ViewBinding(final EnquiryRentFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // absent from source, so a layout lacking any of these views fails at binding time rather than
    // on first use.
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_aver_price = Utils.findRequiredViewAsType(source, R.id.tv_aver_price, "field 'tv_aver_price'", TextView.class);
    target.tv_year_increase = Utils.findRequiredViewAsType(source, R.id.tv_year_increase, "field 'tv_year_increase'", TextView.class);
    target.tv_year_increase_title = Utils.findRequiredViewAsType(source, R.id.tv_year_increase_title, "field 'tv_year_increase_title'", TextView.class);
    target.tv_qoq = Utils.findRequiredViewAsType(source, R.id.tv_qoq, "field 'tv_qoq'", TextView.class);
    target.tv_qoq_title = Utils.findRequiredViewAsType(source, R.id.tv_qoq_title, "field 'tv_qoq_title'", TextView.class);
    target.tv_price_range = Utils.findRequiredViewAsType(source, R.id.tv_price_range, "field 'tv_price_range'", TextView.class);
    target.tv_median = Utils.findRequiredViewAsType(source, R.id.tv_median, "field 'tv_median'", TextView.class);
    target.tv_house_count = Utils.findRequiredViewAsType(source, R.id.tv_house_count, "field 'tv_house_count'", TextView.class);
    target.tv_sale_rent_ratio = Utils.findRequiredViewAsType(source, R.id.tv_sale_rent_ratio, "field 'tv_sale_rent_ratio'", TextView.class);
    target.line_chart_unit_price_trend = Utils.findRequiredViewAsType(source, R.id.line_chart_unit_price_trend, "field 'line_chart_unit_price_trend'", LineChart.class);
    target.bar_chart_unit_price_dist = Utils.findRequiredViewAsType(source, R.id.bar_chart_unit_price_dist, "field 'bar_chart_unit_price_dist'", BarChart.class);
    target.line_chart_total_price_trend = Utils.findRequiredViewAsType(source, R.id.line_chart_total_price_trend, "field 'line_chart_total_price_trend'", LineChart.class);
    target.bar_chart_total_price_dist = Utils.findRequiredViewAsType(source, R.id.bar_chart_total_price_dist, "field 'bar_chart_total_price_dist'", BarChart.class);
    target.bar_chart_house_type = Utils.findRequiredViewAsType(source, R.id.bar_chart_house_type, "field 'bar_chart_house_type'", HorizontalBarChart.class);
    target.bar_chart_listing_total = Utils.findRequiredViewAsType(source, R.id.bar_chart_listing_total, "field 'bar_chart_listing_total'", BarChart.class);
    target.line_chart_sale_rent_ratio = Utils.findRequiredViewAsType(source, R.id.line_chart_sale_rent_ratio, "field 'line_chart_sale_rent_ratio'", LineChart.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.rating_hedge = Utils.findRequiredViewAsType(source, R.id.rating_hedge, "field 'rating_hedge'", AppCompatRatingBar.class);
    target.rating_realize = Utils.findRequiredViewAsType(source, R.id.rating_realize, "field 'rating_realize'", AppCompatRatingBar.class);
    target.rating_anti_risk = Utils.findRequiredViewAsType(source, R.id.rating_anti_risk, "field 'rating_anti_risk'", AppCompatRatingBar.class);
    View view;
    // The description names the target method and appears in the error if tv_median_desc is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_median_desc, "method 'onMedianDescClick'");
    tvMedianDescView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself on
    // the main thread, so a quick double tap runs onMedianDescClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMedianDescClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onMoreClick'");
    tvMoreView = view;
    // The same debouncing applies to tv_more, so a double tap does not start the details activity
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field first makes any later unbind call hit the
    // IllegalStateException.
    EnquiryRentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields drops its references to the old view tree; any fragment
    // code that reads them after this gets null.
    target.tv_time = null;
    target.tv_aver_price = null;
    target.tv_year_increase = null;
    target.tv_year_increase_title = null;
    target.tv_qoq = null;
    target.tv_qoq_title = null;
    target.tv_price_range = null;
    target.tv_median = null;
    target.tv_house_count = null;
    target.tv_sale_rent_ratio = null;
    target.line_chart_unit_price_trend = null;
    target.bar_chart_unit_price_dist = null;
    target.line_chart_total_price_trend = null;
    target.bar_chart_total_price_dist = null;
    target.bar_chart_house_type = null;
    target.bar_chart_listing_total = null;
    target.line_chart_sale_rent_ratio = null;
    target.tv_score = null;
    target.rating_hedge = null;
    target.rating_realize = null;
    target.rating_anti_risk = null;

    // Listeners are detached as well because each one holds the fragment as its target.
    tvMedianDescView.setOnClickListener(null);
    tvMedianDescView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
  }
}
