/*
 * Binds EnquiryPriceFragment's view fields and click handlers to an inflated layout. The
 * constructor looks up each id in the source view, casts it to the field's type and assigns it to
 * the target. It then attaches debouncing listeners that forward clicks on tv_median_desc and
 * tv_more to onMedianDescClick and onMoreClick. It keeps those two views so unbind can detach
 * their listeners, and unbind then clears the target link and every bound field.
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

public class EnquiryPriceFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null here means the bindings have already been
   * cleared.
   */
  private EnquiryPriceFragment target;

  /**
   * View wired to onMedianDescClick, kept only so unbind can remove its listener.
   */
  private View view7f080232;

  /**
   * View wired to onMoreClick, kept for the same reason.
   */
  private View view7f080234;

  public EnquiryPriceFragment_ViewBinding(final EnquiryPriceFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, and the quoted description names the field in the error raised when
    // the id is missing or the view has a different type.
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    target.tv_price_unit = Utils.findRequiredViewAsType(source, R.id.tv_price_unit, "field 'tv_price_unit'", TextView.class);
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
    // Click targets need no cast, so the plain required lookup is used, and its description names
    // the handler method.
    view = Utils.findRequiredView(source, R.id.tv_median_desc, "method 'onMedianDescClick'");
    view7f080232 = view;
    // The debouncing listener ignores further clicks, on any view it guards, until the main thread
    // has processed the current one, so a rapid second tap does not reach the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMedianDescClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onMoreClick'");
    view7f080234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClick();
      }
    });
  }

  @Override
  public void unbind() {
    EnquiryPriceFragment target = this.target;
    // A second call to unbind throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any repeated call fails at the check above instead
    // of running the cleanup again.
    this.target = null;

    target.tv_time = null;
    target.tv_total_price = null;
    target.tv_price_unit = null;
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

    // Listeners are detached before the views are dropped, so the views no longer hold references
    // back to the fragment.
    view7f080232.setOnClickListener(null);
    view7f080232 = null;
    view7f080234.setOnClickListener(null);
    view7f080234 = null;
  }
}
