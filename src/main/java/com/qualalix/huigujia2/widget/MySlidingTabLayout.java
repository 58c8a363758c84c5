/*
 * A SlidingTabLayout whose titles come from a plain list instead of a real pager. The constructor
 * gives the parent a hidden ViewPager whose adapter counts and names its pages from mTabs, so the
 * parent builds one tab per string. setPOITabs turns POITab names into that list, and getPOIs maps
 * the current titles back to POIEnum values through MapPOIUtils. Any change to the titles must be
 * followed by notifyDataSetChanged, which refreshes the adapter before the parent rebuilds from
 * it. The pager is not attached to any layout here, so selection is forwarded by hand in
 * onPageSelected.
 */
package com.qualalix.huigujia2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.qualalix.huigujia2.model.POIEnum;
import com.qualalix.huigujia2.model.POITab;
import com.qualalix.huigujia2.util.MapPOIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 不依附 ViewPager 的 SlidingTabLayout：标题由 setTabs / setPOITabs 给出。
 * 内部用一个不显示的 ViewPager 驱动父类的点击与选中。
 */
public class MySlidingTabLayout extends SlidingTabLayout {

    /**
     * Shared rather than copied: setTabs keeps the caller's list, so the adapter reads whatever
     * that list holds at the moment.
     */
    private List<String> mTabs = new ArrayList<>();
    private List<POITab> mPOITabs = new ArrayList<>();
    private final ViewPager mPager;
    /**
     * Each page object is the title string itself; isViewFromObject returns false because no page
     * view is created.
     */
    private final PagerAdapter mPagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mTabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabs.get(position);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return mTabs.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return false;
        }
    };

    public MySlidingTabLayout(Context context) {
        this(context, null);
    }

    public MySlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MySlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPager = new ViewPager(context);
        mPager.setAdapter(mPagerAdapter);
        // The parent's setViewPager rejects a pager without an adapter, so the adapter is attached
        // first.
        setViewPager(mPager);
    }

    /**
     * 标题列表本身被保留：改动 getTabs() 中的标题后调用 notifyDataSetChanged 即可刷新
     */
    public void setTabs(List<String> tabs) {
        // null becomes an empty list, which gives zero tabs.
        mTabs = tabs == null ? new ArrayList<String>() : tabs;
        notifyDataSetChanged();
    }

    public List<String> getTabs() {
        return mTabs;
    }

    public void setPOITabs(List<POITab> poiTabs) {
        mPOITabs = poiTabs == null ? new ArrayList<POITab>() : poiTabs;
        List<String> tabs = new ArrayList<>();
        for (POITab poiTab : mPOITabs) {
            // A null entry becomes an empty title, so positions stay aligned with mPOITabs.
            tabs.add(poiTab == null ? "" : poiTab.getName());
        }
        setTabs(tabs);
    }

    public List<POITab> getPOITabs() {
        return mPOITabs;
    }

    /**
     * 与标签一一对应的 POI 类别
     */
    public List<POIEnum> getPOIs() {
        List<POIEnum> pois = new ArrayList<>();
        // Each title is matched exactly, so a title changed after setPOITabs maps to a category
        // only if the changed text is itself a known name; the result has one entry per title,
        // with null where nothing matches.
        for (String tab : mTabs) {
            pois.add(MapPOIUtils.getPOI(tab));
        }
        return pois;
    }

    @Override
    public void notifyDataSetChanged() {
        // The adapter is notified first because the parent reads the page count and the titles
        // from it while rebuilding.
        mPagerAdapter.notifyDataSetChanged();
        super.notifyDataSetChanged();
    }

    /**
     * 内部 ViewPager 不会滚动，选中时由这里记下当前标签
     */
    @Override
    public void onPageSelected(int position) {
        // Reporting a scroll to the new position at zero offset first moves the parent's current
        // tab and indicator, which the hidden pager never does by scrolling.
        super.onPageScrolled(position, 0, 0);
        super.onPageSelected(position);
    }
}
