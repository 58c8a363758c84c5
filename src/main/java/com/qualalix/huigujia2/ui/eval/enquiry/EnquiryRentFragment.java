/*
 * Shows a community's rental figures. Text fields and star ratings come from a community item
 * delivered over the event bus, six charts are filled by separate rent API requests keyed by the
 * community code, and a sale-to-rent ratio chart is filled by a second event. The code and an
 * enquiry result arrive through the arguments Bundle built by newInstance and are read back in
 * initExtra. Charts are styled once in onViewCreated, and the chart requests start in
 * onLazyLoadViewCreated. The last community item and the enquiry result are kept so the
 * more-details button can pass both on to another activity.
 */
package com.qualalix.huigujia2.ui.eval.enquiry;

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
import com.qualalix.huigujia2.model2.EnquiryResult2;
import com.qualalix.huigujia2.model2.RangeKeyValuePair;
import com.qualalix.huigujia2.network.RxSchedulers;
import com.qualalix.huigujia2.util.ChartUtils;
import com.qualalix.huigujia2.util.FormatUtils;
import com.qualalix.huigujia2.util.NumberUtils;
import com.qualalix.huigujia2.widget.CustomAlertDialog;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EnquiryRentFragment extends BaseFragment {
    /**
     * Fields annotated with BindView are assigned by EnquiryRentFragment_ViewBinding and set back
     * to null by its unbind, so they are only usable while that binding is in place.
     */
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
     * Community code from the arguments; it is sent with every chart request and compared against
     * the region code of each sale-to-rent ratio event.
     */
    private String mCommCode;
    /**
     * Enquiry result from the arguments; it stays null when the argument is missing or is not an
     * EnquiryResult2, and onMoreClick reads its name.
     */
    private EnquiryResult2 mResult;
    /**
     * Last community item received by event, null until the first one arrives; onMoreClick passes
     * it on as it stands.
     */
    private CommunityItem2 mData;

    /**
     * The keys written here must match the ones initExtra reads back, and because the result
     * travels as a Serializable, EnquiryResult2 has to remain serializable.
     */
    public static EnquiryRentFragment newInstance(String commCode, EnquiryResult2 result) {

        Bundle args = new Bundle();
        args.putString("community_code", commCode);
        args.putSerializable("serializable", result);

        EnquiryRentFragment fragment = new EnquiryRentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initExtra(Bundle arguments) {
        super.initExtra(arguments);
        if (arguments != null) {
            mCommCode = arguments.getString("community_code");

            // The instanceof check also rejects null, so a missing or mistyped result leaves
            // mResult null instead of throwing a ClassCastException.
            Serializable serializable = arguments.getSerializable("serializable");
            if (serializable instanceof EnquiryResult2) {
                mResult = (EnquiryResult2) serializable;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.enquiry_rent_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Chart styling runs here, once per created view, separately from whenever the data
        // requests deliver their results.
        initChart();
    }

    @Override
    protected void onLazyLoadViewCreated() {
        // Every request below gets mCommCode exactly as initExtra stored it, with no null check.
        super.onLazyLoadViewCreated();
        // Six independent requests; each reports its own failure by clearing its own chart, so
        // one failing never blanks the others.
        getUnitPriceTrend(mCommCode);
        getUnitPriceDist(mCommCode);
        getTotalPriceTrend(mCommCode);
        getTotalPriceDist(mCommCode);
        getHouseType(mCommCode);
        getListingTotal(mCommCode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommunityItem2Event event) {
        // Unlike the ratio handler, this one takes the item without comparing any community code;
        // a null item is still stored and passed on, so both setters fall back to placeholders.
        CommunityItem2 data = event.getData();
        mData = data;
        setBasicInfo(data);
        setScoreInfo(data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SaleRentRatioEvent event) {
        SaleRentRatio data = event.getData();

        // only handle the event meant for this community
        if (data != null && TextUtils.equals(mCommCode, data.getRegionCode())) {
            ChartUtils.setDualLineData(data, line_chart_sale_rent_ratio);
        }
    }

    @OnClick(R.id.tv_median_desc)
    void onMedianDescClick(){
        // Title and content are fixed; the content text comes from the median_desc string
        // resource.
        new CustomAlertDialog(getContext()).setTitle("中位数")
                .setContent(StringUtils.getString(R.string.median_desc))
                .show();
    }

    @OnClick(R.id.tv_more)
    void onMoreClick(){
        // Keys serializable, serializable2 and community carry the community item, the enquiry
        // result and its name; mData may still be null here if no item event has arrived yet.
        Bundle bundle=new Bundle();
        bundle.putSerializable("serializable",mData);
        bundle.putSerializable("serializable2",mResult);
        bundle.putString("community",mResult.getName());

        ActivityUtils.startActivity(bundle, EnquiryResultMoreDetailActivity.class);
    }

    /**
     * Each chart gets the ChartUtils setup matching its kind: plain line, distribution bar,
     * horizontal bar, plain bar, or the dedicated sale-to-rent ratio line.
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
     * Every field shows either the getSingleLine placeholder when item is null or the item's rent
     * value, with null2SingleLine covering individual missing values; both arrows receive 0 in the
     * null case, which clears them.
     */
    private void setBasicInfo(CommunityItem2 item) {
        tv_time.setText(item == null ? getSingleLine() : item.getQueryTime());
        tv_aver_price.setText(item == null ? getSingleLine() : null2SingleLine(item.getRentAvePrice()));
        tv_year_increase.setText(item == null ? getSingleLine() : FormatUtils.appendPercentUnit(item.getRentYearRatioString()));
        setYearIncreaseArrow(item == null ? 0 : item.getRentYearRatio());
        tv_qoq.setText(item == null ? getSingleLine() : FormatUtils.appendPercentUnit(item.getRentRingRatioString()));
        setQoqArrow(item == null ? 0 : item.getRentRingRatio());
        // Minimum and maximum listing prices are joined by a hyphen, e.g. 2000 and 3500 display as
        // "2000-3500".
        tv_price_range.setText(item == null ? getSingleLine() :
                String.format(Locale.getDefault(), "%s-%s", null2Length0(item.getRentListingMinPrice()),
                        null2Length0(item.getRentListingMaxPrice())));
        tv_median.setText(item == null ? getSingleLine() : null2SingleLine(item.getRentListingMediumPrice()));
        tv_house_count.setText(item == null ? getSingleLine() : null2SingleLine(item.getRentListingCount()));
        tv_sale_rent_ratio.setText(item == null ? getSingleLine() : null2SingleLine(item.getSaleRentRatio()));
    }

    /**
     * Picks the right-hand drawable of the title from the sign: 2.3 gives ic_triangle, -1.1 gives
     * ic_reverted_triangle, and 0 passes resource id 0, which removes any drawable.
     */
    private void setYearIncreaseArrow(float increase) {
        tv_year_increase_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, increase == 0 ?
                0 : (increase > 0 ? R.drawable.ic_triangle : R.drawable.ic_reverted_triangle), 0);
    }

    /**
     * Same sign rule as setYearIncreaseArrow, applied to tv_qoq_title using the ring ratio.
     */
    private void setQoqArrow(float qoq) {
        tv_qoq_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, qoq == 0 ? 0 :
                (qoq > 0 ? R.drawable.ic_triangle : R.drawable.ic_reverted_triangle), 0);
    }

    /**
     * The score is shown with the 分 suffix, e.g. a score of 86 displays as "86分"; each rating bar
     * takes its value parsed to float by NumberUtils, and all three drop to 0 when item is null.
     */
    private void setScoreInfo(CommunityItem2 item) {
        tv_score.setText(item == null ? getSingleLine() : String.format(Locale.getDefault(), "%s分", null2Length0(item.getScore())));
        rating_hedge.setRating(item == null ? 0 : NumberUtils.parseFloat(item.getHedgingValue()));
        rating_realize.setRating(item == null ? 0 : NumberUtils.parseFloat(item.getCashingValue()));
        rating_anti_risk.setRating(item == null ? 0 : NumberUtils.parseFloat(item.getAntiRiskValue()));
    }

    /**
     * Fetches the unit rent trend and draws it as a line; this observer shows the loading progress
     * on start and hides it on completion.
     */
    private void getUnitPriceTrend(String code) {
        ApiService2.getCommunityRentApi2().getPriceTrend(code)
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
                        // A result that fails isSuccessAndBodyNotNull becomes null, so the chart
                        // is cleared the same way as in onApiError.
                        List<KeyValuePair> datas = isSuccessAndBodyNotNull(data) ?
                                data.getDatas() : null;
                        ChartUtils.setLineData(datas, line_chart_unit_price_trend);
                        // The %s stays in the string handed to setMarkerView, followed by the
                        // bracketed unit text from resources.
                        ChartUtils.setMarkerView(line_chart_unit_price_trend, "租金走势:%s" + StringUtils.getString(R.string.rent_unit_price_with_bracket));
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        ChartUtils.setLineData(null, line_chart_unit_price_trend);
                    }
                });
    }

    /**
     * Same flow as getUnitPriceTrend, but for total rent, drawn on line_chart_total_price_trend
     * with the total-price unit in its marker.
     */
    private void getTotalPriceTrend(String code) {
        ApiService2.getCommunityRentApi2().getTotalPriceTrend(code)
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
                        List<KeyValuePair> datas = isSuccessAndBodyNotNull(data) ?
                                data.getDatas() : null;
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
     * Fetches the unit rent distribution as range buckets; its onStart and onComplete are empty,
     * so this request never shows or hides the loading progress.
     */
    private void getUnitPriceDist(String code) {
        ApiService2.getCommunityRentApi2().getPriceDist(code)
                .compose(RxSchedulers.ioMain())
                .compose(bindUntilDestroy())
                .subscribe(new ApiItemsListDataObserver<RangeKeyValuePair>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onStart(Disposable disposable) {
                    }

                    @Override
                    public void onApiSuccess(ApiItemsListDataResult<RangeKeyValuePair> data) {
                        List<RangeKeyValuePair> datas
                                = isSuccessAndBodyNotNull(data) ? data.getDatas() : null;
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
     * Range-bucket distribution of total rent; unlike the unit distribution, this one does toggle
     * the loading progress.
     */
    private void getTotalPriceDist(String code) {
        ApiService2.getCommunityRentApi2().getTotalPriceDist(code)
                .compose(RxSchedulers.ioMain())
                .compose(bindUntilDestroy())
                .subscribe(new ApiItemsListDataObserver<RangeKeyValuePair>() {
                    @Override
                    public void onComplete() {
                        hideLoadingProgress();
                    }

                    @Override
                    public void onStart(Disposable disposable) {
                        showLoadingProgress();
                    }

                    @Override
                    public void onApiSuccess(ApiItemsListDataResult<RangeKeyValuePair> data) {
                        List<RangeKeyValuePair> datas
                                = isSuccessAndBodyNotNull(data) ? data.getDatas() : null;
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
     * Listing counts keyed by label, drawn as plain bars, with the set-unit string in the marker
     * text.
     */
    private void getListingTotal(String code) {
        ApiService2.getCommunityRentApi2().getListingCount(code)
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
                        // Both a failed result check here and onApiError hand null to
                        // setBarDataWithKV, so the chart has a single clearing path.
                        List<KeyValuePair> datas = isSuccessAndBodyNotNull(data) ? data.getDatas() : null;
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
     * House type shares are drawn on the horizontal bar chart; like getUnitPriceDist, this request
     * leaves the loading progress alone.
     */
    private void getHouseType(String code) {
        ApiService2.getCommunityRentApi2().getHouseType(code)
                .compose(RxSchedulers.ioMain())
                .compose(bindUntilDestroy())
                .subscribe(new ApiItemsListDataObserver<KeyValuePair>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onStart(Disposable disposable) {
                    }

                    @Override
                    public void onApiSuccess(ApiItemsListDataResult<KeyValuePair> data) {
                        List<KeyValuePair> datas = isSuccessAndBodyNotNull(data) ? data.getDatas() : null;
                        ChartUtils.setHorizontalBarChartWithKV(datas, bar_chart_house_type);
                        ChartUtils.setMarkerView(bar_chart_house_type, "户型结构:%s" + StringUtils.getString(R.string.percent_with_bracket));
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        ChartUtils.setHorizontalBarChartWithKV(null, bar_chart_house_type);
                    }
                });
    }
}
