/*
 * Holds a ViewPager's pages in two lists that addFragment fills together, so the fragment at index
 * i always has the title at index i.
 */
package com.qualalix.huigujia2.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The news pages, one fragment and title each. The pages get setUserVisibleHint, which drives
 * BaseFragment's lazy load.
 */
public class NewsFragmentPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();

    public NewsFragmentPagerAdapter(FragmentManager fm) {
        // Pages stay in the FragmentManager once created; the adapter does not destroy their
        // instances when they scroll off screen.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    public void addFragment(Fragment fragment, String title) {
        mFragments.add(fragment);
        mTitles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // The count is read from the list each time, so pages added after the pager is attached
        // appear only once the pager is told of the change.
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
