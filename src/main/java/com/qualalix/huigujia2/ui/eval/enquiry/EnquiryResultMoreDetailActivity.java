/*
 * Shows one community's details for an enquiry result: text fields, a fixed Baidu map preview with
 * nearby-POI markers chosen by tab, the nearest-subway distance and a list of schools. initExtra
 * reads the community and enquiry result from the intent, and initView fills the views from both.
 * Once the map loads, one PoiSearch per tab runs a nearby search around the community's
 * coordinates, and its results are cached by tab index for setupPoiMarker to draw. Facility
 * requests fill the subway distance and mSchools, and mSchools also feeds the school list screen.
 * The tabs must be set up before the map loads, because the searchers are indexed by tab position.
 */
package com.qualalix.huigujia2.ui.eval.enquiry;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.blankj.utilcode.util.ActivityUtils;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.api2.ApiService2;
import com.qualalix.huigujia2.api2.CommunityApi;
import com.qualalix.huigujia2.api2.observer.ApiItemsObserver;
import com.qualalix.huigujia2.api2.result.ApiItemsResult;
import com.qualalix.huigujia2.base.BaseActivity;
import com.qualalix.huigujia2.model.POIEnum;
import com.qualalix.huigujia2.model2.CommunityItem2;
import com.qualalix.huigujia2.model2.EnquiryResult2;
import com.qualalix.huigujia2.model2.Facility;
import com.qualalix.huigujia2.network.RxSchedulers;
import com.qualalix.huigujia2.ui.community.SchoolActivity2;
import com.qualalix.huigujia2.util.ListUtils;
import com.qualalix.huigujia2.util.MapPOIUtils;
import com.qualalix.huigujia2.util.NumberUtils;
import com.qualalix.huigujia2.widget.MySlidingTabLayout;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import java8.util.function.Function;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public class EnquiryResultMoreDetailActivity extends BaseActivity {
    /**
     * Community name from the intent, forwarded unchanged to the school list screen.
     */
    private String mCommunityName;
    private CommunityItem2 mData;
    private EnquiryResult2 mResult;
    private BaiduMap mBdMap;
    private LatLng mLocation;
    /**
     * Set when setData starts the POI searches itself, so that onMapLoaded does not set the
     * location from mData a second time.
     */
    private boolean mPoiSearchStarted;
    /**
     * Set once initPOISearch has created the searchers; until then setData cannot search and
     * leaves it to onMapLoaded.
     */
    private boolean mPoiSearchInitSuccess;
    /**
     * POI results keyed by tab index, filled as each search returns and read when a tab is shown.
     */
    private SparseArray<List<PoiInfo>> mPoiSparseArray = new SparseArray<>();
    /**
     * One PoiSearch per tab index; each must be destroyed in onDestroy.
     */
    private SparseArray<PoiSearch> mPoiSearchSparseArray = new SparseArray<>();

    /**
     * Accumulates facilities from every school category response; cleared at the start of
     * getSchools.
     */
    private List<Facility> mSchools = new ArrayList<>();

    @Override
    public String getToolBarTitle() {
        return "";
    }

    @BindView(R.id.layout_house_plate)
    View layout_house_plate;

    @BindView(R.id.bmapView)
    MapView mMapView;

    @BindView(R.id.tv_community_name_top)
    TextView tv_community_name_top;

    @BindView(R.id.tv_location_top)
    TextView tv_location_top;

    @BindView(R.id.tv_plate)
    TextView tv_plate;

    @BindView(R.id.rating_score)
    AppCompatRatingBar rating_score;

    @BindView(R.id.tv_score)
    TextView tv_score;

    @BindView(R.id.tv_subway_distance)
    TextView tv_subway_distance;

    @BindView(R.id.tabs_community_nearby)
    MySlidingTabLayout tabs_community_nearby;

    @BindView(R.id.tv_aver_price)
    TextView tv_aver_price;

    @BindView(R.id.tv_aver_rent)
    TextView tv_aver_rent;

    @BindView(R.id.tv_community_name)
    TextView tv_community_name;

    @BindView(R.id.tv_building_year)
    TextView tv_building_year;

    @BindView(R.id.tv_location)
    TextView tv_location;

    @BindView(R.id.tv_developer)
    TextView tv_developer;

    @BindView(R.id.tv_property)
    TextView tv_property;

    @BindView(R.id.tv_parking_ratio)
    TextView tv_parking_ratio;

    @BindView(R.id.tv_green_ratio)
    TextView tv_green_ratio;

    @BindView(R.id.tv_floor_area_ratio)
    TextView tv_floor_area_ratio;

    @BindView(R.id.tv_schools)
    TextView tv_schools;

    @BindView(R.id.tv_building_num)
    TextView tv_building_num;

    @BindView(R.id.tv_room_num)
    TextView tv_room_num;

    @BindView(R.id.tv_area)
    TextView tv_area;

    @BindView(R.id.tv_floor_num)
    TextView tv_floor_num;

    @BindView(R.id.tv_total_floor)
    TextView tv_total_floor;

    @Override
    public int getLayoutId() {
        return R.layout.enquiry_detail_activity;
    }

    @Override
    protected void initExtra(Intent intent) {
        super.initExtra(intent);

        mCommunityName = intent.getStringExtra("community");

        Serializable serializable = intent.getSerializableExtra("serializable");
        if (serializable instanceof CommunityItem2) {
            mData = (CommunityItem2) serializable;
        }

        Serializable serializable2 = intent.getSerializableExtra("serializable2");
        if (serializable2 instanceof EnquiryResult2) {
            mResult = (EnquiryResult2) serializable2;
        }
    }

    @Override
    public void initView() {
        initTabLayout();

        initMapView();

        setData(mData);

        // Runs after setData, so it sets the name, location, building year, developer and property
        // views again from the enquiry result.
        setupData2(mResult);

        // The facility requests need the community number, so they are skipped when no community
        // was passed.
        if (mData != null) {
            getSubways(mData.getNumber(), "202");

            getSchools(mData.getNumber());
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
        if (mMapView != null) {
            BaiduMap map = mMapView.getMap();
            if (map != null) {
                map.setMyLocationEnabled(false);
            }
            mMapView.onDestroy();
            mMapView = null;
        }

        if (mPoiSearchSparseArray != null && mPoiSearchSparseArray.size() > 0) {
            for (int i = 0; i < mPoiSearchSparseArray.size(); i++) {
                PoiSearch poiSearch = mPoiSearchSparseArray.valueAt(i);
                poiSearch.destroy();
            }
        }

        super.onDestroy();
    }

    @OnClick(R.id.tv_schools)
    void onSchoolClick() {
        if (ListUtils.notEmpty(mSchools)) {
            Bundle bundle = new Bundle();
            bundle.putString("community", mCommunityName);
            bundle.putSerializable("serializable", (Serializable) mSchools);
            ActivityUtils.startActivity(bundle, SchoolActivity2.class);
        }
    }

    private void initTabLayout() {
        tabs_community_nearby.setIndicatorWidthEqualTitle(true);
        // The tab titles come from MapPOIUtils; their positions are the indexes used by
        // mPoiSearchSparseArray and mPoiSparseArray.
        tabs_community_nearby.setTabs(new ArrayList<>(Arrays.asList(MapPOIUtils.getLivingFacilities())));

        tabs_community_nearby.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                // Redraws the markers from the cache only; if that tab's search has not returned
                // yet, the map is simply cleared.
                setupPoiMarker(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void initMapView() {
        // Every gesture is turned off, so the map is a fixed preview; a tap on it opens
        // NearbyPOIActivity instead.
        mMapView.showZoomControls(false);
        mBdMap = mMapView.getMap();

        UiSettings uiSettings = mBdMap.getUiSettings();
        uiSettings.setZoomGesturesEnabled(false);
        uiSettings.setScrollGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setOverlookingGesturesEnabled(false);
        uiSettings.setCompassEnabled(false);

        mBdMap.setMyLocationEnabled(true);

        mBdMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                initPOISearch();

                if (!mPoiSearchStarted && mData != null) {
                    LatLng latLng = mData.getLatLng();
                    setLocationData(latLng.latitude, latLng.longitude);
                    startPOISearch();
                }

                // searchNearbyPOI returns at once while mLocation is null, so without community
                // data this call issues no search.
                startPOISearch();
            }
        });

        mBdMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                Bundle bundle = new Bundle();
                // mLocation stays null until setLocationData runs, so the next screen may receive
                // no position.
                bundle.putParcelable("parcelable", mLocation);
                ActivityUtils.startActivity(bundle, NearbyPOIActivity.class);
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {

            }
        });

        // FOLLOWING keeps the camera centred on the location data set in setLocationData, and the
        // transparent icon keeps the my-location marker from showing.
        MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING,
                false,
                BitmapDescriptorFactory.fromResource(R.color.transparent));
        mBdMap.setMyLocationConfiguration(config);

        mBdMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15f));
    }

    private void initPOISearch() {
        // Creates a separate searcher for each tab so that each listener knows, through finalI,
        // which cache slot and tab its results belong to.
        List<POIEnum> pois = tabs_community_nearby.getPOIs();

        if (ListUtils.notEmpty(pois)) {
            for (int i = 0; i < pois.size(); i++) {
                PoiSearch poiSearch = PoiSearch.newInstance();
                mPoiSearchSparseArray.put(i, poiSearch);

                final int finalI = i;
                poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
                    @Override
                    public void onGetPoiResult(PoiResult poiResult) {
                        List<PoiInfo> allPoi = poiResult.getAllPoi();
                        // Results are cached even when the tab is not selected, so a later tab
                        // switch can draw them without a new search.
                        mPoiSparseArray.put(finalI, allPoi);

                        int position = tabs_community_nearby.getCurrentTab();
                        // Draws only if the user is still on this tab; otherwise the markers of
                        // the tab now shown would be replaced.
                        if (position == finalI) {
                            setupPoiMarker(finalI);
                        }
                    }

                    @Override
                    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

                    }

                    @Override
                    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

                    }

                    @Override
                    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

                    }
                });
            }
        }

        // Set even when there are no tabs, since the flag only records that this step has run.
        mPoiSearchInitSuccess = true;
    }

    private void startPOISearch() {
        List<POIEnum> pois = tabs_community_nearby.getPOIs();
        if (ListUtils.notEmpty(pois)) {
            for (int i = 0; i < pois.size(); i++) {
                // Each tab's POI name is the search keyword; a tab with no searcher at its index
                // is skipped.
                String poiName = pois.get(i).getPoiName();

                PoiSearch poiSearch = mPoiSearchSparseArray.get(i);
                if (poiSearch != null) {
                    searchNearbyPOI(poiSearch, poiName, mLocation);
                }
            }
        }
    }

    private void searchNearbyPOI(PoiSearch poiSearch, String poiName, LatLng location) {
        // An empty keyword or a missing centre would make an invalid query, so no search is sent.
        if (TextUtils.isEmpty(poiName) || location == null) {
            return;
        }

        // Searches within 1000 m of the location and asks for the first page (index 0) of up to 20
        // results.
        poiSearch.searchNearby(new PoiNearbySearchOption()
                .keyword(poiName)
                .location(location)
                .radius(1000)
                .pageNum(0)
                .pageCapacity(20)
                .scope(1));
    }

    private void setupPoiMarker(int position) {
        // Clearing removes every overlay, so only the markers of the chosen tab stay on the map.
        mBdMap.clear();
        List<PoiInfo> poiInfoList = mPoiSparseArray.get(position);

        if (ListUtils.notEmpty(poiInfoList)) {
            for (PoiInfo poiInfo : poiInfoList) {
                addPOIMarker(mActivity, poiInfo);
            }
        }
    }

    private void addPOIMarker(Context context, PoiInfo poiInfo) {
        if (context == null) {
            return;
        }

        // A fresh ImageView is inflated into a bitmap for every marker; the 0.8 alpha lets the map
        // show through.
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.ic_simple_poi);
        BitmapDescriptor iconMarker = BitmapDescriptorFactory.fromView(imageView);

        MarkerOptions options = new MarkerOptions()
                .position(poiInfo.location)
                .icon(iconMarker)
                .alpha(0.8f)
                .draggable(false);
        mBdMap.addOverlay(options);
    }

    private void setLocationData(double latitude, double longitude) {
        // Stored as the search centre for startPOISearch and for the map-click handoff, as well as
        // being fed to the my-location layer.
        mLocation = new LatLng(latitude, longitude);

        MyLocationData locationData = new MyLocationData.Builder()
                .latitude(latitude)
                .longitude(longitude)
                .build();
        mBdMap.setMyLocationData(locationData);
    }

    private void setData(CommunityItem2 data) {
        // Only searches if the searchers already exist; otherwise onMapLoaded does it later.
        if (data != null && mPoiSearchInitSuccess) {
            LatLng latLng = data.getLatLng();
            setLocationData(latLng.latitude, latLng.longitude);

            mPoiSearchStarted = true;
            startPOISearch();
        }

        tv_community_name_top.setText(null2SingleLine(data == null ? null : data.getName()));
        tv_location_top.setText(null2SingleLine(data == null ? null : data.getLocation()));
        // The score is treated as out of 10 and scaled to the star count: a score of "8" with 5
        // stars gives 8 / 10 * 5 = 4 stars; with no data the rating is 0.
        rating_score.setRating((data == null ? 0 : NumberUtils.parseFloat(data.getScore()) / 1.0f / 10 * rating_score.getNumStars()));
        // The 分 suffix is added only to a score that is present; an empty score goes to
        // null2SingleLine as null.
        tv_score.setText(null2SingleLine(data == null || TextUtils.isEmpty(data.getScore()) ? null : data.getScore() + "分"));
        tv_aver_price.setText(null2SingleLine(data == null ? null : data.getSaleAvePrice()));
        tv_aver_rent.setText(null2SingleLine(data == null ? null : data.getRentAvePrice()));
        tv_community_name.setText(null2SingleLine(data == null ? null : data.getName()));
        tv_building_year.setText(null2SingleLine(data == null ? null : data.getBuilding_year()));
        // This view alone uses null2Length0, while every other field here uses null2SingleLine.
        tv_location.setText(null2Length0(data == null ? null : data.getLocation()));
        tv_developer.setText(null2SingleLine(data == null ? null : data.getDeveloper()));
        tv_property.setText(null2SingleLine(data == null ? null : data.getPropertyCompany()));
        tv_parking_ratio.setText(null2SingleLine(data == null ? null : data.getParkingSpotRatio()));
        tv_green_ratio.setText(null2SingleLine(data == null ? null : data.getGreenRatio()));
        tv_floor_area_ratio.setText(null2SingleLine(data == null ? null : data.getPlotRatio()));
    }

    private void setupData2(EnquiryResult2 data) {
        if (data == null) {
            return;
        }

        setTextNull2Length0(tv_community_name_top, data.getName());
        setTextNull2Length0(tv_location_top, data.getLocation());
        setTextNull2Length0(tv_community_name, data.getName());
        setTextNull2Length0(tv_building_year, data.getBuilding_year());
        setTextNull2Length0(tv_location, data.getLocation());
        setTextNull2Length0(tv_developer, data.getDevelopers());
        setTextNull2Length0(tv_property, data.getProperty_company());

        // These five views are set only from the enquiry result, never from setData.
        setTextNull2Length0(tv_building_num, data.getBuilding_number());
        setTextNull2Length0(tv_room_num, data.getHouse_number());
        setTextNull2Length0(tv_area, data.getFloor_area());
        setTextNull2Length0(tv_floor_num, data.getLocated_floor());
        setTextNull2Length0(tv_total_floor, data.getTotal_floor());
    }

    private void getSubways(String communityNumber, final String category) {
        // Category "202" is passed as given; the response decides the subway distance text.
        CommunityApi api = ApiService2.getCommunityApi();
        api.getFacilities(communityNumber, category)
                .compose(RxSchedulers.ioMain())
                .compose(bindUntilDestroy())
                .subscribe(new ApiItemsObserver<Facility>() {
                    @Override
                    public void onStart(Disposable disposable) {

                    }

                    @Override
                    public void onApiSuccess(ApiItemsResult<Facility> result) {
                        if (isSuccessAndBodyNotNull(result)) {
                            List<Facility> facilityList = result.getItems();
                            getNearestSubway(facilityList);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Finds the smallest distance, with -1 meaning none; for example distances 850, 320 and 1200
     * give "320米", while a null or empty list gives getSingleLine().
     */
    private void getNearestSubway(List<Facility> facilityList) {
        int value = -1;
        if (ListUtils.notEmpty(facilityList)) {
            List<Integer> valueList = new ArrayList<>();
            for (Facility facility : facilityList) {
                if (facility == null) {
                    continue;
                }
                // Null entries are skipped, so only real facilities take part in the minimum.
                valueList.add(facility.getDistance());
            }

            value = Collections.min(valueList);
        }

        tv_subway_distance.setText(value < 0 ? getSingleLine() : value + "米");
    }

    private void setSchools(List<Facility> facilityList) {
        // A null list leaves the previous text; any other list rebuilds the whole string from
        // scratch.
        if (facilityList != null) {
            StringBuilder schools = new StringBuilder();
            StreamSupport.stream(facilityList)
                    .filter(facility -> facility != null)
                    .sorted((o1, o2) -> NumberUtils.parseInt(o1.getSubCategoryCode()) - NumberUtils.parseInt(o2.getSubCategoryCode()))
                    .forEach(facility -> {
                        // The "、" separator goes only between names, never before the first one.
                        if (schools.length() != 0) {
                            schools.append("、");
                        }

                        schools.append(facility.getName());
                    });

            tv_schools.setText(null2SingleLine(schools.toString()));
        }
    }

    private void getSchools(String communityCode) {
        mSchools.clear();
        CommunityApi api = ApiService2.getCommunityApi();
        // Sends one request for each of the six categories and merges them, so responses can
        // arrive in any order and each success is handled on its own.
        Observable.merge(StreamSupport.stream(Arrays.asList("101", "102", "103", "104", "105", "106"))
                .map(new Function<String, Observable<ApiItemsResult<Facility>>>() {
                    @Override
                    public Observable<ApiItemsResult<Facility>> apply(String category) {
                        return api.getFacilities(communityCode, category);
                    }
                })
                .collect(Collectors.toList()))
                .compose(RxSchedulers.ioMain())
                .compose(bindUntilDestroy())
                .subscribe(new ApiItemsObserver<Facility>() {

                    @Override
                    public void onApiSuccess(ApiItemsResult<Facility> result) {
                        if (isSuccessAndBodyNotNull(result)) {
                            List<Facility> facilityList = result.getItems();

                            if (facilityList != null) {
                                // Each response adds to what came before, so the text is redrawn
                                // from the growing mSchools after every response instead of once
                                // at the end.
                                mSchools.addAll(facilityList);
                            }

                            setSchools(mSchools);
                        }
                    }

                    @Override
                    public void onStart(Disposable disposable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
