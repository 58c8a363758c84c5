/*
 * Robolectric tests of the 估价 tab of MainActivity, run against TestServer. setUp builds a fresh
 * MainActivity and tearDown ends it, and the form is the EnquiryFragment found in that activity's
 * fragment manager. The form starts pickers such as SearchActivity, HouseItemsActivity and
 * RoomItemsActivity. The helpers take the intent the app started and build the picker from it, and
 * pickIn hands the picker's result back through callOnActivityResult. prefill posts an
 * OnGotoEnquiryEvent with 文鼎苑, as a community page does, so the shorter tests skip the pickers.
 * Lists are measured and laid out by hand before rows are looked up.
 */
package com.qualalix.huigujia2.ui.eval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.flyco.tablayout.CommonTabLayout;
import com.github.mikephil.charting.charts.Chart;
import com.google.gson.Gson;
import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.TestServer;
import com.qualalix.huigujia2.event.OnGotoEnquiryEvent;
import com.qualalix.huigujia2.model2.CommunityItem2;
import com.qualalix.huigujia2.model2.EnquiryResult2;
import com.qualalix.huigujia2.model2.SearchItem2;
import com.qualalix.huigujia2.ui.MainActivity;
import com.qualalix.huigujia2.ui.choose_house.HouseItemsActivity;
import com.qualalix.huigujia2.ui.choose_house.RoomItemsActivity;
import com.qualalix.huigujia2.ui.common.SearchActivity;
import com.qualalix.huigujia2.ui.community.CommunityActivity;
import com.qualalix.huigujia2.ui.community.SchoolActivity2;
import com.qualalix.huigujia2.ui.eval.enquiry.EnquiryPriceFragment;
import com.qualalix.huigujia2.ui.eval.enquiry.EnquiryRentFragment;
import com.qualalix.huigujia2.ui.eval.enquiry.EnquiryResultActivity;
import com.qualalix.huigujia2.ui.eval.enquiry.EnquiryResultMoreDetailActivity;
import com.qualalix.huigujia2.ui.eval.enquiry.NearbyPOIActivity;
import com.qualalix.huigujia2.util.DictUtils;
import com.qualalix.huigujia2.util.LocationUtils;
import com.qualalix.huigujia2.util.RegionUtils;
import com.qualalix.huigujia2.widget.MyRegionPickerDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The 估价 tab against the server stand-in: the form, the result, its detail and the prefill from
 * a community page, then the rules the form rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class EnquiryTest {
    /** 文鼎苑 as a community page holds it; the district part is added where a test needs it. */
    private static final String WEN_DING = "{\"number\":\"330106002\",\"name\":\"文鼎苑\",\"position\":{\"location\":{"
            + "\"province\":{\"code\":\"330000\",\"name\":\"浙江省\"},\"city\":{\"code\":\"330100\",\"name\":\"杭州市\"}%s}}}";
    /**
     * Fills the %s in WEN_DING; passing "" instead leaves the location without a district.
     */
    private static final String XI_HU = ",\"district\":{\"code\":\"330106\",\"name\":\"西湖区\"}";

    /**
     * The application whose shadow records every activity the tests start.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so tearDown can take the same activity through the rest of its lifecycle.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        TestServer.start();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    @After
    public void tearDown() {
        // Pause, stop and destroy end this test's MainActivity before the next setUp builds a new
        // one.
        controller.pause().stop().destroy();
    }

    @Test
    public void fullFormGivesTheServersValuation() {
        ((ViewGroup) ((CommonTabLayout) main.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(1).performClick();
        // The region and house-dictionary caches must be filled before the pickers and wheels can
        // offer choices.
        TestServer.waitFor("provinces and house dictionary", () -> RegionUtils.getProvinces() != null && DictUtils.getHouseDict() != null);
        // the located city presets province and city, so the picker opens at the districts
        TestServer.waitFor("the located city", () -> "330100".equals(LocationUtils.getCityCode()));
        click(R.id.layout_choose_region);
        // The region picker is a dialog fragment in the form's child fragment manager, not in the
        // activity's.
        RecyclerView regions = fragment(form().getChildFragmentManager(), MyRegionPickerDialog.class).getView().findViewById(R.id.rv_prov);
        clickRow(regions, "西湖区");
        assertEquals("浙江省 / 杭州市 / 西湖区", text(R.id.tv_choose_region));

        // 翠苑一区 gets a building, a toggle and a year count, all choices that the switch to 文鼎苑 must
        // clear.
        chooseCommunity("翠苑", "翠苑一区");
        click(R.id.tv_building_num);
        HouseItemsActivity buildings = open(HouseItemsActivity.class);
        clickRow(buildings.findViewById(R.id.rv_items), 0);
        pickIn(buildings);
        click(R.id.btn_toggle);
        click(R.id.layout_choose_year_count);
        // The year-count dialog has one visible wheel, turned to index 2.
        pick(2);
        // another community drops the building and the choices made for the first one
        chooseCommunity("文鼎", "文鼎苑");
        assertEquals("文鼎苑", text(R.id.tv_community));
        click(R.id.tv_room_num);
        // The room picker is started with no building in its string extra, which shows the
        // building went with the community.
        assertNull(open(RoomItemsActivity.class).getIntent().getStringExtra("string"));

        click(R.id.tv_building_num);
        buildings = open(HouseItemsActivity.class);
        // the rows show only the total floors: building 2 is the second
        clickRow(buildings.findViewById(R.id.rv_items), 1);
        pickIn(buildings);
        click(R.id.tv_room_num);
        RoomItemsActivity rooms = open(RoomItemsActivity.class);
        View tips = rooms.findViewById(R.id.tv_tips);
        // tv_tips is gone once rooms have loaded, so its visibility serves as the loaded sign.
        TestServer.waitFor("rooms", () -> tips.getVisibility() == View.GONE);
        // a number without a match shows the tip; typing one that matches again hides it
        EditText roomSearch = rooms.findViewById(R.id.et_search);
        roomSearch.setText("9999");
        assertEquals(View.VISIBLE, tips.getVisibility());
        // Typed straight after 9999 with no idling, so the filter reacts inside setText.
        roomSearch.setText("120");
        assertEquals(View.GONE, tips.getVisibility());
        clickRow(rooms.findViewById(R.id.rv_items), "1203");
        pickIn(rooms);
        // building 2 of 文鼎苑 has 18 floors, three flats a floor: the third one has 137.7㎡
        assertEquals("2 1203 12 18 137.7 2003年", text(R.id.tv_building_num) + " " + text(R.id.tv_room_num) + " "
                + text(R.id.et_floor_num) + " " + text(R.id.et_total_floor_num) + " " + text(R.id.et_area) + " " + text(R.id.tv_building_year));

        click(R.id.layout_choose_house_type);
        // Indexes 2, 2, 1 read 3室 / 2厅 / 1卫, so the room wheel starts at 1 and the hall and bath
        // wheels start at 0.
        pick(2, 2, 1);
        click(R.id.layout_choose_house_towards);
        // Index 8 of the orientation wheel reads 南北.
        pick(8);
        assertEquals("3室 / 2厅 / 1卫 南北", text(R.id.tv_house_type) + " " + text(R.id.tv_house_towards));

        assertTrue(form().getView().findViewById(R.id.tv_next).isEnabled());
        click(R.id.tv_next);
        EnquiryResultActivity result = waitForStart(EnquiryResultActivity.class);
        // the server: 60500 元/㎡ × 1.02 (12th of 18 floors) = 61710 元/㎡; × 137.7㎡ = 849.7 万元
        assertEquals("文鼎苑2幢1203室", ((TextView) result.findViewById(R.id.tv_title)).getText().toString());
        // The year count was picked for 翠苑一区 and dropped with it, so the result carries no
        // property years.
        assertNull(((EnquiryResult2) result.getIntent().getSerializableExtra("serializable")).getProperty_years());
        View price = fragment(result.getSupportFragmentManager(), EnquiryPriceFragment.class).getView();
        // 849.7 万元 shows as 849, so the total is cut to whole units, not rounded.
        assertEquals("849", ((TextView) price.findViewById(R.id.tv_total_price)).getText().toString());
        assertEquals("61710", ((TextView) price.findViewById(R.id.tv_aver_price)).getText().toString());
        // After submitting, the form's community field is empty again.
        assertEquals("", text(R.id.tv_community));
    }

    @Test
    public void resultShowsPriceAndRentFromTheStatistics() {
        // Area 100 on floor 4 of 18.
        EnquiryResultActivity result = valuate("100");
        View price = fragment(result.getSupportFragmentManager(), EnquiryPriceFragment.class).getView();
        // The score leaving "-" is the sign that the community detail has arrived alongside the
        // seven charts.
        TestServer.waitFor("price charts", () -> hasData(price, R.id.line_chart_unit_price_trend) && hasData(price, R.id.bar_chart_unit_price_dist)
                && hasData(price, R.id.line_chart_total_price_trend) && hasData(price, R.id.bar_chart_total_price_dist)
                && hasData(price, R.id.bar_chart_house_type) && hasData(price, R.id.bar_chart_listing_total)
                && hasData(price, R.id.line_chart_sale_rent_ratio) && !"-".equals(textIn(price, R.id.tv_score)));
        assertEquals("7.4分", textIn(price, R.id.tv_score));
        assertEquals("47200-80800", textIn(price, R.id.tv_price_range));

        ((ViewGroup) ((CommonTabLayout) result.findViewById(R.id.building_tab_layout)).getChildAt(0)).getChildAt(1).performClick();
        // The rent fragment is looked up after the tab click, and the wait below is on four charts
        // rather than the price page's set.
        View rent = fragment(result.getSupportFragmentManager(), EnquiryRentFragment.class).getView();
        TestServer.waitFor("rent charts", () -> hasData(rent, R.id.line_chart_unit_price_trend) && hasData(rent, R.id.bar_chart_unit_price_dist)
                && hasData(rent, R.id.bar_chart_total_price_dist) && hasData(rent, R.id.bar_chart_listing_total));
        assertEquals("58.6-116.7", textIn(rent, R.id.tv_price_range));
    }

    @Test
    public void detailShowsCommunityHouseSubwayAndSchools() {
        EnquiryResultActivity result = valuate("88.5");
        View price = fragment(result.getSupportFragmentManager(), EnquiryPriceFragment.class).getView();
        // The tap on 更多 is made only after the score has left "-".
        TestServer.waitFor("community detail", () -> !"-".equals(textIn(price, R.id.tv_score)));
        price.findViewById(R.id.tv_more).performClick();
        EnquiryResultMoreDetailActivity detail = waitForStart(EnquiryResultMoreDetailActivity.class);
        View d = detail.getWindow().getDecorView();
        MapView map = d.findViewById(R.id.bmapView);
        // Three signs of a loaded detail: a subway distance in 米, at least two schools joined by
        // 、, and location data on the map.
        TestServer.waitFor("subway, schools and map", () -> textIn(d, R.id.tv_subway_distance).endsWith("米")
                && textIn(d, R.id.tv_schools).contains("、") && map.getMap().getLocationData() != null);
        // Area 88.5 is shown with two decimals as 88.50.
        assertEquals("文鼎苑 88.50 4 18 7.4分", textIn(d, R.id.tv_community_name) + " " + textIn(d, R.id.tv_area) + " "
                + textIn(d, R.id.tv_floor_num) + " " + textIn(d, R.id.tv_total_floor) + " " + textIn(d, R.id.tv_score));
        assertTrue(textIn(d, R.id.tv_schools).contains("杭州市学军小学"));

        d.findViewById(R.id.tv_schools).performClick();
        // The detail activity's start is read from the application's list of started intents.
        Intent schools = shadowOf(app).getNextStartedActivity();
        assertEquals(SchoolActivity2.class.getName(), schools.getComponent().getClassName());
        assertEquals("文鼎苑", schools.getStringExtra("community"));
        // The schools go along as a serialized list of at least two.
        assertTrue(((List<?>) schools.getSerializableExtra("serializable")).size() >= 2);
        // A tap with a null position still opens NearbyPOIActivity, centred at the community's
        // latitude 30.2874.
        map.getMap().performMapClick(null);
        Intent poi = shadowOf(app).getNextStartedActivity();
        assertEquals(NearbyPOIActivity.class.getName(), poi.getComponent().getClassName());
        assertEquals(30.2874, ((LatLng) poi.getParcelableExtra("parcelable")).latitude, 1e-6);
    }

    @Test
    public void goToValuationOnACommunityFillsTheForm() {
        // A search item with only a name and code, read by Gson.
        Intent page = new Intent(app, CommunityActivity.class).putExtra("serializable",
                new Gson().fromJson("{\"name\":\"文鼎苑\",\"code\":\"330106002\"}", SearchItem2.class));
        CommunityActivity community = Robolectric.buildActivity(CommunityActivity.class, page).setup().get();
        // 去估价 works once the community has loaded
        TestServer.waitFor("去估价", () -> {
            // The click is repeated on each check until the page finishes, so taps made before the
            // community loads are simply retried.
            community.findViewById(R.id.tv_enquiry).performClick();
            return community.isFinishing();
        });
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The form must exist, have a view and be visible before its fields are read.
        TestServer.waitFor("估价 tab", () -> form() != null && form().getView() != null && form().isVisible());

        // Tab index 1 is the 估价 tab.
        assertEquals(1, ((CommonTabLayout) main.findViewById(R.id.tab_layout)).getCurrentTab());
        assertEquals("浙江省 / 杭州市 / 西湖区 文鼎苑", text(R.id.tv_choose_region) + " " + text(R.id.tv_community));
        assertTrue(form().getView().findViewById(R.id.tv_next).isEnabled());
        // the building picker lists this community's buildings
        click(R.id.tv_building_num);
        // The building picker gets the community's code in its string extra.
        assertEquals("330106002", open(HouseItemsActivity.class).getIntent().getStringExtra("string"));
        // 杭州市's districts not cached yet: the picker shows them once fetched, and a tap picks one
        ReflectionHelpers.setStaticField(RegionUtils.class, "sDistrictMap", new HashMap<>());
        click(R.id.layout_choose_region);
        clickRow(fragment(form().getChildFragmentManager(), MyRegionPickerDialog.class).getView().findViewById(R.id.rv_prov), "上城区");
        assertEquals("浙江省 / 杭州市 / 上城区", text(R.id.tv_choose_region));
    }

    @Test
    public void nextStaysDisabledWithoutADistrict() {
        prefill("");
        // The empty district leaves the region ending in "/ ", hence the double space before the
        // community.
        assertEquals("浙江省 / 杭州市 /  文鼎苑", text(R.id.tv_choose_region) + " " + text(R.id.tv_community));
        assertFalse(form().getView().findViewById(R.id.tv_next).isEnabled());
    }

    @Test
    public void floorAboveTotalFloorsIsRefusedWithoutARequest() {
        prefill(XI_HU);
        type(R.id.et_floor_num, "19");
        type(R.id.et_total_floor_num, "18");
        type(R.id.et_area, "90");
        click(R.id.tv_next);
        TestServer.waitFor("toast", () -> ShadowToast.getTextOfLatestToast() != null);
        // The toast shows that the form refused floor 19 of 18.
        assertEquals("所在层不能大于总楼层", ShadowToast.getTextOfLatestToast());
        // Idles the main looper for half a second of wall time, so a delayed request or start
        // would show before the null check.
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertNull(shadowOf(app).getNextStartedActivity());
        // The floor stays as typed rather than being reset.
        assertEquals("19", text(R.id.et_floor_num));
    }

    @Test
    public void noAreaOpensTheCommunityValuation() {
        prefill(XI_HU);
        // With no area typed, next opens CommunityActivity instead of the result page.
        click(R.id.tv_next);
        CommunityActivity community = waitForStart(CommunityActivity.class);
        EnquiryResult2 result = (EnquiryResult2) community.getIntent().getSerializableExtra("serializable");
        // The intent passes on the community's name, code and unit price.
        assertEquals("文鼎苑 330106002 60500", result.getName() + " " + result.getCommunity_code() + " " + result.getUnit_price());
    }

    // ------------------------------------------------------------------ helpers

    /** Prefills 文鼎苑 (as 去估价 does), enters floor 4 of 18 and the area, and submits. */
    private EnquiryResultActivity valuate(String area) {
        prefill(XI_HU);
        type(R.id.et_floor_num, "4");
        type(R.id.et_total_floor_num, "18");
        type(R.id.et_area, area);
        click(R.id.tv_next);
        return waitForStart(EnquiryResultActivity.class);
    }

    private void prefill(String district) {
        // String.format puts the district part into WEN_DING, Gson reads it as a CommunityItem2,
        // and the event goes to the default EventBus.
        EventBus.getDefault().post(new OnGotoEnquiryEvent(new Gson().fromJson(String.format(WEN_DING, district), CommunityItem2.class)));
        // Idles the main looper so work queued by the event runs before the form is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Chooses the community through the search, as the form's 小区 row does. */
    private void chooseCommunity(String keyword, String name) {
        // Types the keyword into the search, taps the row showing the name, then hands the search
        // result back to the form.
        click(R.id.layout_community);
        SearchActivity search = open(SearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText(keyword);
        clickRow(search.findViewById(R.id.recycler_view), name);
        pickIn(search);
    }

    /**
     * Null until MainActivity has added an EnquiryFragment.
     */
    private EnquiryFragment form() {
        return fragment(main.getSupportFragmentManager(), EnquiryFragment.class);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(androidx.fragment.app.FragmentManager fm, Class<T> cls) {
        // Returns the first fragment of the class, or null when there is none, rather than
        // failing.
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) return (T) f;
        }
        return null;
    }

    private void click(int id) {
        // Every click idles the main looper afterwards, so started activities and posted work are
        // in place for the next step.
        form().getView().findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * setText runs the field's text watchers at once; nothing here idles the looper.
     */
    private void type(int id, String s) {
        ((EditText) form().getView().findViewById(id)).setText(s);
    }

    private String text(int id) {
        return textIn(form().getView(), id);
    }

    private static String textIn(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean hasData(View root, int id) {
        Chart<?> chart = root.findViewById(id);
        // A chart counts as filled only when it has data with at least one entry.
        return chart.getData() != null && chart.getData().getEntryCount() > 0;
    }

    /** Starts the activity the app last started, as Android would. */
    private <T extends Activity> T open(Class<T> cls) {
        // Takes the next started intent off the application's list and checks that it targets the
        // expected class before building that activity.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private <T extends Activity> T waitForStart(Class<T> cls) {
        // peek leaves the intent in place so that open can take it.
        TestServer.waitFor(cls.getSimpleName(), () -> shadowOf(app).peekNextStartedActivity() != null);
        return open(cls);
    }

    /** Hands a finished picker's result back to the form that started it. */
    private void pickIn(Activity picker) {
        // The picker must already have finished itself, with its result set.
        assertTrue(picker.isFinishing());
        // Requests with a negative code are skipped, because a plain startActivity is recorded
        // with code -1 and is not a picker waiting for a result.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        while (request.requestCode < 0) request = shadowOf(main).getNextStartedActivityForResult();
        // Delivers the picker's result code and intent to the form's activity under the request
        // code it was started with.
        shadowOf(main).callOnActivityResult(request.requestCode, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Waits for the row at the position, then taps it. */
    private static void clickRow(RecyclerView list, int position) {
        // layOut runs inside each check, so rows that arrive after a fetch are laid out before
        // they are counted.
        TestServer.waitFor("row " + position, () -> layOut(list).getChildCount() > position);
        list.getChildAt(position).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static RecyclerView layOut(RecyclerView list) {
        // Exact 1080 by 8000 pixel specs, so the list lays out children down to 8000 pixels.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    /** Waits for a row showing the text, then taps it. */
    private static void clickRow(RecyclerView list, String text) {
        // A one-element array lets the lambda hand the found row out.
        View[] row = new View[1];
        TestServer.waitFor("row " + text, () -> {
            layOut(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                // The loop overwrites earlier matches, so when several rows show the text, the
                // last one is tapped.
                if (shows(list.getChildAt(i), text)) row[0] = list.getChildAt(i);
            }
            return row[0] != null;
        });
        row[0].performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static boolean shows(View v, String text) {
        // Matches by contains, so a search for 翠苑 would also match a row showing 翠苑一区.
        if (v instanceof TextView) return ((TextView) v).getText().toString().contains(text);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Turns the open picker's wheels to these indexes and presses 完成. */
    private static void pick(int... indexes) {
        // The latest dialog is taken to be the open picker.
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        List<View> done = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), wheels, done);
        // Wheel i gets indexes[i], with wheels in layout order and only visible ones counted.
        for (int i = 0; i < indexes.length; i++) wheels.get(i).setValue(indexes[i]);
        // The first view reading 完成 is pressed.
        done.get(0).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void collect(View v, List<NumberPicker> wheels, List<View> done) {
        // A visible NumberPicker is collected and not searched inside; a hidden one falls through
        // and is searched as a ViewGroup, and a TextView reading 完成 counts as the done button.
        if (v instanceof NumberPicker && v.getVisibility() == View.VISIBLE) wheels.add((NumberPicker) v);
        else if (v instanceof TextView && "完成".contentEquals(((TextView) v).getText())) done.add(v);
        else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), wheels, done);
        }
    }
}
