/*
 * Checks the community search screen against the stub server, and holds the looper and
 * RecyclerView helpers that CityPickActivityTest also imports. Each test starts a fresh server,
 * opens SearchActivity for city code 330100 through open, types into the search field and then
 * polls the recycler's adapter count, since results arrive on the main looper. The row helpers
 * settle before reading a view holder, because a row has none until it is laid out. History is
 * checked both on screen and through CacheUtils.
 */
package com.qualalix.huigujia2.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.TestServer;
import com.qualalix.huigujia2.model2.SearchItem2;
import com.qualalix.huigujia2.ui.community.CommunityActivity;
import com.qualalix.huigujia2.util.CacheUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    public static void settle() {
        // Advances the main looper by 100 ms of simulated time, so delayed messages due within
        // that window run as well as those already queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    public static int count(Activity activity, int recyclerId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(recyclerId)).getAdapter();
        // Before an adapter is set the list counts as empty, so wait conditions can poll from the
        // start.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** The text of the row's view with this id, after the list has been laid out. */
    public static TextView rowText(Activity activity, int recyclerId, int row, int textId) {
        settle();
        RecyclerView recycler = activity.findViewById(recyclerId);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so a row
        // off screen or past the count makes this throw NullPointerException.
        return recycler.findViewHolderForAdapterPosition(row).itemView.findViewById(textId);
    }

    public static void clickRow(Activity activity, int recyclerId, int row) {
        settle();
        RecyclerView recycler = activity.findViewById(recyclerId);
        recycler.findViewHolderForAdapterPosition(row).itemView.performClick();
        // The second settle lets work posted by the click, such as finishing this activity or
        // starting another, run before the caller checks for it.
        settle();
    }

    private static ActivityController<SearchActivity> open(Intent intent) {
        // setClass fills in the component on the given intent, so callers need to pass only
        // extras.
        intent.setClass(RuntimeEnvironment.getApplication(), SearchActivity.class);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup();
    }

    @Test
    public void searchesShowsHotAndHistoryAndOpensTheCommunity() {
        SearchActivity activity = open(new Intent().putExtra("city_code", "330100")).get();
        TestServer.waitFor("hot searches", () -> count(activity, R.id.rv_hot_search) == 6);
        // History is hidden while it is empty.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_search_history).getVisibility());

        EditText et_search = activity.findViewById(R.id.et_search);
        et_search.setText("翠苑");
        TestServer.waitFor("results", () -> count(activity, R.id.recycler_view) == 1);
        // Once results show, the assist panel is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_assist_search).getVisibility());
        TextView name = rowText(activity, R.id.recycler_view, 0, R.id.tv_community_name);
        assertEquals("翠苑一区", name.getText().toString());
        Spanned spanned = (Spanned) name.getText();
        ForegroundColorSpan[] spans = spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        // Exactly one colored span covers characters 0 to 2, which is the typed keyword 翠苑 at the
        // start of 翠苑一区.
        assertEquals(0, spanned.getSpanStart(spans[0]));
        assertEquals(2, spanned.getSpanEnd(spans[0]));

        clickRow(activity, R.id.recycler_view, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The start may go through either the activity or the application context, so both shadows
        // are asked.
        if (started == null) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(CommunityActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("330106001", ((SearchItem2) started.getSerializableExtra("serializable")).getCode());
        // Opening a result also puts it first in the search history.
        assertEquals("翠苑一区", CacheUtils.getSearchHistory().get(0).getName());

        // With no match, the adapter's single item is its empty view.
        et_search.setText("没有这个小区");
        TestServer.waitFor("empty view", () -> ((com.qualalix.huigujia2.adapter2.SearchAdapter2)
                ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter()).getEmptyViewCount() == 1
                && ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 1);

        // The next search screen shows the history, and 清除 clears it.
        SearchActivity again = open(new Intent().putExtra("city_code", "330100")).get();
        // The second screen reads the history saved by the first, so the history shows before any
        // search.
        settle();
        assertEquals(View.VISIBLE, again.findViewById(R.id.layout_search_history).getVisibility());
        assertEquals("翠苑一区", rowText(again, R.id.rv_search_history, 0, R.id.tv_name).getText().toString());
        again.findViewById(R.id.iv_clear_search_history).performClick();
        settle();
        assertEquals(0, count(again, R.id.rv_search_history));
        assertTrue(CacheUtils.getSearchHistory().isEmpty());
    }

    @Test
    public void chooseModeReturnsTheCommunity() {
        SearchActivity activity = open(new Intent().putExtra("city_code", "330100")
                .putExtra("choose_community", true)).get();
        ((EditText) activity.findViewById(R.id.et_search)).setText("春江");
        TestServer.waitFor("results", () -> count(activity, R.id.recycler_view) == 1);
        clickRow(activity, R.id.recycler_view, 0);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        SearchItem2 item = (SearchItem2) shadowOf(activity).getResultIntent().getSerializableExtra("serializable");
        assertEquals("春江花月", item.getName());
        assertEquals("330102001", item.getCode());
    }

    @Test
    public void aOneCharacterKeywordDoesNotSearch() {
        SearchActivity activity = open(new Intent().putExtra("city_code", "330100")).get();
        // The server would find 翠苑一区 for 翠.
        ((EditText) activity.findViewById(R.id.et_search)).setText("翠");
        // Ten settles advance the looper by about a second of simulated time. That is long enough
        // for a pending search to run, yet none does, so the assist panel stays and no results are
        // listed.
        for (int i = 0; i < 10; i++) {
            settle();
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_assist_search).getVisibility());
        assertEquals(0, count(activity, R.id.recycler_view));
    }

    @Test
    public void historyShowsAtMostSix() {
        List<SearchItem2> history = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            // Eight entries are saved but only six are shown, starting with the first saved entry.
            history.add(new Gson().fromJson("{\"name\":\"小区" + i + "\",\"code\":\"" + i + "\"}", SearchItem2.class));
        }
        CacheUtils.saveSearchHistory(history);
        SearchActivity activity = open(new Intent().putExtra("city_code", "330100")).get();
        settle();
        assertEquals(6, count(activity, R.id.rv_search_history));
        assertEquals("小区0", rowText(activity, R.id.rv_search_history, 0, R.id.tv_name).getText().toString());
    }
}
