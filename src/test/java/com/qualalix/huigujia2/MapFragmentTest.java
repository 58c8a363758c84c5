/*
 * Robolectric tests of the map tab in MainActivity. Each test starts TestServer and sets the
 * huigujia.location system property to DEVICE before launch. Results are read from the Baidu map's
 * overlays and status, from the intents the activity starts, and from dialogs and popups. The
 * helpers launch, click and idle run the main looper so that posted work completes, and waitFor
 * takes a label and a condition the test expects to come true. Expected communities come from
 * stubs/data/data.json, either projected into the current map view or filtered by great-circle
 * distance, so the assertions follow that file.
 */
package com.qualalix.huigujia2;

import static com.qualalix.huigujia2.TestServer.waitFor;
import static com.qualalix.huigujia2.ui.common.SearchActivityTest.clickRow;
import static com.qualalix.huigujia2.ui.common.SearchActivityTest.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qualalix.huigujia2.model2.CommunityItem2;
import com.qualalix.huigujia2.ui.MainActivity;
import com.qualalix.huigujia2.ui.common.CityPickActivity;
import com.qualalix.huigujia2.ui.common.SearchActivity;
import com.qualalix.huigujia2.ui.community.CommunityActivity;
import com.qualalix.huigujia2.ui.community.NearbyCommunityListActivity;
import com.qualalix.huigujia2.util.LocationUtils;
import com.qualalix.huigujia2.widget.MySlidingTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The 地图 tab against the server and Baidu stand-ins, the device placed near 翠苑一区 in 杭州.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class MapFragmentTest {
    /**
     * Device position that every test sets; map targets are compared with it by exact LatLng
     * equality.
     */
    private static final LatLng DEVICE = new LatLng(30.288, 120.138);
    /**
     * Both location permissions, granted only by the tests that use the location button after a
     * grant; the other tests run without them.
     */
    private static final String[] LOCATION = {
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    private MainActivity activity;
    private MapView mapView;
    private BaiduMap map;

    @Before
    public void setUp() {
        TestServer.start();
        // LocationUtils holds its live data in a static field that outlives one activity, so it
        // must be reset before each test.
        LocationUtils.setLocatingInfo(null); // a fresh start: nothing located yet
        // The property holds "latitude,longitude", which is "30.288,120.138" for DEVICE; tearDown
        // clears it so it does not reach other test classes.
        System.setProperty("huigujia.location", DEVICE.latitude + "," + DEVICE.longitude);
    }

    @After
    public void tearDown() {
        System.clearProperty("huigujia.location");
    }

    @Test
    public void mapShowsCityCommunitiesAndPois() throws Exception {
        launch();
        // Launching waits for the located city, and by then the live data also carries the
        // province code.
        assertEquals("330000", LocationUtils.getLocatingLiveData().getValue().getProvinceCode());
        // Computed from the map's projection of the data file's coordinates; the marker set must
        // later equal it exactly, with nothing added or missing.
        Set<String> onScreen = communitiesInView();
        assertFalse(onScreen.isEmpty());
        // Compared as sets because marker order is not part of this check.
        waitFor("community markers", () -> new HashSet<>(markerTexts(R.id.tv_building_name)).equals(onScreen));
        MySlidingTabLayout tabs = activity.findViewById(R.id.tabs);
        // Index 1 is the second POI tab, read from the POITab list rather than from the displayed
        // titles.
        assertEquals("交通设施", tabs.getPOITabs().get(1).getName());

        // The clickable tab view is the parent of the title view, so the click goes there.
        click((View) tabs.getTitleView(2).getParent()); // 教育机构: 学校/幼儿园 within 1000 m of the centre
        waitFor("school markers", () -> markerTexts(R.id.tv_poi).equals(Arrays.asList("文二路小学")));
        // After the search, the displayed title carries the number of places found, here one.
        assertEquals("教育机构(1)", tabs.getTabs().get(2));
        moveTo(new LatLng(30.2089, 120.2052)); // 江南之星 in 滨江, while 教育机构 is shown

        // The school tab is still selected after the move, so selecting tab 0 must show the
        // communities around the new centre.
        click((View) tabs.getTitleView(0).getParent());
        waitFor("滨江's community markers", () -> markerTexts(R.id.tv_building_name).equals(Arrays.asList("江南之星")));
        moveTo(new LatLng(31.2304, 121.4737)); // 上海 and back
        // Each searchCity call clicks the search bar, so every retry inside the wait starts and
        // consumes its own SearchActivity intent.
        waitFor("上海市 searched", () -> "310000".equals(searchCity()));
        moveTo(DEVICE);
        // Returning to DEVICE must bring back exactly the first marker set.
        waitFor("community markers again", () -> new HashSet<>(markerTexts(R.id.tv_building_name)).equals(onScreen));
        // After the wait above the overlays are community markers, so index 0 is one of them; the
        // number checked below depends on which marker comes first.
        Marker marker = (Marker) map.getOverlays().get(0);
        map.performMarkerClick(marker);
        Intent community = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommunityActivity.class.getName(), community.getComponent().getClassName());
        assertEquals("330106001", ((CommunityItem2) community.getSerializableExtra("serializable")).getNumber());

        // Both the search city and the label must return to the located city after the trip to the
        // other city.
        waitFor("杭州市 searched again", () -> "330100".equals(searchCity()) && "杭州市".equals(text(R.id.tv_loc_city)));
    }

    /** The city code the search bar hands to SearchActivity. */
    private String searchCity() {
        click(activity.findViewById(R.id.layout_search_bar));
        // getNextStartedActivity removes the intent from the shadow's queue, so repeated calls
        // each see a new one.
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        return search.getStringExtra("city_code");
    }

    private void moveTo(LatLng target) {
        map.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(target).build()));
        // idle runs whatever the status change posted to the main looper before the caller checks
        // anything.
        idle();
    }

    @Test
    public void locationButtonCentresMapOnDevice() {
        // Granted here because the location button has to centre the map; the denial test launches
        // without this.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        launch();
        // The map moves to a different centre first, so the final wait proves that the button
        // moved it back.
        map.setMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(new LatLng(30.25, 120.17)).build()));
        idle();
        assertFalse(DEVICE.equals(map.getMapStatus().target));

        click(activity.findViewById(R.id.iv_location));
        waitFor("map on the device", () -> DEVICE.equals(map.getMapStatus().target));
    }

    @Test
    public void nearbyButtonListsCommunitiesAroundCentre() {
        launch();
        // Waiting for the centre ensures that the nearby intent carries DEVICE.
        waitFor("map on the device", () -> DEVICE.equals(map.getMapStatus().target));
        click(activity.findViewById(R.id.iv_building));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NearbyCommunityListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(DEVICE, intent.getParcelableExtra("parcelable"));

        // The list screen is built from the started intent itself, as the system would build it.
        Activity list = Robolectric.buildActivity(NearbyCommunityListActivity.class, intent).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        waitFor("nearby rows", () -> recycler.getChildCount() > 0);
        // Expected rows are the data file's communities within 500 m of DEVICE, in file order, and
        // the first row must be the first of them.
        List<String> within500 = new ArrayList<>();
        for (JsonObject c : communities()) {
            if (metres(DEVICE, c) <= 500) {
                within500.add(c.get("name").getAsString());
            }
        }
        // getItemCount counts every row, while getChildAt(0) is only the first row laid out.
        assertEquals(within500.size(), recycler.getAdapter().getItemCount());
        View row = recycler.getChildAt(0);
        assertEquals(within500.get(0), ((TextView) row.findViewById(R.id.tv_building_name)).getText().toString());

        click(row);
        Intent community = shadowOf(list).getNextStartedActivity();
        assertEquals(CommunityActivity.class.getName(), community.getComponent().getClassName());
        CommunityItem2 item = (CommunityItem2) community.getSerializableExtra("serializable");
        assertEquals(within500.get(0), item.getName());
        // The clicked row's item carries its own distance, which must also be within the 500 m
        // limit.
        assertTrue(item.getPosition().getCoordinate().getDistance() <= 500);
    }

    @Test
    public void pickedCityMovesMap() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        launch();
        click(activity.findViewById(R.id.tv_loc_city));
        // The city label starts CityPickActivity for a result rather than as a plain start.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CityPickActivity.class.getName(), pick.intent.getComponent().getClassName());

        CityPickActivity cityPick = Robolectric.buildActivity(CityPickActivity.class, pick.intent).setup().get();
        // Built from the request's intent, the picker shows the located city.
        assertEquals("杭州市", ((TextView) cityPick.findViewById(R.id.tv_loc_city)).getText().toString());
        // Waiting for more than one row makes sure the city list has loaded before the search text
        // is typed.
        waitFor("cities", () -> count(cityPick, R.id.recycler_view) > 1);
        ((EditText) cityPick.findViewById(R.id.et_search)).setText("上海");
        // The typed text filters rv_search_result, and exactly one row must match.
        waitFor("上海市 found", () -> count(cityPick, R.id.rv_search_result) == 1);
        clickRow(cityPick, R.id.rv_search_result, 0);
        // The picker's result code and intent are fed back to MainActivity by hand.
        shadowOf(activity).receiveResult(pick.intent, shadowOf(cityPick).getResultCode(),
                shadowOf(cityPick).getResultIntent());
        idle();
        assertEquals("上海市", text(R.id.tv_loc_city));
        // The map must centre exactly on the picked city's point.
        assertEquals(new LatLng(31.2304, 121.4737), map.getMapStatus().target);

        click(activity.findViewById(R.id.iv_location)); // 定位 brings back the device's city
        waitFor("map on the device", () -> DEVICE.equals(map.getMapStatus().target));
        assertEquals("杭州市", text(R.id.tv_loc_city));
        // The search city follows the located city again, not the one picked earlier.
        assertEquals("330100", searchCity());
    }

    @Test
    public void belowZoom15NoCommunityRequest() throws Exception {
        launch();
        waitFor("community markers", () -> !markerTexts(R.id.tv_building_name).isEmpty());
        // Half a second of looping lets work started by the first load finish before the zoom
        // changes.
        idleFor(500);
        map.setMapStatus(MapStatusUpdateFactory.zoomTo(14));
        idle();
        // At zoom 14 the overlays are cleared at once.
        assertTrue(map.getOverlays().isEmpty());
        // Another second of looping shows that no late result brings markers back at this zoom.
        idleFor(1000);
        assertTrue(map.getOverlays().isEmpty());
    }

    @Test
    public void deniedLocationPermissionShowsDialog() {
        launch();
        click(activity.findViewById(R.id.iv_location));
        // Without a permission grant, the location button first shows an explanation popup and
        // then requests the permissions.
        PopupWindow explanation = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(explanation.isShowing());
        assertTrue(texts(explanation.getContentView()).contains("定位权限说明："));

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        // The request is answered by hand with two results, both denied.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        // After the denial the popup closes and a dialog saying location is off appears instead.
        assertFalse(explanation.isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("定位未开启"));
    }

    private void launch() {
        // Each launch builds a new MainActivity and returns only once the located city code and
        // label appear, so every test starts from a located map.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        mapView = activity.findViewById(R.id.bmapView);
        map = mapView.getMap();
        waitFor("located city", () -> "330100".equals(LocationUtils.getCityCode())
                && "杭州市".equals(text(R.id.tv_loc_city)));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(View view) {
        // performClick runs the listener at once, and idle then runs anything it posted.
        view.performClick();
        idle();
    }

    private static void idle() {
        // Runs the main-looper tasks that are due now; tasks scheduled later stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long millis) throws InterruptedException {
        // Repeats idle over real time about every 20 ms, so results that other threads post during
        // the wait are also run; 500 ms gives about 25 rounds.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
    }

    /** The texts of the view with this id in every marker's icon, in marker order. */
    private List<String> markerTexts(int id) {
        List<String> texts = new ArrayList<>();
        for (Overlay overlay : map.getOverlays()) {
            // Each overlay is treated as a Marker whose icon was built from a view; markers whose
            // view has no view with this id are skipped, which keeps community and POI markers
            // apart.
            TextView tv = ((Marker) overlay).getIcon().getView().findViewById(id);
            if (tv != null) {
                texts.add(tv.getText().toString());
            }
        }
        return texts;
    }

    /**
     * Collects the text of every TextView under a view, depth first and in child order.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(texts(group.getChildAt(i)));
            }
        }
        return texts;
    }

    /** Names of the data file's communities that the map view shows now. */
    private Set<String> communitiesInView() throws Exception {
        Set<String> names = new HashSet<>();
        for (JsonObject c : communities()) {
            // Projects each point with the map's current state; a point counts as shown when it
            // falls inside the map view's size, edges included.
            Point p = map.getProjection().toScreenLocation(
                    new LatLng(c.get("latitude").getAsDouble(), c.get("longitude").getAsDouble()));
            if (p.x >= 0 && p.x <= mapView.getWidth() && p.y >= 0 && p.y <= mapView.getHeight()) {
                names.add(c.get("name").getAsString());
            }
        }
        return names;
    }

    private static List<JsonObject> communities() {
        // The relative path is resolved against the working directory of the test run.
        try (FileReader reader = new FileReader("stubs/data/data.json")) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("communities")) {
                list.add(e.getAsJsonObject());
            }
            return list;
        } catch (java.io.IOException e) {
            // An unreadable file fails the test instead of producing an empty expectation.
            throw new AssertionError(e);
        }
    }

    /**
     * Haversine distance on a sphere of radius 6,371,000 m: two points 0.001° of latitude apart
     * come out at about 111.2 m.
     */
    private static double metres(LatLng a, JsonObject c) {
        double lat = Math.toRadians(c.get("latitude").getAsDouble()), lat0 = Math.toRadians(a.latitude);
        double dLng = Math.toRadians(c.get("longitude").getAsDouble() - a.longitude);
        double h = Math.pow(Math.sin((lat - lat0) / 2), 2) + Math.cos(lat) * Math.cos(lat0) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
