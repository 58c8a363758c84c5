/*
 * Shows news as a sliding tab strip over a view pager, with one page per section fetched from the
 * server. When the view is created, an empty pager adapter is attached and the tab indicator is
 * set to match title width. Then the sections are requested. On success each section becomes a
 * SubNewsFragment page, the adapter is notified, and every page is kept alive off-screen. The tabs
 * are then linked to the pager, and tab widths are evened out when there are few sections.
 */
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
import com.qualalix.huigujia2.api.ApiService;
import com.qualalix.huigujia2.api2.observer.ApiObserver;
import com.qualalix.huigujia2.api2.result.ApiResult;
import com.qualalix.huigujia2.base.BaseFragment;
import com.qualalix.huigujia2.model.NameCodePair;
import com.qualalix.huigujia2.network.RxSchedulers;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class NewsFragment2 extends BaseFragment {
    @BindView(R.id.tabs)
    SlidingTabLayout tabs;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Created once in initTabLayout before the request starts. It is filled later, from the
     * network callback.
     */
    private NewsFragmentPagerAdapter mFPAdapter;

    /**
     * The arguments bundle is empty; the fragment needs no input because it fetches its sections
     * itself.
     */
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

    private void initTabLayout() {
        // Uses the child fragment manager because the pages are fragments nested inside this
        // fragment.
        mFPAdapter = new NewsFragmentPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(mFPAdapter);

        tabs.setIndicatorWidthEqualTitle(true);
    }

    /**
     * For one to five sections the tabs share the screen width equally. Example: a 1080 px screen
     * with 4 sections gives 270 px per tab, which is 90 dp at a density of 3. Longer lists keep
     * the layout's tab widths.
     */
    private void setTabsWith(int count) {
        if (count <= 5) {
            int screenWidth = ScreenUtils.getScreenWidth();
            int tabWidth = screenWidth / count;
            tabs.setTabWidth(ConvertUtils.px2dp(tabWidth));
        }
    }

    /**
     * One page per section, titled with the section's name; the tabs are bound once the pages
     * exist.
     */
    private void getNewsSections() {
        ApiService.getNewsApi().getNewsSections()
                .compose(RxSchedulers.ioMain())
                .compose(bindUntilDestroy())
                .subscribe(new ApiObserver<List<NameCodePair>>() {
                    @Override
                    public void onStart(Disposable d) {
                    }

                    @Override
                    public void onApiSuccess(ApiResult<List<NameCodePair>> result) {
                        // On a failed result or an empty body it returns early, leaving the pager
                        // with no pages and the tabs unbound.
                        if (!isSuccessAndBodyNotNull(result)) {
                            return;
                        }
                        List<NameCodePair> sections = result.getBody();
                        for (NameCodePair section : sections) {
                            mFPAdapter.addFragment(SubNewsFragment.newInstance(section), section.getName());
                        }
                        mFPAdapter.notifyDataSetChanged();
                        // Setting the off-screen limit to the section count keeps every page
                        // alive, so a loaded list is not rebuilt when the user swipes back to it.
                        viewPager.setOffscreenPageLimit(sections.size());
                        // The tabs are bound only after the pages are added and the adapter is
                        // notified, because the tab strip takes its titles from the adapter at
                        // this point.
                        tabs.setViewPager(viewPager);
                        setTabsWith(sections.size());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
