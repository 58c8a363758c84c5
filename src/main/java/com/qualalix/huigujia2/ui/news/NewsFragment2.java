package com.qualalix.huigujia2.ui.news;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.adapter.NewsFragmentPagerAdapter;
import com.qualalix.huigujia2.base.BaseFragment;

/**
 * A tab strip paired with a view pager whose pages come from the adapter.
 */
public class NewsFragment2 extends BaseFragment {
    @BindView(R.id.tabs)
    SlidingTabLayout tabs;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private NewsFragmentPagerAdapter mFPAdapter;

    public static NewsFragment2 newInstance() {
        Bundle args = new Bundle();
        NewsFragment2 fragment = new NewsFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_fragment_2;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTabLayout();
        getNewsSections();
    }

    /**
     * The adapter uses the child fragment manager, so the page fragments follow this fragment's
     * lifecycle.
     */
    private void initTabLayout() {
        mFPAdapter = new NewsFragmentPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(mFPAdapter);

        tabs.setIndicatorWidthEqualTitle(true);
    }

    /**
     * With five or fewer tabs, the screen width is split evenly, e.g. 1080 px / 4 = 270 px per
     * tab, then converted to dp. Integer division drops any remainder. With more than five tabs
     * the width is left unchanged.
     */
    private void setTabsWith(int count) {
        if (count <= 5) {
            int screenWidth = ScreenUtils.getScreenWidth();
            int tabWidth = screenWidth / count;
            tabs.setTabWidth(ConvertUtils.px2dp(tabWidth));
        }
    }

    private void getNewsSections() {
    }
}
