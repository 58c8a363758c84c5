/*
 * Shows one residential community: its name comes from the launching intent, and two tabs show
 * house price and rent fragments built for the community code. initExtra reads the code from one
 * of three extra types, and initView relies on those fields, so initExtra has to run first.
 * initView sets up the title and tabs, then starts two requests whose results are published on
 * EventBus as CommunityItem2Event and SaleRentRatioEvent rather than applied to views here. The
 * enquiry button returns to MainActivity and posts OnGotoEnquiryEvent with the loaded community.
 */
package com.qualalix.huigujia2.ui.community;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.orhanobut.logger.Logger;
import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.api2.ApiService2;
import com.qualalix.huigujia2.api2.exception.ApiException;
import com.qualalix.huigujia2.api2.observer.ApiItemsListDataObserver;
import com.qualalix.huigujia2.api2.observer.ApiItemsObserver;
import com.qualalix.huigujia2.api2.result.ApiItemsListDataResult;
import com.qualalix.huigujia2.api2.result.ApiItemsResult;
import com.qualalix.huigujia2.base.BaseActivity;
import com.qualalix.huigujia2.event.CommunityItem2Event;
import com.qualalix.huigujia2.event.OnGotoEnquiryEvent;
import com.qualalix.huigujia2.event.SaleRentRatioEvent;
import com.qualalix.huigujia2.model.KeyValuePair;
import com.qualalix.huigujia2.model.SaleRentRatio;
import com.qualalix.huigujia2.model2.CommunityItem2;
import com.qualalix.huigujia2.model2.EnquiryResult2;
import com.qualalix.huigujia2.model2.SearchItem2;
import com.qualalix.huigujia2.network.RxSchedulers;
import com.qualalix.huigujia2.ui.MainActivity;
import com.qualalix.huigujia2.widget.TextTab;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * @description 小区信息 Activity
 */
public class CommunityActivity extends BaseActivity {
    @BindView(R.id.layout_enquiry)
    View layout_enquiry;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.building_tab_layout)
    CommonTabLayout building_tab_layout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private String mCommName;
    private String mCommCode;
    /**
     * Filled from the intent when the extra is a CommunityItem2, then replaced by the first item
     * of the detail request; it can end up null, which disables the enquiry button.
     */
    private CommunityItem2 mCommunity; //获取小区接口所得数据
    /**
     * Only an EnquiryResult2 extra turns this off; every other entry path shows the enquiry
     * layout.
     */
    private boolean mShowEnquiry = true;

    @Override
    protected void initExtra(Intent intent) {
        super.initExtra(intent);

        // The three type checks are independent; if the extra is missing or of another type, the
        // name and code stay null and the requests in initView are sent with a null code.
        Serializable object = intent.getSerializableExtra("serializable");
        if (object instanceof CommunityItem2) {
            mCommunity = (CommunityItem2) object;

            mCommName = mCommunity.getName();
            mCommCode = mCommunity.getNumber();
        }

        if (object instanceof SearchItem2) {
            SearchItem2 searchItem = (SearchItem2) object;
            mCommName = searchItem.getName();
            mCommCode = searchItem.getCode();
        }

        if (object instanceof EnquiryResult2) {
            EnquiryResult2 enquiryResult = (EnquiryResult2) object;
            mCommName = enquiryResult.getName();
            mCommCode = enquiryResult.getCommunity_code();
            // This activity was opened from an enquiry result, so the enquiry button is hidden.
            mShowEnquiry = false; // 从询价结果进入小区详情时，不显示询价按钮
        }

        Logger.e("building:" + mCommName);
    }

    @Override
    public void initView() {
        setImmerseMode();
        hideToolBar();

        // mCommName can still be null at this point when the extra matched none of the expected
        // types, so it goes through null2Length0 before reaching the view.
        tv_title.setText(null2Length0(mCommName));

        initViewPager();

        layout_enquiry.setVisibility(mShowEnquiry ? View.VISIBLE : View.GONE);

        // Both requests use the code taken from the intent and run independently; neither waits
        // for the other.
        getCommunityDetail(mCommCode);
        getSaleRentRatio(mCommCode);
    }
    
    @OnClick(R.id.iv_back)
    void onTopLeftClick() {
        onBackPressed();
    }

    private void initViewPager() {
        //tabLayout
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        // Tab order must match the order of MyPagerAdapter.getItem: index 0 is the price page and
        // index 1 is the rent page.
        tabEntities.add(new TextTab("房价"));
        tabEntities.add(new TextTab("租金"));
        building_tab_layout.setTabData(tabEntities);
        // Tab selection moves the pager, and the page listener below moves the tab back, keeping
        // the two in step whichever one the user touches.
        building_tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) { }
        });

        //viewPager
        final MyPagerAdapter pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // With two pages the limit is 1, so both fragments stay alive and neither reloads when the
        // user switches tabs.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount() - 1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                building_tab_layout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });
        viewPager.setCurrentItem(0);
    }

    private void getCommunityDetail(String commCode) {
        ApiService2.getCommunityApi().getCommunityDetail(commCode)
                .compose(RxSchedulers.ioMain())
                .compose(bindUntilDestroy())
                .subscribe(new ApiItemsObserver<CommunityItem2>() {
                    @Override
                    public void onStart(Disposable d) {
                        showLoadingProgress();
                    }

                    @Override
                    public void onApiSuccess(ApiItemsResult<CommunityItem2> result) {
                        // Only the first item of the result is used. If it is null, no event is
                        // posted at all, unlike the error path, and mCommunity stays null.
                        mCommunity = result.getFirstItem();
                        if (mCommunity != null) {
                            // initData is called before the object is posted, so subscribers
                            // receive it already prepared.
                            mCommunity.initData();
                            EventBus.getDefault().post(new CommunityItem2Event(mCommunity));
                        }
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        // A null payload tells subscribers that the detail load failed.
                        EventBus.getDefault().post(new CommunityItem2Event(null));
                    }

                    @Override
                    public void onComplete() {
                        // The loading progress shown in onStart is hidden here.
                        hideLoadingProgress();
                    }
                });
    }

    /**
     * Runs without a loading indicator and has no error override here, so a failure posts nothing.
     */
    private void getSaleRentRatio(String commCode) {
        ApiService2.getCommunityApi().getSaleRent(commCode)
                .compose(RxSchedulers.ioMain())
                .compose(bindUntilDestroy())
                .subscribe(new ApiItemsListDataObserver<KeyValuePair>() {
                    @Override
                    public void onStart(Disposable d) { }

                    @Override
                    public void onApiSuccess(ApiItemsListDataResult<KeyValuePair> result) {
                        // The ratio is built and posted only when this check on the result passes;
                        // otherwise subscribers never receive a SaleRentRatioEvent.
                        if (isSuccessAndBodyNotNull(result)) {
                            SaleRentRatio ratio = new SaleRentRatio();
                            ratio.setData(result.getItems());
                            EventBus.getDefault().post(new SaleRentRatioEvent(ratio));
                        }
                    }

                    @Override
                    public void onComplete() { }
                });
    }

    @OnClick(R.id.tv_enquiry)
    void onClickEnquiry() {
        // Clicks do nothing until a community object exists, either from the intent or from a
        // successful detail request.
        if (mCommunity != null) {
            Intent intent = new Intent(mActivity, MainActivity.class);
            // The flag from getSingleTaskFlag is applied before launching, then the event is
            // posted and this screen is finished, so the user leaves the community page for
            // MainActivity.
            intent.setFlags(getSingleTaskFlag());
            startActivity(intent);

            EventBus.getDefault().post(new OnGotoEnquiryEvent(mCommunity));
            finish();
        }
    }

    /**
     * Builds one fragment per tab from mCommCode at the moment each page is first requested.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        private String[] mTitles = {"房价", "租金"};

        private MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return HousePriceFragment.newInstance(mCommCode);
                case 1:
                    return HouseRentFragment.newInstance(mCommCode);
            }
            // getCount is 2, so this empty Fragment is returned only for positions the pager never
            // asks for.
            return new Fragment();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.community_activity;
    }

    @Override
    public String getToolBarTitle() {
        // No toolbar title is needed because initView hides the toolbar.
        return null;
    }
}
