/*
 * Shows a community's enquiry price: headline totals from the EnquiryResult2 passed in the
 * arguments, seven charts, basic listing figures and star ratings. onViewCreated first sets up
 * every chart and the sale-rent LiveData, then fills the headline from the arguments, then fires
 * six API requests keyed by the community code. Each request draws its own chart on the main
 * thread when it returns. Basic info and ratings arrive separately through a CommunityItem2Event.
 * The unit price trend result is also posted as a SaleRentRatioEvent and merged into
 * mSaleRentRatio, whose observer redraws the sale-rent line chart.
 */
package com.qualalix.huigujia2.ui.eval.enquiry;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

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
import com.qualalix.huigujia2.model.NameCodePair;
import com.qualalix.huigujia2.model.SaleRentRatio;
import com.qualalix.huigujia2.model2.CommunityItem2;
import com.qualalix.huigujia2.model2.EnquiryResult2;
import com.qualalix.huigujia2.model2.RangeKeyValuePair;
import com.qualalix.huigujia2.network.RxSchedulers;
import com.qualalix.huigujia2.util.ChartUtils;
import com.qualalix.huigujia2.util.FormatUtils;
import com.qualalix.huigujia2.util.ListUtils;
import com.qualalix.huigujia2.util.NumberUtils;
import com.qualalix.huigujia2.widget.CustomAlertDialog;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EnquiryPriceFragment extends BaseFragment {

    /**
     * Views are injected by EnquiryPriceFragment_ViewBinding, which requires every id to exist in
     * the layout and sets all of these fields back to null on unbind.
     */
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.tv_price_unit)
    TextView tv_price_unit;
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
     * Community code from the arguments; it keys every request and filters incoming
     * SaleRentRatioEvent objects.
     */
    private String mCommCode;
    /**
     * Payload of the last CommunityItem2Event; null until one arrives, and passed on as is by
     * onMoreClick.
     */
    private CommunityItem2 mData;
    /**
     * Enquiry result from the arguments; stays null when the argument is absent or of another
     * type.
     */
    private EnquiryResult2 mResult;
    /**
     * Created in initChart; holds the merged Fj and Szb lists that feed the sale-rent chart.
     */
    private MutableLiveData<SaleRentRatio> mSaleRentRatio;

    /**
     * Stores the code and result under the same keys that initExtra reads back, so those key
     * strings must stay in step.
     */
    public static EnquiryPriceFragment newInstance(String code, EnquiryResult2 result) {
        Bundle args = new Bundle();
        args.putString("community_code", code);
        args.putSerializable("serializable", result);

        EnquiryPriceFragment fragment = new EnquiryPriceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initExtra(Bundle args) {
        super.initExtra(args);

        if (args != null) {
            mCommCode = args.getString("community_code");
            // The instanceof test also rejects null, which leaves mResult null and makes
            // setEnqResult hide the price unit.
            Serializable s = args.getSerializable("serializable");
            if (s instanceof EnquiryResult2) {
                mResult = (EnquiryResult2) s;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.enquiry_price_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run first: the charts need their setup before data is set, and the unit price trend
        // callback reads mSaleRentRatio, which is only created here.
        initChart();
        setEnqResult(mResult);

        // The six requests are independent and may complete in any order; each touches only its
        // own chart, except the unit price trend, which also posts a sale-rent event.
        getUnitPriceTrend(mCommCode);
        getUnitPriceDist(mCommCode);
        getTotalPriceTrend(mCommCode);
        getTotalPriceDist(mCommCode);
        getHouseType(mCommCode);
        getListingTotal(mCommCode);
    }

    /**
     * A null result leaves the price texts as the layout defines them and only hides the unit
     * label.
     */
    private void setEnqResult(EnquiryResult2 result) {
        if (result == null) {
            tv_price_unit.setVisibility(View.GONE);
            return;
        }
        // The total is divided by 10000 and truncated; for example "1258000" gives 125.8, which
        // casts to 125, while "8000" gives 0.
        int totalPrice = (int) (NumberUtils.parseFloat(result.getTotal_price()) / 10000);
        // Only a positive figure is written; at zero the layout text stays and the unit label
        // below is hidden, so the unit never shows beside an unset value.
        if (totalPrice > 0) {
            tv_total_price.setText(String.valueOf(totalPrice));
        }
        tv_price_unit.setVisibility(totalPrice > 0 ? View.VISIBLE : View.GONE);
        // The unit price is rounded to a whole number with no decimals, so 35123.6 shows as
        // "35124".
        String averPrice = String.format(Locale.getDefault(), "%.0f", NumberUtils.parseFloat(result.getUnit_price()));
        tv_aver_price.setText(averPrice);
    }

    @OnClick(R.id.tv_median_desc)
    void onMedianDescClick() {
        new CustomAlertDialog(getContext())
                .setTitle("中位数")
                .setContent(StringUtils.getString(R.string.median_desc))
                .show();
    }

    /**
     * Opens the detail screen with the latest basic info, the enquiry result and its name; mData
     * is still null if no CommunityItem2Event has arrived yet.
     */
    @OnClick(R.id.tv_more)
    void onMoreClick() {
        Bundle args = new Bundle();
        args.putSerializable("serializable", mData);
        args.putSerializable("serializable2", mResult);
        args.putString("community", mResult.getName());
        ActivityUtils.startActivity(args, EnquiryResultMoreDetailActivity.class);
    }

    /**
     * Each chart gets the setup that matches its type, and the sale-rent chart gets its own setup
     * for the dual-line data drawn by the observer below.
     */
    private void initChart() {
        ChartUtils.initLineChart(line_chart_unit_price_trend);
        ChartUtils.initDistBarChart(bar_chart_unit_price_dist);
        ChartUtils.initLineChart(line_chart_total_price_trend);
        ChartUtils.initDistBarChart(bar_chart_total_price_dist);
        ChartUtils.initHorizontalBarChart(bar_chart_house_type);
        ChartUtils.initBarChart(bar_chart_listing_total);
        ChartUtils.initSaleRentRatioLineChart(line_chart_sale_rent_ratio);
        mSaleRentRatio = new MutableLiveData<>();
        // The fragment is the lifecycle owner, so redraws happen only while it is at least started
        // and stop once it is destroyed; each setValue in onMessageEvent leads to one redraw.
        mSaleRentRatio.observe(this, new Observer<SaleRentRatio>() {
            @Override
            public void onChanged(SaleRentRatio data) {
                ChartUtils.setDualLineData(data, line_chart_sale_rent_ratio);
            }
        });
    }

    /**
     * 房价走势
     */
    private void getUnitPriceTrend(String code) {
        // Like every request here, this switches threads with RxSchedulers.ioMain and is bound
        // with bindUntilDestroy; the callbacks write views, so they rely on main-thread delivery.
        ApiService2.getCommunityPriceApi2().getPriceTrend(code)
                .compose(RxSchedulers.ioMain())
                .compose(bindUntilDestroy())
                .subscribe(new ApiItemsListDataObserver<KeyValuePair>() {

                    @Override
                    public void onStart(Disposable disposable) {
                    }

                    @Override
                    public void onApiSuccess(ApiItemsListDataResult<KeyValuePair> data) {
                        // An unsuccessful response still clears the chart by passing null, and it
                        // still posts the event with a null Fj list.
                        List<KeyValuePair> ls = null;
                        if (isSuccessAndBodyNotNull(data)) {
                            ls = data.getDatas();
                        }
                        ChartUtils.setLineData(ls, line_chart_unit_price_trend);
                        ChartUtils.setMarkerView(line_chart_unit_price_trend,
                                "房价走势:%s" + StringUtils.getString(R.string.house_price_unit_with_bracket));
                        // 将房价走势存入售租比数据，并通过事件分发
                        SaleRentRatio value = mSaleRentRatio.getValue();
                        // On the first arrival a new holder is built with its region code set to
                        // mCommCode, so the posted event carries this fragment's code for the
                        // check in onMessageEvent.
                        if (value == null) {
                            value = new SaleRentRatio();
                            NameCodePair nc = new NameCodePair("", "");
                            nc.setCode(mCommCode);
                            value.setRegion(nc);
                        }
                        // When a holder already exists, this changes the LiveData's current value
                        // in place before the event arrives; the merge in onMessageEvent then
                        // keeps the non-empty lists.
                        value.setFj(ls);
                        // The value is posted rather than set directly, so it passes through the
                        // same code-filtered merge as any other SaleRentRatioEvent.
                        EventBus.getDefault().post(new SaleRentRatioEvent(value));
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        // On error no event is posted, so the sale-rent chart keeps whatever Fj
                        // data it already had.
                        ChartUtils.setLineData(null, line_chart_unit_price_trend);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 总价走势
     */
    private void getTotalPriceTrend(String code) {
        ApiService2.getCommunityPriceApi2().getTotalPriceTrend(code)
                .compose(RxSchedulers.ioMain())
                .compose(bindUntilDestroy())
                .subscribe(new ApiItemsListDataObserver<KeyValuePair>() {

                    @Override
                    public void onComplete() {
                        hideLoadingProgress();
                    }

                    // This request and getListingTotal are the only ones that show and hide the
                    // loading progress; the other requests leave onStart and onComplete empty.
                    @Override
                    public void onStart(Disposable disposable) {
                        showLoadingProgress();
                    }

                    @Override
                    public void onApiSuccess(ApiItemsListDataResult<KeyValuePair> data) {
                        // Unlike the other requests, an unsuccessful response leaves this chart
                        // untouched; only onApiError clears it.
                        if (isSuccessAndBodyNotNull(data)) {
                            ChartUtils.setLineData(data.getDatas(), line_chart_total_price_trend);
                            ChartUtils.setMarkerView(line_chart_total_price_trend,
                                    "总价走势:%s" + StringUtils.getString(R.string.ten_thousand_with_bracket));
                        }
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        ChartUtils.setLineData(null, line_chart_total_price_trend);
                    }
                });
    }

    /**
     * 单价分布
     */
    private void getUnitPriceDist(String code) {
        ApiService2.getCommunityPriceApi2().getPriceDist(code)
                .compose(RxSchedulers.ioMain())
                .compose(bindUntilDestroy())
                .subscribe(new ApiItemsListDataObserver<RangeKeyValuePair>() {

                    @Override
                    public void onStart(Disposable disposable) {
                    }

                    @Override
                    public void onApiSuccess(ApiItemsListDataResult<RangeKeyValuePair> data) {
                        List<RangeKeyValuePair> ls = null;
                        if (isSuccessAndBodyNotNull(data)) {
                            ls = data.getDatas();
                        }
                        // Distribution data carries range keys, so it goes through the RangeKV
                        // setter, and the marker shows a percentage.
                        ChartUtils.setDistBarDataWithRangeKV(ls, bar_chart_unit_price_dist);
                        ChartUtils.setMarkerView(bar_chart_unit_price_dist,
                                "单价分布:%s" + StringUtils.getString(R.string.percent_with_bracket));
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        ChartUtils.setDistBarDataWithRangeKV(null, bar_chart_unit_price_dist);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 总价分布
     */
    private void getTotalPriceDist(String code) {
        ApiService2.getCommunityPriceApi2().getTotalPriceDist(code)
                .compose(RxSchedulers.ioMain())
                .compose(bindUntilDestroy())
                .subscribe(new ApiItemsListDataObserver<RangeKeyValuePair>() {

                    @Override
                    public void onStart(Disposable disposable) {
                    }

                    @Override
                    public void onApiSuccess(ApiItemsListDataResult<RangeKeyValuePair> data) {
                        List<RangeKeyValuePair> ls = null;
                        if (isSuccessAndBodyNotNull(data)) {
                            ls = data.getDatas();
                        }
                        ChartUtils.setDistBarDataWithRangeKV(ls, bar_chart_total_price_dist);
                        ChartUtils.setMarkerView(bar_chart_total_price_dist,
                                "总价分布:%s" + StringUtils.getString(R.string.percent_with_bracket));
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        ChartUtils.setDistBarDataWithRangeKV(null, bar_chart_total_price_dist);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 挂牌量
     */
    private void getListingTotal(String code) {
        ApiService2.getCommunityPriceApi2().getListingCount(code)
                .compose(RxSchedulers.ioMain())
                .compose(bindUntilDestroy())
                .subscribe(new ApiItemsListDataObserver<KeyValuePair>() {

                    @Override
                    public void onComplete() {
                        hideLoadingProgress();
                    }

                    @Override
                    public void onStart(Disposable disposable) {
                        showLoadingProgress();
                    }

                    @Override
                    public void onApiSuccess(ApiItemsListDataResult<KeyValuePair> data) {
                        List<KeyValuePair> ls = null;
                        if (isSuccessAndBodyNotNull(data)) {
                            ls = data.getDatas();
                        }
                        // Listing counts come as plain key-value pairs and are drawn on the
                        // vertical bar chart with a count-unit marker.
                        ChartUtils.setBarDataWithKV(ls, bar_chart_listing_total);
                        ChartUtils.setMarkerView(bar_chart_listing_total,
                                "挂牌量:%s" + StringUtils.getString(R.string.set_unit_with_bracket));
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        ChartUtils.setBarDataWithKV(null, bar_chart_listing_total);
                    }
                });
    }

    /**
     * 户型分布
     */
    private void getHouseType(String code) {
        ApiService2.getCommunityPriceApi2().getHouseType(code)
                .compose(RxSchedulers.ioMain())
                .compose(bindUntilDestroy())
                .subscribe(new ApiItemsListDataObserver<KeyValuePair>() {

                    @Override
                    public void onStart(Disposable disposable) {
                    }

                    @Override
                    public void onApiSuccess(ApiItemsListDataResult<KeyValuePair> data) {
                        List<KeyValuePair> ls = null;
                        if (isSuccessAndBodyNotNull(data)) {
                            ls = data.getDatas();
                        }
                        // House types go on the horizontal bar chart with a percentage marker.
                        ChartUtils.setHorizontalBarChartWithKV(ls, bar_chart_house_type);
                        ChartUtils.setMarkerView(bar_chart_house_type,
                                "户型结构:%s" + StringUtils.getString(R.string.percent_with_bracket));
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        ChartUtils.setHorizontalBarChartWithKV(null, bar_chart_house_type);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Delivered on the main thread, so it can write views directly; both setters below handle a
     * null payload by showing placeholders.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommunityItem2Event e) {
        mData = e.getData();

        setBasicInfo(mData);
        setScoreInfo(mData);
    }

    private void setBasicInfo(CommunityItem2 data) {
        // Each text falls back to getSingleLine() when there is no payload, while null2SingleLine
        // covers a single missing field.
        tv_time.setText(data == null ? getSingleLine() : data.getQueryTime());
        tv_year_increase.setText(data == null ? getSingleLine() : FormatUtils.appendPercentUnit(data.getSalePriceYearRatioString()));
        // A null payload passes 0, which clears the arrow.
        setYearIncreaseArrow(data == null ? 0 : data.getSalePriceYearRatio());
        tv_qoq.setText(data == null ? getSingleLine() : FormatUtils.appendPercentUnit(data.getSalePriceRingRatioString()));
        setQoqArrow(data == null ? 0 : data.getSalePriceRingRatio());
        // Min and max are joined with a dash, so "300" and "500" give "300-500"; a missing end
        // goes through null2Length0 instead of the placeholder.
        tv_price_range.setText(data == null ? getSingleLine() : String.format(Locale.getDefault(), "%s-%s",
                null2Length0(data.getSaleListingMinPrice()), null2Length0(data.getSaleListingMaxPrice())));
        tv_median.setText(data == null ? getSingleLine() : null2SingleLine(data.getSaleListingMediumPrice()));
        tv_house_count.setText(data == null ? getSingleLine() : null2SingleLine(data.getSaleListingCount()));
        tv_sale_rent_ratio.setText(data == null ? getSingleLine() : null2SingleLine(data.getSaleRentRatio()));
    }

    private void setScoreInfo(CommunityItem2 data) {
        // The score is followed by 分, so "86" shows "86分"; without a payload it shows the
        // placeholder.
        tv_score.setText(data == null ? getSingleLine() : String.format(Locale.getDefault(), "%s分", null2Length0(data.getScore())));
        // Rating strings are parsed to floats, so "3.5" sets a rating of 3.5; without a payload
        // each bar is set to 0.
        rating_hedge.setRating(data == null ? 0 : NumberUtils.parseFloat(data.getHedgingValue()));
        rating_realize.setRating(data == null ? 0 : NumberUtils.parseFloat(data.getCashingValue()));
        rating_anti_risk.setRating(data == null ? 0 : NumberUtils.parseFloat(data.getAntiRiskValue()));
    }

    /**
     * 设置售租比数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SaleRentRatioEvent e) {
        // TextUtils.equals treats two nulls as equal, so with a null mCommCode only events whose
        // region code is also null are accepted.
        SaleRentRatio data = e.getData();
        if (data != null && TextUtils.equals(mCommCode, data.getRegionCode())) {
            // With a prior value, non-empty lists from the event replace those held and empty or
            // null ones are ignored, so a later partial event cannot wipe earlier data.
            SaleRentRatio value = mSaleRentRatio.getValue();
            if (value != null) {
                // 两组数据分别到达，为防止互相覆盖，
                // 只在不为空时再更新数据
                if (ListUtils.notEmpty(data.getSzb())) {
                    value.setSzb(data.getSzb());
                }
                if (ListUtils.notEmpty(data.getFj())) {
                    value.setFj(data.getFj());
                }
                // The merged holder, not the event payload, becomes the value; setValue notifies
                // the observer even when it is the same object already held.
                data = value;
            }
            // The first value for this code is taken as delivered, including any null lists.
            mSaleRentRatio.setValue(data);
        }
    }

    /**
     * A positive ratio shows ic_triangle (for example 2.5) and a negative one shows
     * ic_reverted_triangle (for example -1.2); 0 passes resource id 0, which removes the
     * right-hand drawable.
     */
    private void setYearIncreaseArrow(float ratio) {
        int res = 0;
        if (ratio != 0) {
            if (ratio > 0) {
                res = R.drawable.ic_triangle;
            } else {
                res = R.drawable.ic_reverted_triangle;
            }
        }
        tv_year_increase_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0);
    }

    /**
     * Uses the same rule as setYearIncreaseArrow, applied to the qoq title.
     */
    private void setQoqArrow(float ratio) {
        int res = 0;
        if (ratio != 0) {
            if (ratio > 0) {
                res = R.drawable.ic_triangle;
            } else {
                res = R.drawable.ic_reverted_triangle;
            }
        }
        tv_qoq_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0);
    }
}
