/*
 * Robolectric tests of the community archive page, CommunityMoreDetailActivity, opened with the
 * community detail fetched through ApiService2 for CODE. The main test checks the archive fields
 * and photo banner. It compares the school names with six facility types and checks the
 * nearby-community list and map markers. It follows taps into SchoolActivity2 and
 * NearbyPOIActivity by building each started intent into a new activity. The other two tests set
 * the huigujia.server property to their own HTTP server, one serving only building photos and one
 * a copy of the stub data with some facilities removed, and stop it in a finally block.
 */
package com.qualalix.huigujia2.ui.community;

import static com.qualalix.huigujia2.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.TestServer;
import com.qualalix.huigujia2.api2.ApiService2;
import com.qualalix.huigujia2.model.KeyValuePair;
import com.qualalix.huigujia2.model2.CommunityItem2;
import com.qualalix.huigujia2.model2.Facility;
import com.qualalix.huigujia2.model2.NearbyCommunity;
import com.qualalix.huigujia2.ui.eval.enquiry.NearbyPOIActivity;
import com.stx.xhb.androidx.XBanner;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import server.StubServer;

/**
 * The archive of 翠苑一区 (CommunityMoreDetailActivity), its schools and its surroundings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class CommunityMoreDetailActivityTest {
    /**
     * The community every test opens; it is also filtered out of its own nearby list.
     */
    private static final String CODE = "330106001";

    /**
     * Holds the filtered data.json for noSubwayInRangeShowsThePlaceholder; JUnit deletes the
     * folder after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Opened as the 房价/租金 tabs' 更多 opens it: with the community detail from the server. */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume, so its views and first
        // requests exist when this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static CommunityMoreDetailActivity startArchive() {
        // Blocks on the first emission of the detail call; the item then goes through initData
        // before it is put into the intent.
        CommunityItem2 item = ApiService2.getCommunityApi().getCommunityDetail(CODE).blockingFirst().getFirstItem();
        item.initData();
        return start(CommunityMoreDetailActivity.class, new Intent().putExtra("serializable", item));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> keys(RecyclerView list) {
        List<String> keys = new ArrayList<>();
        // Every adapter item is cast to KeyValuePair, so the list must be backed by those pairs;
        // keys come out in adapter order.
        for (Object kv : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) keys.add(((KeyValuePair) kv).getKey());
        return keys;
    }

    private static Intent next(Activity activity) {
        // Idles the main looper first, so a start posted after a click has happened before the
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsArchiveSchoolsSurroundingsAndNearbyPOIs() {
        TestServer.start();
        CommunityMoreDetailActivity activity = startArchive();
        assertEquals("翠苑一区", text(activity, R.id.tv_community_name));
        assertEquals("1992", text(activity, R.id.tv_building_year));
        assertEquals("杭州市城建开发集团有限公司", text(activity, R.id.tv_developer));
        XBanner banner = activity.findViewById(R.id.xb_community);
        // The banner's first child is its ViewPager; the wait is on that pager's adapter reaching
        // four pages.
        waitFor("banner", () -> ((ViewPager) banner.getChildAt(0)).getAdapter().getCount() == 4);
        waitFor("nearest subway", () -> "689米".equals(text(activity, R.id.tv_subway_distance)));

        HashSet<String> schools = new HashSet<>();
        // Types 101 to 106 are queried one at a time and their names merged into one set, because
        // the page shows them all in a single text joined with 、.
        for (String type : Arrays.asList("101", "102", "103", "104", "105", "106")) {
            for (Facility f : ApiService2.getCommunityApi().getFacilities(CODE, type).blockingFirst().getItems()) schools.add(f.getName());
        }
        // Compared as sets, so the order and any repeats in the shown text do not matter.
        waitFor("schools", () -> schools.equals(new HashSet<>(Arrays.asList(text(activity, R.id.tv_schools).split("、")))));
        activity.findViewById(R.id.tv_schools).performClick();
        Intent schoolIntent = next(activity);
        // The intent the click started is built into a real SchoolActivity2.
        SchoolActivity2 schoolList = start(SchoolActivity2.class, schoolIntent);
        assertEquals("翠苑一区附近学校", text(schoolList, R.id.tv_tool_bar_title));
        RecyclerView rows = schoolList.findViewById(R.id.recycler_view);
        waitFor("school rows", () -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == schools.size());
        // Only the first row is checked, and only for being one of the expected names.
        assertEquals(true, schools.contains(((TextView) rows.getChildAt(0).findViewById(R.id.tv_school_name)).getText().toString()));

        RecyclerView facilities = activity.findViewById(R.id.rv_facility);
        List<String> nearby = new ArrayList<>();
        for (NearbyCommunity c : ApiService2.getCommunityApi().getNearbyCommunity(null, CODE).blockingFirst().getItems()) {
            // The expected list leaves out the community itself and keeps the server's order.
            if (!CODE.equals(c.getNumber())) nearby.add(c.getName());
        }
        // The non-empty check stops an empty server answer from passing against an empty list.
        waitFor("nearby communities", () -> !nearby.isEmpty() && keys(facilities).equals(nearby));
        MapView map = activity.findViewById(R.id.bmapView);
        // One overlay, the nearby-community marker; overlooking gestures are expected to be off.
        waitFor("nearby community POI marker", () -> map.getMap().getOverlays().size() == 1);
        assertEquals(false, map.getMap().getUiSettings().isOverlookingGesturesEnabled());
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs_community_nearby)).getChildAt(0);
        // The second tab gives three rows and no overlay, and its first row shows the same 689米 as
        // the nearest-subway field.
        tabs.getChildAt(1).performClick();
        assertEquals(3, keys(facilities).size());
        assertEquals(0, map.getMap().getOverlays().size()); // no 地铁 POI within 1000 m
        waitFor("subway rows", () -> "距离689米".equals(((TextView) facilities.getChildAt(0).findViewById(R.id.tv_facility_distance)).getText().toString()));

        // The tap is at latitude 30.29, but the started intent carries 30.2903, so
        // NearbyPOIActivity is centred on the community rather than on the tapped point.
        map.getMap().performMapClick(new LatLng(30.29, 120.13));
        Intent poiIntent = next(activity);
        LatLng centre = poiIntent.getParcelableExtra("parcelable");
        assertEquals(30.2903, centre.latitude, 1e-6);
        NearbyPOIActivity pois = start(NearbyPOIActivity.class, poiIntent);
        MapView poiMap = pois.findViewById(R.id.bmapView);
        // The POI page's map starts at the community's longitude, 120.1352.
        assertEquals(120.1352, poiMap.getMap().getMapStatus().target.longitude, 1e-6);
        waitFor("nearby community marker", () -> poiMap.getMap().getOverlays().size() == 1);
        ((ViewGroup) ((ViewGroup) pois.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(1).performClick();
        // Its second tab clears the marker as well.
        assertEquals(0, poiMap.getMap().getOverlays().size());
    }

    @Test
    public void buildingPhotosWithoutTheOtherCategoriesFillTheBanner() throws Exception {
        // TestServer.start returns the running server, whose port goes into the photo URL.
        String photo = "http://127.0.0.1:" + TestServer.start().getPort() + "/files/images/building.png";
        CommunityItem2 item = ApiService2.getCommunityApi().getCommunityDetail(CODE).blockingFirst().getFirstItem();
        item.initData();
        // Only building_images has an entry; the facility, gate and landscape arrays are empty.
        byte[] images = ("{\"code\":0,\"msg\":\"ok\",\"body\":{\"items\":[{\"building_images\":[{\"image_oss_url\":\"" + photo + "\"}],"
                + "\"facility_images\":[],\"gate_images\":[],\"landscape_images\":[]}]}}").getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port, which getAddress reads back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            boolean found = ex.getRequestURI().getPath().endsWith("/" + CODE + "/community-images");
            // Only the community-images path for CODE answers 200 with the JSON; any other path
            // gets 404, and the length -1 means no body is sent.
            ex.sendResponseHeaders(found ? 200 : 404, found ? images.length : -1);
            if (found) ex.getResponseBody().write(images);
            ex.close();
        });
        server.start();
        System.setProperty("huigujia.server", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            XBanner banner = start(CommunityMoreDetailActivity.class, new Intent().putExtra("serializable", item)).findViewById(R.id.xb_community);
            // One banner page, for the single building photo.
            waitFor("banner", () -> ((ViewPager) banner.getChildAt(0)).getAdapter().getCount() == 1);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void noSubwayInRangeShowsThePlaceholder() throws Exception {
        // Reads the stub data file relative to the working directory and parses it as one JSON
        // object.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/data/data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray facilities = new JsonArray();
        for (JsonElement f : data.getAsJsonArray("facilities")) {
            // Every facility whose subcategory is 202 is dropped; the rest keep their order.
            if (!"202".equals(f.getAsJsonObject().get("subcategory").getAsString())) facilities.add(f);
        }
        data.add("facilities", facilities);
        File dir = tmp.newFolder();
        Files.write(new File(dir, "data.json").toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        // Serves the folder that holds the filtered data.json, on a port that is read back for the
        // property.
        StubServer server = StubServer.start(0, dir);
        System.setProperty("huigujia.server", "http://127.0.0.1:" + server.getPort());
        try {
            CommunityMoreDetailActivity activity = startArchive();
            // With those facilities gone, the subway distance shows "-".
            waitFor("subway placeholder", () -> "-".equals(text(activity, R.id.tv_subway_distance)));
        } finally {
            server.stop();
        }
    }
}
