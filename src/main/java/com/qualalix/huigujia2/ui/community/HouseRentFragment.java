/*
 * Shows the rental side of one community: a header of rent figures and scores, six charts fetched
 * by community code, and a sale-to-rent ratio line chart. The code arrives through newInstance's
 * arguments and is read back in initExtra. Charts are set up in onViewCreated, and the six chart
 * requests start in onLazyLoadViewCreated, each writing only to its own chart. The header text and
 * ratings are not fetched here; they are filled when a CommunityItem2Event arrives on the main
 * thread, which also stores the item in mData for the "more" button. The ratio chart is filled
 * from a SaleRentRatioEvent whose region code matches the stored code.
 */
package com.qualalix.huigujia2.ui.community;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.api2.ApiService2;
import com.qualalix.huigujia2.api2.exception.ApiException;
import com.qualalix.huigujia2.api2.observer.ApiItemsListDataObserver;
import com.qualalix.huigujia2.api2.result.ApiItemsListDataResult;
import com.qualalix.huigujia2.base.BaseFragment;
import com.qualalix.huigujia2.event.CommunityItem2Event;
import com.qualalix.huigujia2.event.SaleRentRatioEvent;
import com.qualalix.huigujia2.model.KeyValuePair;
import com.qualalix.huigujia2.model.SaleRentRatio;
import com.qualalix.huigujia2.model2.CommunityItem2;
import com.qualalix.huigujia2.model2.RangeKeyValuePair;
import com.qualalix.huigujia2.network.RxSchedulers;
import com.qualalix.huigujia2.util.ChartUtils;
import com.qualalix.huigujia2.util.FormatUtils;
import com.qualalix.huigujia2.util.NumberUtils;
import com.qualalix.huigujia2.widget.CustomAlertDialog;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe 出租
 */
public class HouseRentFragment extends BaseFragment {
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_aver_price)
    TextView tv_aver_price;
    @BindView(R.id.tv_year_increase)
    TextView tv_year_increase;
    @BindView(R.id.tv_year_increase_title)
    TextView tv_year_increase_title;
    @BindView(R.id.tv_qoq)
    TextView tv_qoq;
    @BindView(R.id.tv_qoq_title)
    TextView tv_qoq_title;
    @BindView(R.id.tv_price_range)
    TextView tv_price_range;
    @BindView(R.id.tv_median)
    TextView tv_median;
    @BindView(R.id.tv_house_count)
    TextView tv_house_count;
    @BindView(R.id.tv_sale_rent_ratio)
    TextView tv_sale_rent_ratio;
    @BindView(R.id.line_chart_unit_price_trend)
    LineChart line_chart_unit_price_trend;
    @BindView(R.id.bar_chart_unit_price_dist)
    BarChart bar_chart_unit_price_dist;
    @BindView(R.id.line_chart_total_price_trend)
    LineChart line_chart_total_price_trend;
    @BindView(R.id.bar_chart_total_price_dist)
    BarChart bar_chart_total_price_dist;
    @BindView(R.id.bar_chart_house_type)
    HorizontalBarChart bar_chart_house_type;
    @BindView(R.id.bar_chart_listing_total)
    BarChart bar_chart_listing_total;
    @BindView(R.id.line_chart_sale_rent_ratio)
    LineChart line_chart_sale_rent_ratio;
    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.rating_hedge)
    AppCompatRatingBar rating_hedge;
    @BindView(R.id.rating_realize)
    AppCompatRatingBar rating_realize;
    @BindView(R.id.rating_anti_risk)
    AppCompatRatingBar rating_anti_risk;
    /**
     * Community code read from the arguments. It is the key for all six chart requests and the
     * filter for SaleRentRatioEvent. It stays null if no arguments were set.
     */
    private String mCommCode;
    /**
     * Set only by onMessageEvent(CommunityItem2Event). Until that event arrives it is null, and
     * onMoreClick does nothing.
     */
    private CommunityItem2 mData; // 小区数据

    /**
     * Stores the code under "community_code", the same key initExtra reads, so the two must change
     * together.
     */
    public static HouseRentFragment newInstance(String commCode) {

        Bundle args = new Bundle();
        args.putString("community_code", commCode);
        HouseRentFragment fragment = new HouseRentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initExtra(Bundle arguments) {
        super.initExtra(arguments);
        // Without arguments the code is left null.
        if (arguments != null) {
            mCommCode = arguments.getString("community_code");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.rent_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets up all seven chart views once, as soon as the view hierarchy exists.
        initChart();
    }

    @Override
    protected void onLazyLoadViewCreated() {
        super.onLazyLoadViewCreated();
        // All six requests share mCommCode, and none of them is skipped when it is null.
        getUnitPriceTrend(mCommCode);
        getUnitPriceDist(mCommCode);
        getTotalPriceTrend(mCommCode);
        getTotalPriceDist(mCommCode);
        // This is the only request here that neither shows nor hides the loading indicator.
        getHouseType(mCommCode);
        getListingTotal(mCommCode);
    }

    /**
     * 根据同比上升or下降显示对应箭头
     */
    private void setYearIncreaseArrow(float value) {
        // The arrow follows the sign of the value. 0 removes the end drawable, a positive value
        // such as 3.2 shows ic_triangle, and a negative one such as -1.5 shows
        // ic_reverted_triangle. NaN fails both tests, so it also gets the reversed arrow.
        tv_year_increase_title.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                value == 0 ? 0 : value > 0 ? R.drawable.ic_triangle : R.drawable.ic_reverted_triangle, 0);
    }

    /**
     * 根据环比上升or下降显示对应箭头
     */
    private void setQoqArrow(float value) {
        // Uses the same sign rule as the yearly arrow, applied to the ring-ratio title.
        tv_qoq_title.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                value == 0 ? 0 : value > 0 ? R.drawable.ic_triangle : R.drawable.ic_reverted_triangle, 0

        );
    }

    @OnClick(R.id.tv_median_desc)
    void onMedianDescClick() {
        // Shows a dialog explaining the median figure, with its text taken from the median_desc
        // string resource.
        new CustomAlertDialog(getContext()).setTitle("中位数").setContent(StringUtils.getString(R.string.median_desc)).show();
    }

    /**
     * 查看小区更多
     */
    @OnClick(R.id.tv_more)
    void onMoreClick() {
        // mData is only set by the CommunityItem2Event handler, so clicks before that event are
        // ignored.
        if (mData == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // The whole item is passed to CommunityMoreDetailActivity under the "serializable" key.
        bundle.putSerializable("serializable", mData);
        ActivityUtils.startActivity(bundle, CommunityMoreDetailActivity.class);
    }

    /**
     * Each chart gets the ChartUtils setup that matches the setter used on it later: line charts
     * for setLineData, distribution bars for setDistBarDataWithRangeKV, the horizontal chart for
     * setHorizontalBarChartWithKV, the listing bars for setBarDataWithKV and the ratio chart for
     * setDualLineData.
     */
    private void initChart() {
        ChartUtils.initLineChart(line_chart_unit_price_trend);
        ChartUtils.initDistBarChart(bar_chart_unit_price_dist);
        ChartUtils.initLineChart(line_chart_total_price_trend);
        ChartUtils.initDistBarChart(bar_chart_total_price_dist);
        ChartUtils.initHorizontalBarChart(bar_chart_house_type);
        ChartUtils.initBarChart(bar_chart_listing_total);
        ChartUtils.initSaleRentRatioLineChart(line_chart_sale_rent_ratio);
    }

    /**
     * 获取出租单价走势
     */
    private void getUnitPriceTrend(String commCode) {
        // Chains the rent API's price-trend call through RxSchedulers.ioMain() and
        // bindUntilDestroy(). It shows the loading indicator in onStart and hides it in
        // onComplete.
        ApiService2.getCommunityRentApi2().getPriceTrend(commCode).
                compose(RxSchedulers.ioMain()).
                compose(bindUntilDestroy()).
                subscribe(new ApiItemsListDataObserver<KeyValuePair>() {
                    @Override
                    public void onComplete() {
                        hideLoadingProgress();
                    }

                    @Override
                    public void onStart(Disposable d) {
                        showLoadingProgress();
                    }

                    @Override
                    public void onApiSuccess(ApiItemsListDataResult<KeyValuePair> response) {
                        // datas stays null when isSuccessAndBodyNotNull rejects the response, so a
                        // rejected result resets the chart through the same setter as a good one.
                        List<KeyValuePair> datas = null;
                        if (isSuccessAndBodyNotNull(response)) {
                            datas = response.getDatas();
                        }
                        ChartUtils.setLineData(datas, line_chart_unit_price_trend);
                        // The marker format keeps %s for the value and appends the unit string
                        // resource, so the label reads "租金走势:%s" followed by
                        // rent_unit_price_with_bracket.
                        ChartUtils.setMarkerView(line_chart_unit_price_trend, "租金走势:%s" + StringUtils.getString(R.string.rent_unit_price_with_bracket));

                    }

                    @Override
                    public void onApiError(ApiException e) {
                        // On error the chart is given null, the same input as a rejected response.
                        ChartUtils.setLineData(null, line_chart_unit_price_trend);
                    }
                });
    }

    /**
     * 获取出租总价走势
     */
    private void getTotalPriceTrend(String commCode) {
        // Follows the same flow as getUnitPriceTrend, but calls getTotalPriceTrend, draws on the
        // total-price line chart and uses the total-price unit in its marker.
        ApiService2.getCommunityRentApi2().getTotalPriceTrend(commCode).
                compose(RxSchedulers.ioMain()).
                compose(bindUntilDestroy()).
                subscribe(new ApiItemsListDataObserver<KeyValuePair>() {
                    @Override
                    public void onComplete() {
                        hideLoadingProgress();
                    }

                    @Override
                    public void onStart(Disposable d) {
                        showLoadingProgress();
                    }

                    @Override
                    public void onApiSuccess(ApiItemsListDataResult<KeyValuePair> response) {
                        List<KeyValuePair> datas = null;
                        if (isSuccessAndBodyNotNull(response)) {
                            datas = response.getDatas();
                        }
                        ChartUtils.setLineData(datas, line_chart_total_price_trend);
                        ChartUtils.setMarkerView(line_chart_total_price_trend, "租金总价走势:%s" + StringUtils.getString(R.string.rent_total_price_with_bracket));

                    }

                    @Override
                    public void onApiError(ApiException e) {
                        ChartUtils.setLineData(null, line_chart_total_price_trend);
                    }
                });
    }

    /**
     * 获取出租单价分布
     */
    private void getUnitPriceDist(String commCode) {
        // Distribution data come as RangeKeyValuePair items, so this method and getTotalPriceDist
        // use setDistBarDataWithRangeKV instead of the key/value setters. Their marker unit is the
        // percent string.
        ApiService2.getCommunityRentApi2().getPriceDist(commCode).
                compose(RxSchedulers.ioMain()).
                compose(bindUntilDestroy()).
                subscribe(new ApiItemsListDataObserver<RangeKeyValuePair>() {
                    @Override
                    public void onComplete() {
                        hideLoadingProgress();
                    }

                    @Override
                    public void onStart(Disposable d) {
                        showLoadingProgress();
                    }

                    @Override
                    public void onApiSuccess(ApiItemsListDataResult<RangeKeyValuePair> response) {
                        List<RangeKeyValuePair> datas = null;
                        if (isSuccessAndBodyNotNull(response)) {
                            datas = response.getDatas();
                        }
                        ChartUtils.setDistBarDataWithRangeKV(datas, bar_chart_unit_price_dist);
                        ChartUtils.setMarkerView(bar_chart_unit_price_dist, "租金单价分布:%s" + StringUtils.getString(R.string.percent_with_bracket));
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        ChartUtils.setDistBarDataWithRangeKV(null, bar_chart_unit_price_dist);
                    }
                });
    }

    /**
     * 获取出租总价分布
     */
    private void getTotalPriceDist(String commCode) {
        // Mirrors getUnitPriceDist for total prices. Only the API call, the target chart and the
        // marker label differ.
        ApiService2.getCommunityRentApi2().getTotalPriceDist(commCode).
                compose(RxSchedulers.ioMain()).
                compose(bindUntilDestroy()).
                subscribe(new ApiItemsListDataObserver<RangeKeyValuePair>() {
                    @Override
                    public void onComplete() {
                        hideLoadingProgress();
                    }

                    @Override
                    public void onStart(Disposable d) {
                        showLoadingProgress();
                    }

                    @Override
                    public void onApiSuccess(ApiItemsListDataResult<RangeKeyValuePair> response) {
                        List<RangeKeyValuePair> datas = null;
                        if (isSuccessAndBodyNotNull(response)) {
                            datas = response.getDatas();
                        }
                        ChartUtils.setDistBarDataWithRangeKV(datas, bar_chart_total_price_dist);
                        ChartUtils.setMarkerView(bar_chart_total_price_dist, "租金总价分布:%s" + StringUtils.getString(R.string.percent_with_bracket));
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        ChartUtils.setDistBarDataWithRangeKV(null, bar_chart_total_price_dist);
                    }
                });
    }

    /**
     * 挂牌量
     */
    private void getListingTotal(String commCode) {
        // Listing counts come as plain KeyValuePair items and are drawn with setBarDataWithKV. The
        // marker unit is set_unit_with_bracket.
        ApiService2.getCommunityRentApi2().getListingCount(commCode).
                compose(RxSchedulers.ioMain()).
                compose(bindUntilDestroy()).
                subscribe(new ApiItemsListDataObserver<KeyValuePair>() {
                    @Override
                    public void onComplete() {
                        hideLoadingProgress();
                    }

                    @Override
                    public void onStart(Disposable d) {
                        showLoadingProgress();
                    }

                    @Override
                    public void onApiSuccess(ApiItemsListDataResult<KeyValuePair> response) {
                        List<KeyValuePair> datas = null;
                        if (isSuccessAndBodyNotNull(response)) {
                            datas = response.getDatas();
                        }
                        ChartUtils.setBarDataWithKV(datas, bar_chart_listing_total);
                        ChartUtils.setMarkerView(bar_chart_listing_total, "挂牌量:%s" + StringUtils.getString(R.string.set_unit_with_bracket));
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        ChartUtils.setBarDataWithKV(null, bar_chart_listing_total);
                    }
                });
    }

    /**
     * 获取户型结构
     */
    private void getHouseType(String commCode) {
        // The house-type structure is drawn in the horizontal bar chart, with a percent marker.
        ApiService2.getCommunityRentApi2().getHouseType(commCode).
                compose(RxSchedulers.ioMain()).
                compose(bindUntilDestroy()).
                subscribe(new ApiItemsListDataObserver<KeyValuePair>() {
                    // Unlike the other five requests, onComplete and onStart have empty bodies
                    // here, so this request never touches the loading indicator.
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onStart(Disposable d) {
                    }

                    @Override
                    public void onApiSuccess(ApiItemsListDataResult<KeyValuePair> response) {
                        List<KeyValuePair> datas = null;
                        if (isSuccessAndBodyNotNull(response)) {
                            datas = response.getDatas();
                        }

                        ChartUtils.setHorizontalBarChartWithKV(datas, bar_chart_house_type);
                        ChartUtils.setMarkerView(bar_chart_house_type, "户型结构:%s" + StringUtils.getString(R.string.percent_with_bracket));
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        ChartUtils.setHorizontalBarChartWithKV(null, bar_chart_house_type);
                    }
                });
    }

    /**
     * Runs on the main thread because it writes to views. The event's item is stored in mData
     * first, and then the header and score views are filled from it. A null item resets both to
     * placeholders.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommunityItem2Event event) {
        CommunityItem2 data = mData = event.getData();
        setBasicInfo(data);
        setScoreInfo(data);
    }

    private void setBasicInfo(CommunityItem2 data) {
        // Every text falls back to getSingleLine() when data is null. Both arrows get 0, which
        // clears them.
        tv_time.setText(data == null ? getSingleLine() : data.getQueryTime());
        tv_aver_price.setText(data == null ? getSingleLine() : null2SingleLine(data.getRentAvePrice()));
        tv_year_increase.setText(data == null ? getSingleLine() : FormatUtils.appendPercentUnit(data.getRentYearRatioString()));
        setYearIncreaseArrow(data == null ? 0 : data.getRentYearRatio());
        tv_qoq.setText(data == null ? getSingleLine() : FormatUtils.appendPercentUnit(data.getRentRingRatioString()));
        setQoqArrow(data == null ? 0 : data.getRentRingRatio());
        // Min and max go through null2Length0 rather than null2SingleLine. With a min of "30" and
        // a max of "80", the text is "30-80".
        tv_price_range.setText(data == null ? getSingleLine() : String.format(Locale.getDefault(), "%s-%s", null2Length0(data.getRentListingMinPrice()), null2Length0(data.getRentListingMaxPrice())));
        tv_median.setText(data == null ? getSingleLine() : null2SingleLine(data.getRentListingMediumPrice()));
        tv_house_count.setText(data == null ? getSingleLine() : null2SingleLine(data.getRentListingCount()));
        tv_sale_rent_ratio.setText(data == null ? getSingleLine() : null2SingleLine(data.getSaleRentRatio()));
    }

    private void setScoreInfo(CommunityItem2 data) {
        // An empty or missing score shows the placeholder. A score of "8.5" is shown as "8.5分".
        tv_score.setText(data == null || TextUtils.isEmpty(data.getScore()) ? getSingleLine() : String.format(Locale.getDefault(), "%s分", data.getScore()));
        // Each rating is parsed from a string with NumberUtils.parseFloat. A null item gives 0
        // stars.
        rating_hedge.setRating(data == null ? 0 : NumberUtils.parseFloat(data.getHedgingValue()));
        rating_realize.setRating(data == null ? 0 : NumberUtils.parseFloat(data.getCashingValue()));
        rating_anti_risk.setRating(data == null ? 0 : NumberUtils.parseFloat(data.getAntiRiskValue()));
    }

    /**
     * A null payload is dropped first. After that, the chart is drawn only when the region code
     * equals mCommCode, and TextUtils.equals treats two nulls as equal.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SaleRentRatioEvent event) {
        SaleRentRatio data = event.getData();
        if (data == null) {
            return;
        }
        if (TextUtils.equals(mCommCode, data.getRegionCode())) {
            ChartUtils.setDualLineData(data, line_chart_sale_rent_ratio);
        }
    }
}
