/*
 * Robolectric tests of CommunityActivity, opened the way a search opens a found community, with
 * the first search hit for a name put into the intent. They read the figures and chart data on the
 * HousePriceFragment and HouseRentFragment pages and compare the chart points with what the same
 * ApiService2 calls return. The tests then pass ChartUtils hand-made data to check how it builds
 * the sale-rent and listing charts. The last steps follow 更多 to the archive activity and 去估价 to
 * MainActivity, the second through an EventBus event. Everything runs on a fixed 411×891 dp xxhdpi
 * configuration.
 */
package com.qualalix.huigujia2.ui.community;

import static com.qualalix.huigujia2.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.fragment.app.Fragment;

import com.flyco.tablayout.CommonTabLayout;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.TestServer;
import com.qualalix.huigujia2.api2.ApiService2;
import com.qualalix.huigujia2.event.OnGotoEnquiryEvent;
import com.qualalix.huigujia2.model.KeyValuePair;
import com.qualalix.huigujia2.model.SaleRentRatio;
import com.qualalix.huigujia2.model2.CommunityItem2;
import com.qualalix.huigujia2.model2.RangeKeyValuePair;
import com.qualalix.huigujia2.model2.SearchItem2;
import com.qualalix.huigujia2.ui.MainActivity;
import com.qualalix.huigujia2.util.ChartUtils;
import com.qualalix.huigujia2.util.NumberUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * CommunityActivity with its 房价 and 租金 tabs against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class CommunityActivityTest {
    /**
     * The six charts shared by the price and rent pages; waitForCharts and the visibility checks
     * loop over all of them, while the sale-rent ratio chart is checked on its own.
     */
    private static final int[] CHARTS = {R.id.line_chart_unit_price_trend, R.id.bar_chart_unit_price_dist,
            R.id.line_chart_total_price_trend, R.id.bar_chart_total_price_dist, R.id.bar_chart_house_type,
            R.id.bar_chart_listing_total};

    /**
     * Collects every OnGotoEnquiryEvent delivered while this test object is registered with the
     * default EventBus.
     */
    private final List<OnGotoEnquiryEvent> enquiryEvents = new ArrayList<>();

    @Before
    public void setUp() {
        TestServer.start();
    }

    @Subscribe
    public void onEvent(OnGotoEnquiryEvent event) {
        enquiryEvents.add(event);
    }

    /** Opened as SearchActivity opens a found community. */
    private static CommunityActivity start(String name) {
        // Searches the name in city 330100 and blocks on the first emission; getFirstItem picks
        // the hit that goes into the intent as the serializable extra.
        SearchItem2 item = ApiService2.getCommunityApi().searchCommunity(name, "330100", null).blockingFirst().getFirstItem();
        Intent intent = new Intent().putExtra("serializable", item);
        return Robolectric.buildActivity(CommunityActivity.class, intent).setup().get();
    }

    private static View page(CommunityActivity activity, Class<? extends Fragment> type) {
        // Returns the view of the first attached fragment of the type; if none is attached, it
        // fails with the type's simple name so the message says which page was missing.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError(type.getSimpleName());
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static Chart<?> chart(View page, int id) {
        return page.findViewById(id);
    }

    private static List<Float> ys(Chart<?> chart) {
        List<Float> ys = new ArrayList<>();
        // Only the first data set is read; its entries' y values come out in entry order so the
        // list compares element by element with the server's.
        IDataSet<? extends Entry> set = chart.getData().getDataSetByIndex(0);
        for (int i = 0; i < set.getEntryCount(); i++) ys.add(set.getEntryForIndex(i).getY());
        return ys;
    }

    private static List<Float> values(List<KeyValuePair> pairs) {
        List<Float> ys = new ArrayList<>();
        // Server values in server order, the shape ys produces from a chart.
        for (KeyValuePair p : pairs) ys.add(p.getValue());
        return ys;
    }

    private static List<Float> shares(List<RangeKeyValuePair> pairs) {
        List<Float> ys = new ArrayList<>();
        // The distribution endpoints give shares as strings and the chart plots percentages, so a
        // share of "0.25" parses to 0.25 and becomes 25.
        for (RangeKeyValuePair p : pairs) ys.add(NumberUtils.parseFloat(p.getYvalue()) * 100f);
        return ys;
    }

    private static void waitForCharts(View page) {
        waitFor("charts answered", () -> {
            // A chart's marker is taken as the sign that its data has been answered; the condition
            // holds only when all six charts have one.
            for (int id : CHARTS) if (chart(page, id).getMarker() == null) return false;
            return true;
        });
    }

    @Test
    public void showsFiguresAndChartsOfBothTabsThenOpensArchiveAndEnquiry() {
        String code = "330106001";
        CommunityActivity activity = start("翠苑一区");
        assertEquals("翠苑一区", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        View price = page(activity, HousePriceFragment.class);
        waitFor("price figures", () -> "51800".equals(text(price, R.id.tv_aver_price)));
        assertEquals("3.98%", text(price, R.id.tv_year_increase));
        assertEquals("41500-70500", text(price, R.id.tv_price_range));
        assertEquals("5.8分", text(price, R.id.tv_score));
        // Four stars are expected on the hedge rating bar, compared with zero tolerance.
        assertEquals(4f, ((AppCompatRatingBar) price.findViewById(R.id.rating_hedge)).getRating(), 0f);
        waitForCharts(price);
        // Visibility is checked on each chart's parent view, so the container around the chart is
        // what shows or hides.
        for (int id : CHARTS) assertEquals(View.VISIBLE, ((View) chart(price, id).getParent()).getVisibility());
        assertEquals(values(ApiService2.getCommunityPriceApi2().getPriceTrend(code).blockingFirst().getDatas()),
                ys(chart(price, R.id.line_chart_unit_price_trend)));
        assertEquals(shares(ApiService2.getCommunityPriceApi2().getPriceDist(code).blockingFirst().getDatas()),
                ys(chart(price, R.id.bar_chart_unit_price_dist)));
        // The sale-rent chart is not in CHARTS, so it gets its own wait; two data sets are two
        // lines.
        waitFor("sale-rent chart", () -> chart(price, R.id.line_chart_sale_rent_ratio).getData() != null);
        assertEquals(2, chart(price, R.id.line_chart_sale_rent_ratio).getData().getDataSetCount());
        // a month without a price is skipped, the ratios run a month past the prices, and every
        // point of both lines keeps its own month's label
        List<KeyValuePair> fj = ApiService2.getCommunityPriceApi2().getPriceTrend(code).blockingFirst().getDatas();
        // fj.get(11) is used below, so there are at least twelve months; with exactly twelve,
        // zeroing the fourth leaves the 11 price points asserted.
        fj.set(3, new KeyValuePair(fj.get(3).getKey(), "0"));
        SaleRentRatio ratio = new SaleRentRatio();
        ratio.setFj(fj);
        // The ratios cover the last two price months plus one month past them, which has no price.
        ratio.setSzb(Arrays.asList(new KeyValuePair(fj.get(10).getKey(), "590"), new KeyValuePair(fj.get(11).getKey(), "600"),
                new KeyValuePair("2025-07", "610")));
        LineChart dual = price.findViewById(R.id.line_chart_sale_rent_ratio);
        ChartUtils.setDualLineData(ratio, dual);
        assertEquals(11, dual.getData().getDataSetByIndex(0).getEntryCount());
        for (int set = 0; set < 2; set++) {
            IDataSet<? extends Entry> points = dual.getData().getDataSetByIndex(set);
            for (int i = 0; i < points.getEntryCount(); i++) {
                Entry e = points.getEntryForIndex(i);
                // Each entry carries its KeyValuePair as data; the axis formatter must turn the
                // entry's x back into that same key, on both lines.
                assertEquals(((KeyValuePair) e.getData()).getKey(), dual.getXAxis().getValueFormatter().getFormattedValue(e.getX()));
            }
        }
        // listings under 10 and then above it: the axis no longer stops at 10
        BarChart listings = price.findViewById(R.id.bar_chart_listing_total);
        // Two calls on the same chart: a maximum fitted to 6 by the first call must not be kept by
        // the second, whose value is 36.
        ChartUtils.setBarDataWithKV(Arrays.asList(new KeyValuePair("2025-06", "6")), listings);
        ChartUtils.setBarDataWithKV(Arrays.asList(new KeyValuePair("2025-06", "36")), listings);
        assertFalse(listings.getAxisLeft().getAxisMaximum() < 36f);

        // The tab layout's first child holds the tab views, and a click on its second child
        // switches to the rent page.
        CommonTabLayout tabs = activity.findViewById(R.id.building_tab_layout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        View rent = page(activity, HouseRentFragment.class);
        assertEquals("78.5", text(rent, R.id.tv_aver_price));
        waitForCharts(rent);
        assertEquals(values(ApiService2.getCommunityRentApi2().getPriceTrend(code).blockingFirst().getDatas()),
                ys(chart(rent, R.id.line_chart_unit_price_trend)));
        assertEquals(shares(ApiService2.getCommunityRentApi2().getPriceDist(code).blockingFirst().getDatas()),
                ys(chart(rent, R.id.bar_chart_unit_price_dist)));

        // 更多 on the rent page starts CommunityMoreDetailActivity with the community item whose
        // number is the code above.
        rent.findViewById(R.id.tv_more).performClick();
        Intent archive = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommunityMoreDetailActivity.class.getName(), archive.getComponent().getClassName());
        assertEquals(code, ((CommunityItem2) archive.getSerializableExtra("serializable")).getNumber());

        // Queued main-looper work runs before this object registers, so the one event asserted
        // below comes from the 去估价 click.
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().register(this);
        try {
            activity.findViewById(R.id.tv_enquiry).performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // 去估价 starts MainActivity, posts exactly one enquiry event for this community and finishes
        // the community page.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, enquiryEvents.size());
        assertEquals(code, enquiryEvents.get(0).getCommunity().getNumber());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void communityWithoutStatisticsHidesItsCharts() {
        // A community with no statistics behind it; the figures still load.
        CommunityActivity activity = start("运河宸园");
        View price = page(activity, HousePriceFragment.class);
        waitFor("price figures", () -> "62800".equals(text(price, R.id.tv_aver_price)));
        // Waiting for the markers makes sure the empty answers have arrived too, so the GONE
        // checks are not made before the charts are handled.
        waitForCharts(price);
        for (int id : CHARTS) {
            assertEquals(View.GONE, ((View) chart(price, id).getParent()).getVisibility());
        }
        ArrayList<View> headings = new ArrayList<>();
        for (String heading : new String[]{"单价走势", "单价分布", "总价走势", "总价分布", "户型结构", "挂牌量", "房价与售租比"}) {
            // Each call appends to the same list the views whose text contains the heading, so one
            // empty list at the end means no heading was found.
            price.findViewsWithText(headings, heading, View.FIND_VIEWS_WITH_TEXT);
        }
        assertEquals(new ArrayList<View>(), headings); // hidden with their charts, not left as a bare list
    }
}
