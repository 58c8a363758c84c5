/*
 * Shows price figures for one community: a header of text values and star ratings, six charts
 * filled by network requests, and a dual line chart for the sale/rent ratio. The community code
 * arrives in the fragment arguments. Once the view exists, initChart prepares every chart and the
 * LiveData holder, and then six independent requests each fill their own chart as their response
 * lands. The text fields and ratings are not requested here; they are filled from a
 * CommunityItem2Event on the event bus, which also stores the item for the detail screen. The unit
 * price trend response is merged into the shared SaleRentRatio through a SaleRentRatioEvent, and
 * handling that event redraws the dual line chart.
 */
package com.qualalix.huigujia2.ui.community;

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
import com.qualalix.huigujia2.model2.RangeKeyValuePair;
import com.qualalix.huigujia2.network.RxSchedulers;
import com.qualalix.huigujia2.util.ChartUtils;
import com.qualalix.huigujia2.util.FormatUtils;
import com.qualalix.huigujia2.util.ListUtils;
import com.qualalix.huigujia2.util.NumberUtils;
import com.qualalix.huigujia2.widget.CustomAlertDialog;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Relies on bindUntilDestroy, the loading progress helpers, isSuccessAndBodyNotNull, getSingleLine
 * and the null2 helpers, which are not declared here and so come from its superclass chain.
 */
public class HousePriceFragment extends BaseFragment {

    /**
     * These view fields are assigned by HousePriceFragment_ViewBinding when the view is bound and
     * set back to null on unbind, so any code reading them after unbind gets null.
     */
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_aver_price)
    TextView tv_aver_price;
    @BindView(R.id.tv_year_increase_title)
    TextView tv_year_increase_title;
    @BindView(R.id.tv_year_increase)
    TextView tv_year_increase;
    @BindView(R.id.tv_qoq_title)
    TextView tv_qoq_title;
    @BindView(R.id.tv_qoq)
    TextView tv_qoq;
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
     * Community code read from the arguments. It is sent to all six requests and compared against
     * incoming SaleRentRatio events, so that events for other codes are ignored.
     */
    private String mCommCode;
    /**
     * Holds the merged sale/rent ratio for this community. It is created in initChart, so it is
     * null before then, and each setValue redraws line_chart_sale_rent_ratio through the observer.
     */
    private MutableLiveData<SaleRentRatio> mSaleRentRatio;
    /**
     * Last item received from a CommunityItem2Event. It stays null until that event arrives, and
     * onMoreClick does nothing while it is null.
     */
    private CommunityItem2 mData;

    /**
     * Stores the code under the same "community_code" key that initExtra reads back; if the two
     * keys differ, mCommCode stays null.
     */
    public static HousePriceFragment newInstance(String communityCode) {
        Bundle args = new Bundle();
        args.putString("community_code", communityCode);
        HousePriceFragment fragment = new HousePriceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.house_price_fragment;
    }

    @Override
    protected void initExtra(Bundle arguments) {
        super.initExtra(arguments);
        // Without arguments, mCommCode stays null and every request is sent with a null code.
        if (arguments != null) {
            mCommCode = arguments.getString("community_code");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initChart must run before the requests. It creates mSaleRentRatio, which the unit price
        // trend success callback reads with getValue(), and it sets up each chart before any data
        // is assigned to it.
        initChart();
        // The six requests are independent and may finish in any order; each one writes only to
        // its own chart.
        getUnitPriceTrend(mCommCode);
        getUnitPriceDist(mCommCode);
        getTotalPriceTrend(mCommCode);
        getTotalPriceDist(mCommCode);
        getHouseType(mCommCode);
        getListingTotal(mCommCode);
    }

    /**
     * Puts the arrow on the right side of the title. For example, 2.5 shows ic_triangle, -1.2
     * shows ic_reverted_triangle, and 0 passes resource id 0, which removes any drawable.
     */
    private void setYearIncreaseArrow(float value) {
        tv_year_increase_title.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                value == 0 ? 0 : value > 0 ? R.drawable.ic_triangle : R.drawable.ic_reverted_triangle,
                0
        );
    }

    /**
     * Uses the same sign rule as setYearIncreaseArrow, applied to tv_qoq_title.
     */
    private void setQoqArrow(float value) {
        tv_qoq_title.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                value == 0 ? 0 : value > 0 ? R.drawable.ic_triangle : R.drawable.ic_reverted_triangle,
                0
        );
    }

    /**
     * Shows the fixed text from R.string.median_desc in a dialog, so it works before any data has
     * loaded.
     */
    @OnClick(R.id.tv_median_desc)
    void onMedianDescClick() {
        new CustomAlertDialog(getContext())
                .setTitle("中位数")
                .setContent(StringUtils.getString(R.string.median_desc))
                .show();
    }

    /**
     * Opens CommunityMoreDetailActivity with the item stored as a Serializable under the key
     * "serializable". Until a CommunityItem2Event has arrived, the click is ignored.
     */
    @OnClick(R.id.tv_more)
    void onMoreClick() {
        if (mData != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("serializable", mData);
            ActivityUtils.startActivity(bundle, CommunityMoreDetailActivity.class);
        }
    }

    private void initChart() {
        ChartUtils.initLineChart(line_chart_unit_price_trend);
        ChartUtils.initDistBarChart(bar_chart_unit_price_dist);
        ChartUtils.initLineChart(line_chart_total_price_trend);
        ChartUtils.initDistBarChart(bar_chart_total_price_dist);
        ChartUtils.initHorizontalBarChart(bar_chart_house_type);
        ChartUtils.initBarChart(bar_chart_listing_total);
        ChartUtils.initSaleRentRatioLineChart(line_chart_sale_rent_ratio);

        // observe(this, …) ties the observer to the fragment's lifecycle. Updates reach the chart
        // only while the fragment is active, and the observer is removed when the fragment is
        // destroyed.
        mSaleRentRatio = new MutableLiveData<>();
        mSaleRentRatio.observe(this, new Observer<SaleRentRatio>() {
            @Override
            public void onChanged(SaleRentRatio saleRentRatio) {
                ChartUtils.setDualLineData(saleRentRatio, line_chart_sale_rent_ratio);
            }
        });
    }

    /**
     * 获取均价走势
     */
    private void getUnitPriceTrend(String communityCode) {
        // Draws the line chart straight from data.getDatas() and then reuses the same list as the
        // fj part of the sale/rent ratio.
        ApiService2.getCommunityPriceApi2()
                .getPriceTrend(communityCode)
                .compose(RxSchedulers.ioMain())
                .compose(bindUntilDestroy())
                .subscribe(new ApiItemsListDataObserver<KeyValuePair>() {
                    @Override
                    public void onStart(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onApiSuccess(ApiItemsListDataResult<KeyValuePair> data) {
                        List<KeyValuePair> datas = data.getDatas();
                        ChartUtils.setLineData(datas, line_chart_unit_price_trend);
                        // The marker pattern keeps a %s slot between the title and the unit label,
                        // for ChartUtils to fill with the touched value.
                        ChartUtils.setMarkerView(line_chart_unit_price_trend, "房价走势" + ":%s" + StringUtils.getString(R.string.house_price_unit_with_bracket));

                        //发送售租比数据
                        SaleRentRatio saleRentRatio = mSaleRentRatio.getValue();
                        // Before any ratio data exists, a new SaleRentRatio is built whose region
                        // has an empty name and mCommCode as its code, so the code comparison in
                        // onMessageEvent(SaleRentRatioEvent) can match it.
                        if (saleRentRatio == null) {
                            saleRentRatio = new SaleRentRatio();
                            saleRentRatio.setRegion(new NameCodePair("", mCommCode));
                        }
                        // When a value already exists, this changes the object held by
                        // mSaleRentRatio in place. The chart redraws only when the event handler
                        // later calls setValue.
                        saleRentRatio.setFj(datas);
                        // The update goes through the event bus instead of calling setValue
                        // directly, so the merge in onMessageEvent(SaleRentRatioEvent) handles it
                        // the same way as any other SaleRentRatioEvent.
                        EventBus.getDefault().post(new SaleRentRatioEvent(saleRentRatio));
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        // On error the trend chart is given null, and the sale/rent ratio is left
                        // unchanged.
                        ChartUtils.setLineData(null, line_chart_unit_price_trend);
                    }
                });
    }


    /**
     * 获取总价走势
     */
    private void getTotalPriceTrend(String communityCode) {
        // Of the six requests, only this one and getListingTotal show and hide the loading
        // progress. When both run at once, whichever finishes first hides it.
        ApiService2.getCommunityPriceApi2()
                .getTotalPriceTrend(communityCode)
                .compose(RxSchedulers.ioMain())
                .compose(bindUntilDestroy())
                .subscribe(new ApiItemsListDataObserver<KeyValuePair>() {
                    @Override
                    public void onStart(Disposable d) {
                        showLoadingProgress();
                    }

                    @Override
                    public void onComplete() {
                        hideLoadingProgress();
                    }

                    @Override
                    public void onApiSuccess(ApiItemsListDataResult<KeyValuePair> result) {
                        // Unlike the distribution and listing requests, a response that fails this
                        // check leaves the chart untouched instead of passing null, and no marker
                        // is set.
                        if (isSuccessAndBodyNotNull(result)) {
                            ChartUtils.setLineData(result.getDatas(), line_chart_total_price_trend);
                            ChartUtils.setMarkerView(line_chart_total_price_trend, "总价走势" + ":%s" + StringUtils.getString(R.string.ten_thousand_with_bracket));
                        }
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        ChartUtils.setLineData(null, line_chart_total_price_trend);
                    }
                });
    }

    /**
     * 获取单价分布
     */
    private void getUnitPriceDist(String communityCode) {
        ApiService2.getCommunityPriceApi2()
                .getPriceDist(communityCode)
                .compose(RxSchedulers.ioMain())
                .compose(bindUntilDestroy())
                .subscribe(new ApiItemsListDataObserver<RangeKeyValuePair>() {
                    @Override
                    public void onStart(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onApiSuccess(ApiItemsListDataResult<RangeKeyValuePair> result) {
                        // A response that fails isSuccessAndBodyNotNull is drawn as null, just
                        // like an error, and the marker is set in both cases.
                        ChartUtils.setDistBarDataWithRangeKV(isSuccessAndBodyNotNull(result) ? result.getDatas() : null, bar_chart_unit_price_dist);
                        ChartUtils.setMarkerView(bar_chart_unit_price_dist, "单价分布" + ":%s" + StringUtils.getString(R.string.percent_with_bracket));
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        ChartUtils.setDistBarDataWithRangeKV(null, bar_chart_unit_price_dist);
                    }
                });
    }

    /**
     * 获取总价分布
     */
    private void getTotalPriceDist(String communityCode) {
        ApiService2.getCommunityPriceApi2()
                .getTotalPriceDist(communityCode)
                .compose(RxSchedulers.ioMain())
                .compose(bindUntilDestroy())
                .subscribe(new ApiItemsListDataObserver<RangeKeyValuePair>() {

                    @Override
                    public void onStart(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onApiSuccess(ApiItemsListDataResult<RangeKeyValuePair> result) {
                        // Uses the same null fallback as the unit price distribution, with a
                        // percent marker on bar_chart_total_price_dist.
                        ChartUtils.setDistBarDataWithRangeKV(isSuccessAndBodyNotNull(result) ? result.getDatas() : null, bar_chart_total_price_dist);
                        ChartUtils.setMarkerView(bar_chart_total_price_dist, "总价分布" + ":%s" + StringUtils.getString(R.string.percent_with_bracket));
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        ChartUtils.setDistBarDataWithRangeKV(null, bar_chart_total_price_dist);
                    }
                });
    }

    /**
     * 获取挂牌量情况
     */
    private void getListingTotal(String communityCode) {
        ApiService2.getCommunityPriceApi2()
                .getListingCount(communityCode)
                .compose(RxSchedulers.ioMain())
                .compose(bindUntilDestroy())
                .subscribe(new ApiItemsListDataObserver<KeyValuePair>() {

                    @Override
                    public void onStart(Disposable d) {
                        showLoadingProgress();
                    }

                    @Override
                    public void onComplete() {
                        hideLoadingProgress();
                    }

                    @Override
                    public void onApiSuccess(ApiItemsListDataResult<KeyValuePair> result) {
                        // Bars come from KeyValuePair items through setBarDataWithKV, unlike the
                        // range-keyed distribution charts; a failed check is drawn as null.
                        ChartUtils.setBarDataWithKV(isSuccessAndBodyNotNull(result) ? result.getDatas() : null, bar_chart_listing_total);
                        ChartUtils.setMarkerView(bar_chart_listing_total, "挂牌量" + ":%s" + StringUtils.getString(R.string.set_unit_with_bracket));
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        ChartUtils.setBarDataWithKV(null, bar_chart_listing_total);
                    }
                });
    }

    /**
     * 获取户型结构数据
     */
    private void getHouseType(String communityCode) {
        ApiService2.getCommunityPriceApi2()
                .getHouseType(communityCode)
                .compose(RxSchedulers.ioMain())
                .compose(bindUntilDestroy())
                .subscribe(new ApiItemsListDataObserver<KeyValuePair>() {

                    @Override
                    public void onStart(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onApiSuccess(ApiItemsListDataResult<KeyValuePair> result) {
                        // Fills the horizontal chart prepared by initHorizontalBarChart, using the
                        // same null fallback as the other bar charts.
                        ChartUtils.setHorizontalBarChartWithKV(isSuccessAndBodyNotNull(result) ? result.getDatas() : null, bar_chart_house_type);
                        ChartUtils.setMarkerView(bar_chart_house_type, "户型结构" + ":%s" + StringUtils.getString(R.string.percent_with_bracket));
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        ChartUtils.setHorizontalBarChartWithKV(null, bar_chart_house_type);
                    }
                });
    }

    /**
     * Runs on the main thread because it writes views. Each event replaces mData and redraws both
     * the text header and the ratings, even when the item is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommunityItem2Event event) {
        mData = event.getData();
        setBasicInfo(mData);
        setScoreInfo(mData);
    }

    private void setBasicInfo(CommunityItem2 data) {
        // A null item resets every field to the getSingleLine() placeholder. For a non-null item,
        // individual null values go through null2SingleLine instead.
        tv_time.setText(data == null ? getSingleLine() : data.getQueryTime());
        tv_aver_price.setText(data == null ? getSingleLine() : null2SingleLine(data.getSaleAvePrice()));
        tv_year_increase.setText(data == null ? getSingleLine() : FormatUtils.appendPercentUnit(data.getSalePriceYearRatioString()));
        // The arrows use the numeric ratio while the text uses its string form. A null item passes
        // 0, which clears the arrow.
        setYearIncreaseArrow(data == null ? 0 : data.getSalePriceYearRatio());
        tv_qoq.setText(data == null ? getSingleLine() : FormatUtils.appendPercentUnit(data.getSalePriceRingRatioString()));
        setQoqArrow(data == null ? 0 : data.getSalePriceRingRatio());
        // Formats the range as min-max, for example "120-180", passing each end through
        // null2Length0.
        tv_price_range.setText(data == null ? getSingleLine() : String.format(Locale.getDefault(), "%s-%s", null2Length0(data.getSaleListingMinPrice()), null2Length0(data.getSaleListingMaxPrice())));
        tv_median.setText(data == null ? getSingleLine() : null2SingleLine(data.getSaleListingMediumPrice()));
        tv_house_count.setText(data == null ? getSingleLine() : null2SingleLine(data.getSaleListingCount()));
        tv_sale_rent_ratio.setText(data == null ? getSingleLine() : null2SingleLine(data.getSaleRentRatio()));
    }

    private void setScoreInfo(CommunityItem2 data) {
        // The score text is the value followed by a fixed suffix character; for example, "85"
        // becomes "85分".
        tv_score.setText(data == null ? getSingleLine() : String.format(Locale.getDefault(), "%s分", null2Length0(data.getScore())));
        // Each rating string is converted with NumberUtils.parseFloat, and a null item sets all
        // three bars to 0.
        rating_hedge.setRating(data == null ? 0 : NumberUtils.parseFloat(data.getHedgingValue()));
        rating_realize.setRating(data == null ? 0 : NumberUtils.parseFloat(data.getCashingValue()));
        rating_anti_risk.setRating(data == null ? 0 : NumberUtils.parseFloat(data.getAntiRiskValue()));
    }

    /**
     * Merges ratio data for this community only. Events with no data, or whose region code differs
     * from mCommCode, are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SaleRentRatioEvent event) {
        SaleRentRatio newData = event.getData();
        if (newData != null && TextUtils.equals(mCommCode, newData.getRegionCode())) {
            SaleRentRatio value = mSaleRentRatio.getValue();
            // The first accepted event's object becomes the stored value as it is. Later events
            // overwrite szb or fj only when their list is non-empty. For example, stored szb=[a],
            // fj=[] plus an event with szb=[] and fj=[b] gives szb=[a], fj=[b].
            if (value == null) {
                value = newData;
            } else {
                if (ListUtils.notEmpty(newData.getSzb())) {
                    value.setSzb(newData.getSzb());
                }
                if (ListUtils.notEmpty(newData.getFj())) {
                    value.setFj(newData.getFj());
                }
            }
            // setValue runs even when neither list was replaced, so every accepted event notifies
            // the observer and redraws the dual line chart.
            mSaleRentRatio.setValue(value);
        }
    }
}
