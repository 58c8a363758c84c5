/*
 * Shows a map centred on the coordinate passed in and marks nearby points of interest, one
 * category per tab. At start it launches one nearby search per tab. Each answer is cached under
 * its tab index and drawn only if that tab is selected, and selecting a tab redraws from the
 * cache. The activity forwards resume, pause and destroy to the MapView, and it destroys every
 * search in onDestroy.
 */
package com.qualalix.huigujia2.ui.eval.enquiry;

import android.content.Intent;
import android.util.SparseArray;
import android.widget.ImageView;

import butterknife.BindView;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.base.BaseActivity;
import com.qualalix.huigujia2.util.ListUtils;
import com.qualalix.huigujia2.widget.ImageTextTabEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 周边配套：以传入坐标为中心的地图，按标签显示附近的 POI
 */
public class NearbyPOIActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    CommonTabLayout tab_layout;
    @BindView(R.id.bmapView)
    MapView mMapView;

    /**
     * Read from the "parcelable" extra; when it is absent, the map keeps its default view and no
     * search starts.
     */
    private LatLng mCenter;
    /**
     * The enum order gives the tab order, and a tab's index is also its key in both SparseArrays.
     */
    private final ImageTextTabEnum[] mTabs = ImageTextTabEnum.values();
    /**
     * Keeps each PoiSearch so that onDestroy can destroy it.
     */
    private SparseArray<PoiSearch> mPoiSearchArray = new SparseArray<>();
    /**
     * A tab has no key here until its answer arrives.
     */
    private SparseArray<List<PoiInfo>> mPoiArray = new SparseArray<>();

    @Override
    protected void initExtra(Intent intent) {
        super.initExtra(intent);
        mCenter = intent.getParcelableExtra("parcelable");
    }

    @Override
    public void initView() {
        // Tabs are set up before the searches start, so a result callback can compare its index
        // against the current tab.
        initTabLayout();
        mMapView.showZoomControls(false);
        if (mCenter != null) {
            // Centres the map on mCenter at zoom 16, the same point the searches use.
            mMapView.getMap().setMapStatus(MapStatusUpdateFactory.newMapStatus(
                    new MapStatus.Builder().target(mCenter).zoom(16).build()));
        }
        startPOISearch();
    }

    private void initTabLayout() {
        // The ImageTextTabEnum values serve directly as tab entities.
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<CustomTabEntity>(Arrays.asList(mTabs));
        tab_layout.setTabData(tabEntities);
        tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                setupPoiMarker(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /**
     * 每个标签一个检索，结果按标签缓存，只画当前标签的
     */
    private void startPOISearch() {
        if (mCenter == null) {
            return;
        }
        for (int i = 0; i < mTabs.length; i++) {
            final int index = i;
            PoiSearch poiSearch = PoiSearch.newInstance();
            mPoiSearchArray.put(i, poiSearch);
            poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
                @Override
                public void onGetPoiResult(PoiResult result) {
                    // Cached before the tab check, so a tab selected later can draw from mPoiArray
                    // without a new search. For example, if tab 2's answer comes while tab 0 is
                    // shown, it is stored under key 2 and drawn only when tab 2 is selected.
                    mPoiArray.put(index, result.getAllPoi());
                    if (tab_layout.getCurrentTab() == index) {
                        setupPoiMarker(index);
                    }
                }

                @Override
                public void onGetPoiDetailResult(PoiDetailResult result) {
                }

                @Override
                public void onGetPoiDetailResult(PoiDetailSearchResult result) {
                }

                @Override
                public void onGetPoiIndoorResult(PoiIndoorResult result) {
                }
            });
            // Each search uses its tab's keyword around mCenter with radius 1000, and asks for the
            // first page of up to 20 results.
            poiSearch.searchNearby(new PoiNearbySearchOption()
                    .keyword(mTabs[i].getPoi())
                    .location(mCenter)
                    .radius(1000)
                    .pageNum(0)
                    .pageCapacity(20)
                    .scope(1));
        }
    }

    private void setupPoiMarker(int index) {
        // Clearing first means a tab switch replaces the previous tab's markers instead of adding
        // to them; a tab whose answer has not arrived yet shows an empty map.
        mMapView.getMap().clear();
        List<PoiInfo> results = mPoiArray.get(index);
        if (ListUtils.notEmpty(results)) {
            for (PoiInfo poiInfo : results) {
                // A new ImageView for each point is passed to BitmapDescriptorFactory.fromView,
                // which renders it into the marker icon.
                ImageView imageView = new ImageView(mActivity);
                imageView.setImageResource(R.drawable.ic_simple_poi);
                mMapView.getMap().addOverlay(new MarkerOptions()
                        .position(poiInfo.location)
                        .icon(BitmapDescriptorFactory.fromView(imageView))
                        .draggable(false));
            }
        }
    }

    @Override
    public void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Destroys each search created in startPOISearch; none exist if mCenter was null.
        for (int i = 0; i < mPoiSearchArray.size(); i++) {
            mPoiSearchArray.valueAt(i).destroy();
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.nearby_poi_activity;
    }

    @Override
    public String getToolBarTitle() {
        return "周边配套";
    }
}
