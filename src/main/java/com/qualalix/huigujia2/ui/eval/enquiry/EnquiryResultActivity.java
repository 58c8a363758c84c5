/*
 * Shows the result of a property enquiry. initExtra reads an EnquiryResult2 from the launching
 * Intent and builds a title from its name plus optional building and room numbers. initView then
 * sets up a two-page pager (price and rent fragments) kept in step with a tab bar, and starts two
 * network requests keyed by the community code. Their results are not handed to the fragments
 * directly; they are posted on the default EventBus as CommunityItem2Event and SaleRentRatioEvent.
 * initView reads mRoomName, mCommCode and mData, so initExtra must have filled them first.
 */
package com.qualalix.huigujia2.ui.eval.enquiry;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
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
import com.qualalix.huigujia2.event.SaleRentRatioEvent;
import com.qualalix.huigujia2.model.KeyValuePair;
import com.qualalix.huigujia2.model.SaleRentRatio;
import com.qualalix.huigujia2.model2.CommunityItem2;
import com.qualalix.huigujia2.model2.EnquiryResult2;
import com.qualalix.huigujia2.network.RxSchedulers;
import com.qualalix.huigujia2.widget.TextTab;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class EnquiryResultActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Stays null if the extra is missing or its name is empty; initView passes it through
     * null2Length0 before showing it.
     */
    private String mRoomName;
    private String mCommCode;
    private EnquiryResult2 mData;
    @BindView(R.id.building_tab_layout)
    CommonTabLayout building_tab_layout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected void initExtra(Intent intent) {
        super.initExtra(intent);
        // Only an EnquiryResult2 under the "serializable" key is used. Anything else leaves mData,
        // mCommCode and mRoomName null, and the null community code is still passed to both
        // requests in initView.
        Serializable data = intent.getSerializableExtra("serializable");
        if (data instanceof EnquiryResult2) {
            mData = (EnquiryResult2) data;
            mCommCode = mData.getCommunity_code();
            // Example: name "A", building "3", house "502" gives "A3幢502室", and an empty building
            // number drops the "3幢" part. If the name is empty, no title is built even when the
            // numbers are present.
            if (!TextUtils.isEmpty(mData.getName())) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(mData.getName());
                if (!TextUtils.isEmpty(mData.getBuilding_number())) {
                    stringBuilder.append(mData.getBuilding_number());
                    stringBuilder.append("幢");
                }
                if (!TextUtils.isEmpty(mData.getHouse_number())) {
                    stringBuilder.append(mData.getHouse_number());
                    stringBuilder.append("室");
                }
                mRoomName = stringBuilder.toString();
            }
        }

        Logger.e("building:" + mRoomName);
    }

    @Override
    public int getLayoutId() {
        return R.layout.enquiry_result_activity;
    }

    @Override
    public void initView() {
        BarUtils.setStatusBarLightMode(mActivity, true);
        BarUtils.setStatusBarColor(mActivity, ContextCompat.getColor(mActivity, R.color.transparent));
        hideToolBar();
        tv_title.setText(null2Length0(mRoomName));
        initViewPager();
        // Both requests start together, but only the detail request shows and hides the loading
        // progress.
        getCommunityDetail(mCommCode);
        getSaleRentRatio(mCommCode);
    }

    @OnClick(R.id.iv_back)
    void onTopLeftClick() {
        onBackPressed();
    }

    private void initViewPager() {
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        tabs.add(new TextTab("房价"));
        tabs.add(new TextTab("租金"));
        building_tab_layout.setTabData(tabs);
        // A tab click moves the pager, and onPageSelected below moves the tab back, so the two
        // stay in step whichever one the user touches.
        building_tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), mCommCode, mData);
        viewPager.setAdapter(adapter);
        // With two pages the limit is 1, so both fragments stay created while the other one is
        // shown.
        viewPager.setOffscreenPageLimit(adapter.getCount() - 1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                building_tab_layout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(0);
    }

    /**
     * 获取楼盘详情信息
     */
    private void getCommunityDetail(String comm_code) {
        ApiService2.getCommunityApi().getCommunityDetail(comm_code)
                .compose(RxSchedulers.ioMain())
                .compose(bindUntilDestroy())
                .subscribe(new ApiItemsObserver<CommunityItem2>() {
                    @Override
                    public void onStart(Disposable d) {
                        showLoadingProgress();
                    }

                    @Override
                    public void onComplete() {
                        hideLoadingProgress();
                    }

                    @Override
                    public void onApiSuccess(ApiItemsResult<CommunityItem2> response) {
                        //存放楼盘信息
                        CommunityItem2 data = response.getFirstItem();
                        if (data != null) {
                            // initData runs before posting, so receivers get an already prepared
                            // item.
                            data.initData();
                        }
                        EventBus.getDefault().post(new CommunityItem2Event(data));
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        EventBus.getDefault().post(new CommunityItem2Event(null));
                    }
                });
    }

    /**
     * 获取小区租售情况
     */
    private void getSaleRentRatio(String comm_code) {
        ApiService2.getCommunityApi().getSaleRent(comm_code)
                .compose(RxSchedulers.ioMain())
                .compose(bindUntilDestroy())
                .subscribe(new ApiItemsListDataObserver<KeyValuePair>() {
                    @Override
                    public void onStart(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onApiSuccess(ApiItemsListDataResult<KeyValuePair> response) {
                        // No event is posted when isSuccessAndBodyNotNull rejects the response, so
                        // receivers of SaleRentRatioEvent may never hear from this request.
                        if (isSuccessAndBodyNotNull(response)) {
                            SaleRentRatio data = new SaleRentRatio();
                            data.setData(response.getItems());
                            EventBus.getDefault().post(new SaleRentRatioEvent(data));
                        }
                    }
                });
    }

    /**
     * Static, so it holds no reference to the activity; the fragments get the code and result
     * through their newInstance factories. The length of mTitles sets the page count and must
     * match the two tabs set in initViewPager and the two cases in getItem.
     */
    private static class MyPagerAdapter extends FragmentPagerAdapter {
        private String[] mTitles = {"房价", "租金"};
        private String commCode;
        private EnquiryResult2 result;

        public MyPagerAdapter(FragmentManager fm, String commCode, EnquiryResult2 result) {
            super(fm);
            this.commCode = commCode;
            this.result = result;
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
                    return EnquiryPriceFragment.newInstance(commCode, result);
                case 1:
                    return EnquiryRentFragment.newInstance(commCode, result);
                default:
                    // Reached only for positions past 1, which getCount never allows while mTitles
                    // has two entries.
                    return new Fragment();
            }
        }
    }
}
