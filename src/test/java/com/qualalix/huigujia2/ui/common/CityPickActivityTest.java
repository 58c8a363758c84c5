/*
 * Drives the city picker screen against a stub server started before each test, with a fixed
 * located city of 杭州市 set through LocationUtils. Each test opens the activity and waits until the
 * fetched city list has filled the main recycler. It then acts through the row helpers shared from
 * SearchActivityTest, which settle the main looper before touching rows. Results are read from the
 * shadowed activity's result intent and from CacheUtils, whose map-search history the picker both
 * reads and writes.
 */
package com.qualalix.huigujia2.ui.common;

import static com.qualalix.huigujia2.ui.common.SearchActivityTest.clickRow;
import static com.qualalix.huigujia2.ui.common.SearchActivityTest.count;
import static com.qualalix.huigujia2.ui.common.SearchActivityTest.rowText;
import static com.qualalix.huigujia2.ui.common.SearchActivityTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.TestServer;
import com.qualalix.huigujia2.model2.LocatingInfo;
import com.qualalix.huigujia2.model2.RegionItem2;
import com.qualalix.huigujia2.util.CacheUtils;
import com.qualalix.huigujia2.util.LocationUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CityPickActivityTest {

    @Before
    public void setUp() {
        TestServer.start();
        BDLocation location = new BDLocation();
        location.setLatitude(30.27);
        location.setLongitude(120.15);
        location.setCity("杭州市");
        // The located city and its province are fixed here so that the header's located-city row,
        // and the district list opened from it, are predictable.
        LocationUtils.setLocatingInfo(new LocatingInfo(location, region("330100", "杭州市"), region("330000", "浙江省")));
    }

    public static RegionItem2 region(String code, String name) {
        // Builds the item through Gson from a JSON string, so its fields are set without a
        // constructor; a code or name containing a quote or backslash would produce invalid JSON.
        return new Gson().fromJson("{\"code\":\"" + code + "\",\"name\":\"" + name + "\"}", RegionItem2.class);
    }

    /**
     * Also used by other tests: it waits up to the server helper's 10 s for the list, then settles
     * once more so rows are laid out and their view holders exist.
     */
    public static CityPickActivity openWithCities() {
        CityPickActivity activity = Robolectric.buildActivity(CityPickActivity.class).setup().get();
        // the header (located city and history) and the 25 cities
        TestServer.waitFor("cities", () -> count(activity, R.id.recycler_view) == 26);
        settle();
        return activity;
    }

    @Test
    public void picksACityFromTheSectionedList() {
        List<RegionItem2> history = new ArrayList<>();
        for (String[] c : new String[][]{{"110000", "北京市"}, {"310000", "上海市"}, {"440100", "广州市"}, {"440300", "深圳市"}}) {
            history.add(region(c[0], c[1]));
        }
        // Four cities are saved, but the header is expected to list only three, with the first
        // saved city first.
        CacheUtils.saveMapSearchCities(history);
        CityPickActivity activity = openWithCities();
        assertEquals("城市选择", ((TextView) activity.findViewById(R.id.tv_tool_bar_title)).getText().toString());
        assertEquals("杭州市", ((TextView) activity.findViewById(R.id.tv_loc_city)).getText().toString());
        assertEquals(3, count(activity, R.id.rv_search_history));
        assertEquals("北京市", rowText(activity, R.id.rv_search_history, 0, R.id.tv_city_name).getText().toString());

        // The fetched cities are sorted A–Z and each section's first row has room for its band.
        RecyclerView recycler = activity.findViewById(R.id.recycler_view);
        List<RegionItem2> cities = CacheUtils.getAllCities2();
        assertEquals(25, cities.size());
        assertEquals("B", cities.get(0).getSection());
        // Adapter position 0 is the header, so position 1 holds cities.get(0); a positive top
        // decoration means the section band for B is drawn above it.
        View first = recycler.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(recycler.getLayoutManager().getTopDecorationHeight(first) > 0);

        // Touching the lower part of S's slot on the side index shows S and scrolls to the first city of S.
        View indexBar = activity.findViewById(R.id.cp_side_index_bar);
        // The side bar is split into 26 slots of whole pixels, with the leftover height shared as
        // margins above and below. S is the nineteenth slot, so y is the last pixel inside it. For
        // a height of 1310, slot is 50, the margin is (1310 - 1300) / 2 = 5 and y = 5 + 950 - 1 =
        // 954, inside the S slot that spans 905 to 955.
        int slot = indexBar.getHeight() / 26;
        float y = (indexBar.getHeight() - slot * 26) / 2f + slot * 19 - 1;
        long now = SystemClock.uptimeMillis();
        // Both events use the same time and position; the overlay text is checked between them,
        // and the scroll only after ACTION_UP and a settle.
        indexBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        assertEquals("S", ((TextView) activity.findViewById(R.id.cp_overlay)).getText().toString());
        indexBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));
        settle();
        // Because of the header, the row at adapter position p is cities.get(p - 1). The two
        // checks prove that the first visible row is the first S city and that the row before it
        // belongs to an earlier section.
        int top = ((LinearLayoutManager) recycler.getLayoutManager()).findFirstVisibleItemPosition();
        assertEquals("S", cities.get(top - 1).getSection());
        assertTrue(!"S".equals(cities.get(top - 2).getSection()));

        int row = top;
        String name = cities.get(row - 1).getName();
        clickRow(activity, R.id.recycler_view, row);
        // A pick finishes the picker with RESULT_OK and returns the city, with a location, under
        // the serializable extra; it also moves that city to the front of the map-search history.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        RegionItem2 picked = (RegionItem2) shadowOf(activity).getResultIntent().getSerializableExtra("serializable");
        assertEquals(name, picked.getName());
        assertNotNull(picked.getLatLng());
        assertEquals(name, CacheUtils.getMapSearchCities().get(0).getName());
    }

    @Test
    public void aPickedDistrictCarriesTheCityItsListCameFrom() {
        // History starts with only 上海市, so row 0 of the history list is known.
        CacheUtils.saveMapSearchCities(new ArrayList<>(Collections.singletonList(region("310000", "上海市"))));
        // From the history after a main-list city's districts were opened and closed.
        CityPickActivity activity = openForDistricts();
        // Row 1 is the first main-list city. Its districts are opened and closed first, to show
        // that a later pick from the history does not keep that city.
        clickRow(activity, R.id.recycler_view, 1);
        TestServer.waitFor("districts", () -> count(activity, R.id.rv_district) > 0);
        activity.findViewById(R.id.tv_close_district).performClick();
        clickRow(activity, R.id.rv_search_history, 0);
        TestServer.waitFor("上海市's districts", () -> "黄浦区".equals(rowText(activity, R.id.rv_district, 0, R.id.tv_city_name).getText().toString()));
        // The returned district carries 上海市, the city whose district list was showing, not the
        // main-list city opened before it.
        assertEquals("上海市", pickFirstDistrict(activity).getCity().getName());
        // From the located city.
        CityPickActivity located = openForDistricts();
        located.findViewById(R.id.tv_loc_city).performClick();
        TestServer.waitFor("杭州市's districts", () -> count(located, R.id.rv_district) > 0);
        assertEquals("杭州市", pickFirstDistrict(located).getCity().getName());
    }

    /**
     * Unlike openWithCities, this does not settle again; the row helpers settle before they touch
     * rows.
     */
    private static CityPickActivity openForDistricts() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CityPickActivity.class).putExtra("pick_district", true);
        CityPickActivity activity = Robolectric.buildActivity(CityPickActivity.class, intent).setup().get();
        TestServer.waitFor("cities", () -> count(activity, R.id.recycler_view) == 26);
        return activity;
    }

    private static RegionItem2 pickFirstDistrict(CityPickActivity activity) {
        clickRow(activity, R.id.rv_district, 0);
        assertTrue(activity.isFinishing());
        // Picking a district also finishes the picker, and the district comes back under the same
        // extra as a city.
        return (RegionItem2) shadowOf(activity).getResultIntent().getSerializableExtra("serializable");
    }

    @Test
    public void theFilterNarrowsTheCityList() {
        CityPickActivity activity = openWithCities();
        View results = activity.findViewById(R.id.rv_search_result);
        // The result list stays hidden until text is typed into the filter.
        assertEquals(View.GONE, results.getVisibility());
        ((EditText) activity.findViewById(R.id.et_search)).setText("州");
        settle();
        assertEquals(View.VISIBLE, results.getVisibility());
        int n = count(activity, R.id.rv_search_result);
        // 州 must match more than one city but not all 25, and every name shown must contain it.
        assertTrue(n > 1 && n < 25);
        for (int i = 0; i < n; i++) {
            assertTrue(rowText(activity, R.id.rv_search_result, i, R.id.tv_city_name).getText().toString().contains("州"));
        }
        ((EditText) activity.findViewById(R.id.et_search)).setText("杭");
        settle();
        // 杭 leaves just 杭州市.
        assertEquals(1, count(activity, R.id.rv_search_result));
        assertEquals("杭州市", rowText(activity, R.id.rv_search_result, 0, R.id.tv_city_name).getText().toString());
    }
}
