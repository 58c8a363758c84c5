/*
 * Exercises the news tab of MainActivity, its third bottom tab, against a StubServer started
 * before and stopped after each test. Setup opens the tab and waits for the section titles. Tests
 * then reach each section's fragment through the ViewPager's adapter and read its RecyclerView and
 * BaseQuickAdapter. Checks cover titles, paging from twenty rows to thirty-six with an end footer,
 * row clicks counted by the server that open a PDF or web screen, an empty section, and recovery
 * after the server is stopped. Footer and empty views are recognised by their text.
 */
package com.qualalix.huigujia2.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.TestServer;
import com.qualalix.huigujia2.model.NewsItem;
import com.qualalix.huigujia2.ui.MainActivity;
import com.qualalix.huigujia2.ui.community.PdfImageActivity;
import com.qualalix.huigujia2.ui.web.WebActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/**
 * The 资讯 tab of MainActivity against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsFragment2Test {
    /**
     * Replaced when a test restarts the server, so stopServer stops whichever instance is running
     * last.
     */
    private StubServer mServer;
    private MainActivity mActivity;
    private SlidingTabLayout mTabs;
    private ViewPager mPager;

    @Before
    public void openNewsTab() {
        mServer = TestServer.start();
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View bottomTabs = mActivity.findViewById(R.id.tab_layout);
        ((ViewGroup) ((ViewGroup) bottomTabs).getChildAt(0)).getChildAt(2).performClick();
        // The 地图 tab has a "tabs" view too: look inside the news page, the pager's parent.
        TestServer.waitFor("sections", () -> mActivity.findViewById(R.id.viewPager) != null
                && ((SlidingTabLayout) news().findViewById(R.id.tabs)).getTabCount() > 0);
        // Looked up under the news page, since another tab also has a view with this id.
        mTabs = news().findViewById(R.id.tabs);
        mPager = mActivity.findViewById(R.id.viewPager);
    }

    @After
    public void stopServer() {
        mServer.stop();
    }

    private View news() {
        // The pager's parent is the news page that holds both the section tabs and the pager.
        return (View) mActivity.findViewById(R.id.viewPager).getParent();
    }

    private View page(int position) {
        // The tests rely on this returning the section's live fragment for a position the pager
        // already built, so its view and list can be read.
        return ((Fragment) mPager.getAdapter().instantiateItem(mPager, position)).getView();
    }

    private RecyclerView list(int position) {
        return page(position).findViewById(R.id.recycler_view);
    }

    private BaseQuickAdapter<?, ?> adapter(int position) {
        return (BaseQuickAdapter<?, ?>) list(position).getAdapter();
    }

    @Test
    public void sectionsListPagesAndClicks() {
        // Section titles expected in tab order; the count must match exactly.
        String[] titles = {"楼市要闻", "政策解读", "购房百科", "装修家居"};
        assertEquals(titles.length, mTabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], mTabs.getTitleView(i).getText().toString());
        }
        // The first load of section 0 brings twenty rows.
        TestServer.waitFor("first page", () -> adapter(0).getData().size() == 20);
        RecyclerView list = list(0);
        // Rows exist only after a layout pass, after the data arrives.
        TestServer.waitFor("rows shown", () -> list.getChildCount() > 0);
        NewsItem first = (NewsItem) adapter(0).getItem(0);
        View row = list.getChildAt(0);
        assertEquals(first.getTitle(), ((TextView) row.findViewById(R.id.tv_news_title)).getText().toString());

        row.performClick();
        // The server must count exactly one click for the row before the screen is checked.
        TestServer.waitFor("click counted", () -> mServer.clickCount(first.getId()) == 1);
        // The first row opens PdfImageActivity with the link and title as extras; the second opens
        // WebActivity, so rows differ in the screen they start.
        Intent pdf = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(PdfImageActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals(first.getLinkUrl(), pdf.getStringExtra("extra_url"));
        assertEquals(first.getTitle(), pdf.getStringExtra("string"));
        list.getChildAt(1).performClick();
        Intent web = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(((NewsItem) adapter(0).getItem(1)).getLinkUrl(), web.getStringExtra("extra_url"));

        // Scrolling to the last position triggers load-more: 20 + 16 = 36 rows.
        list.scrollToPosition(adapter(0).getItemCount() - 1);
        TestServer.waitFor("second page", () -> adapter(0).getData().size() == 36);
        // Scrolling again brings the footer into view, which now reports that no more data exists.
        list.scrollToPosition(adapter(0).getItemCount() - 1);
        TestServer.waitFor("end of list", () -> "没有更多数据了".equals(footerText(list)));
        // Reaching the end must not fetch another page.
        assertEquals(36, adapter(0).getData().size());
        // 政策解读, 购房百科, then back to 楼市要闻: its rows are still there.
        for (int tab : new int[] {1, 2, 0}) {
            ((ViewGroup) mTabs.getChildAt(0)).getChildAt(tab).performClick();
        }
        // Switching to other sections and back keeps section 0's thirty-six rows rather than
        // reloading them.
        assertEquals(36, adapter(0).getData().size());
        assertTrue(list(0).getChildCount() > 0);
    }

    @Test
    public void sectionWithoutNewsShowsEmptyView() {
        ((ViewGroup) mTabs.getChildAt(0)).getChildAt(3).performClick();
        assertEquals(3, mPager.getCurrentItem());
        // With no rows the adapter holds just its empty view, so the list has exactly one child.
        TestServer.waitFor("empty view", () -> adapter(3).getEmptyViewCount() == 1 && list(3).getChildCount() == 1);
        assertTrue(viewWithText(list(3), "暂无数据"));
        // The empty result must also end any refresh in progress.
        assertTrue(!((SmartRefreshLayout) page(3).findViewById(R.id.refreshLayout)).isRefreshing());
    }

    @Test
    public void failedPullRefreshEnds() {
        TestServer.waitFor("first page", () -> adapter(0).getData().size() == 20);
        // Stopped after the first page so only the pull-to-refresh request fails.
        mServer.stop();
        SmartRefreshLayout refresh = page(0).findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        // A downward drag from y 50 to y 400 over 100 ms, far enough to start a refresh.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
        // The refresh starts at once, before any reply.
        assertTrue(refresh.isRefreshing());
        TestServer.waitFor("refresh ended", () -> !refresh.isRefreshing());
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedLoadMoreRetriesTheSamePage() {
        TestServer.waitFor("first page", () -> adapter(0).getData().size() == 20);
        RecyclerView list = list(0);
        // Stopped before load-more so that request fails and the footer offers a retry.
        mServer.stop();
        list.scrollToPosition(adapter(0).getItemCount() - 1);
        TestServer.waitFor("failed page", () -> "加载失败，点击重试".equals(footerText(list)));
        // Restarted and stored back in mServer, so the @After step stops this new instance.
        mServer = TestServer.start();
        // Tapping the retry footer at the last position asks for the page again; thirty-six rows
        // show the failed second page was loaded, not skipped.
        list.getLayoutManager().findViewByPosition(adapter(0).getItemCount() - 1).performClick();
        TestServer.waitFor("second page", () -> adapter(0).getData().size() == 36);
    }

    @Test
    public void sectionWhoseViewWentBeforeItWasShownLoadsWhenShown() {
        PagerAdapter pages = mPager.getAdapter();
        Fragment section = (Fragment) pages.instantiateItem(mPager, 1);
        // As a pager that keeps fewer pages does: the unseen 政策解读 loses its view, then becomes
        // the shown page before its view is back.
        pages.destroyItem(mPager, 1, section);
        // finishUpdate commits the removal, after which the section has no view.
        pages.finishUpdate(mPager);
        assertNull(section.getView());
        // startUpdate, instantiateItem, setPrimaryItem and finishUpdate replay one pager update,
        // making the section the shown page while its view is rebuilt.
        pages.startUpdate(mPager);
        pages.instantiateItem(mPager, 1);
        pages.setPrimaryItem(mPager, 1, section);
        pages.finishUpdate(mPager);
        // The section must load its rows once shown, even though it never had rows before losing
        // its view.
        TestServer.waitFor("rows", () -> adapter(1).getData().size() > 0);
    }

    private String footerText(RecyclerView list) {
        // Reads the view at section 0's last adapter position, which is the load-more footer; null
        // when it is not laid out or not a TextView.
        View last = list.getLayoutManager().findViewByPosition(adapter(0).getItemCount() - 1);
        return last instanceof TextView ? ((TextView) last).getText().toString() : null;
    }

    private static boolean viewWithText(View view, String text) {
        if (view instanceof TextView) {
            // A TextView is judged by its own text only; any other view that is not a group never
            // matches.
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (viewWithText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
