/*
 * Shows one residential community's details: a header, archive fields, an image banner, the
 * nearest subway distance, a school list, and a six-tab panel of nearby places shown next to a
 * static Baidu map. The community comes from the launching Intent under "serializable". initView
 * fills the views from that item, then sends independent Rx requests keyed by the community
 * number. Each response writes straight into its own views, or into mFacilityArray by tab
 * position, and the list adapter is refreshed when that tab is on screen. Separately, the
 * map-loaded callback creates one PoiSearch per POI category and searches around the community's
 * coordinates. It caches the hits in mPoiSparseArray by the same index, so selecting a tab swaps
 * both the list rows and the map markers. Map lifecycle calls are forwarded from onResume, onPause
 * and onDestroy, and the searches are destroyed before the map.
 */
package com.qualalix.huigujia2.ui.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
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
import com.bumptech.glide.Glide;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.stx.xhb.androidx.XBanner;
import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.adapter.CommunityFacilityAdapter;
import com.qualalix.huigujia2.api2.ApiService2;
import com.qualalix.huigujia2.api2.CommunityApi;
import com.qualalix.huigujia2.api2.observer.ApiItemsObserver;
import com.qualalix.huigujia2.api2.result.ApiItemsResult;
import com.qualalix.huigujia2.base.BaseActivity;
import com.qualalix.huigujia2.model.Images;
import com.qualalix.huigujia2.model.KeyValuePair;
import com.qualalix.huigujia2.model.POIEnum;
import com.qualalix.huigujia2.model2.CommunityItem2;
import com.qualalix.huigujia2.model2.Facility;
import com.qualalix.huigujia2.model2.NearbyCommunity;
import com.qualalix.huigujia2.network.RxSchedulers;
import com.qualalix.huigujia2.ui.eval.enquiry.NearbyPOIActivity;
import com.qualalix.huigujia2.util.ListUtils;
import com.qualalix.huigujia2.util.MyTextUtils;
import com.qualalix.huigujia2.util.NumberUtils;
import com.qualalix.huigujia2.util.UserUtils;
import com.qualalix.huigujia2.widget.MySlidingTabLayout;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import java8.util.function.Function;
import java8.util.function.Predicate;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

/**
 * 小区详情
 */
public class CommunityMoreDetailActivity extends BaseActivity {
    /**
     * Community read by initExtra. It stays null if the extra is missing or of another type; then
     * setData takes its null branches and initView sends no request.
     */
    private CommunityItem2 mData;
    @BindView(R.id.iv_community)
    ImageView iv_community;

    /**
     * Adapter bound to rv_facility that shows the rows of the selected nearby tab; its data is
     * replaced with setNewData, not appended to.
     */
    private CommunityFacilityAdapter mFacilityAdapter;

    @BindView(R.id.scroll_view)
    NestedScrollView scroll_view;
    @BindView(R.id.tabs_community_nearby)
    MySlidingTabLayout tabs_community_nearby;
    @BindView(R.id.rv_facility)
    RecyclerView rv_facility;

    /**
     * Map obtained in initMapView; every marker, overlay-clearing and location call goes through
     * it.
     */
    private BaiduMap mBdMap;
    /**
     * Set to null in onDestroy once the map has been destroyed.
     */
    @BindView(R.id.bmapView)
    MapView mMapView;
    /**
     * Community point stored by setLocationData. It is the centre of every nearby POI search and
     * the extra handed to NearbyPOIActivity on a map tap. It stays null until setLocationData
     * runs.
     */
    private LatLng mLocation;
    /**
     * Becomes true at the end of initPOISearch, which runs inside the map-loaded callback; setData
     * starts POI searches itself only when this is already true.
     */
    private boolean mPoiSearchInitSuccess;
    /**
     * POI hits per search index, written asynchronously by each PoiSearch listener and read by
     * setupPoiMarker.
     */
    private SparseArray<List<PoiInfo>> mPoiSparseArray = new SparseArray<>();
    /**
     * One PoiSearch per getPOIs() index, created in initPOISearch and destroyed in onDestroy.
     */
    private SparseArray<PoiSearch> mPoiSearchSparseArray = new SparseArray<>();
    /**
     * Set when setData has started the searches, so the map-loaded callback does not start them a
     * second time.
     */
    private boolean mPoiSearchStarted;
    /**
     * Nearby-list rows per tab position: 0 for nearby communities through 5 for business, as
     * passed in initView. A position whose response has not arrived returns null from get.
     */
    private SparseArray<List<KeyValuePair>> mFacilityArray = new SparseArray<>();

    @BindView(R.id.tv_community_name_top)
    TextView tv_community_name_top;
    @BindView(R.id.tv_location_top)
    TextView tv_location_top;
    @BindView(R.id.rating_score)
    AppCompatRatingBar rating_score;
    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.tv_aver_price)
    TextView tv_aver_price;
    @BindView(R.id.tv_aver_rent)
    TextView tv_aver_rent;

    // region 小区档案

    @BindView(R.id.xb_community)
    XBanner xBanner;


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
    @BindView(R.id.tv_subway_distance)
    TextView tv_subway_distance;

    @BindView(R.id.tv_schools)
    TextView tv_schools;

    @BindView(R.id.tv_plate)
    TextView tv_plate;

    @BindView(R.id.layout_house_plate)
    View layout_house_plate;

    /**
     * A missing extra or an object of another type leaves mData null instead of throwing a
     * ClassCastException.
     */
    @Override
    protected void initExtra(Intent intent) {
        super.initExtra(intent);
        // 小区数据
        Serializable serializable = intent.getSerializableExtra("serializable");
        if (serializable instanceof CommunityItem2) {
            mData = (CommunityItem2) serializable;
        }
    }

    @Override
    public void initView() {
        // The tab layout and the adapter must exist before setData runs and before any response
        // reaches setNearbyFacility, which reads the current tab and calls the adapter.
        initTabLayout();
        initMapView();
        initCommunityFacility();

        setData(mData);

        // The nine requests run independently and may finish in any order; each writes only to its
        // own views or its own mFacilityArray slot. Positions 0 to 5 match the six tab titles set
        // in initTabLayout.
        if (mData != null) {
            // 请求小区详情
            getCommunityDetails(mData.getNumber());
            // 请求最近地铁站
            getSubways(mData.getNumber(), "202");
            // 请求小区周边学校
            getSchools(mData.getNumber());
            // 地图附近：附近小区
            getNearbyCommunity(0, mData.getNumber());
            // 交通：附近地铁
            getNearbySubway(1, mData.getNumber());
            // 交通：附近公交
            getNearbyBus(2, mData.getNumber());
            // 教育：附近学校
            getNearbySchool(3, mData.getNumber());
            // 医疗：附近医院
            getNearbyHospital(4, mData.getNumber());
            // 商业：附近
            getNearbyBusiness(5, mData.getNumber());
        }
    }

    private void initCommunityFacility() {
        mFacilityAdapter = new CommunityFacilityAdapter();
        mFacilityAdapter.bindToRecyclerView(rv_facility);
    }

    @Override
    public void onResume() {
        // Forwards the activity's resume to the MapView so the map resumes drawing along with the
        // page.
        mMapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    /**
     * Releases every PoiSearch first, then turns off the location layer and destroys the map.
     * mMapView is then set to null, so the map teardown cannot run twice.
     */
    @Override
    public void onDestroy() {
        if (mPoiSearchSparseArray != null && mPoiSearchSparseArray.size() > 0)
            for (int i = 0; i < mPoiSearchSparseArray.size(); i++)
                mPoiSearchSparseArray.valueAt(i).destroy();
        if (mMapView != null) {
            //关闭定位功能并释放资源
            BaiduMap baiduMap = mMapView.getMap();
            if (baiduMap != null) baiduMap.setMyLocationEnabled(false);
            mMapView.onDestroy();
            mMapView = null;
        }
        super.onDestroy();
    }

    /**
     * Opens SchoolActivity2 with the community name and the accumulated school list. It does
     * nothing while mSchools is empty, for example before any school request has answered.
     */
    @OnClick(R.id.tv_schools)
    void onSchoolClick() {
        if (ListUtils.notEmpty(mSchools)) {
            Bundle bundle = new Bundle();
            bundle.putString("community", mData.getName());
            // The list is passed under the same "serializable" key that this activity reads its
            // own input from.
            bundle.putSerializable("serializable", (Serializable) mSchools);
            ActivityUtils.startActivity(bundle, SchoolActivity2.class);
        }
    }

    /**
     * Fills the header and archive views, treating every field as null when data is null. If POI
     * search is already set up, it also places the map location and starts the searches; otherwise
     * the map-loaded callback does that later.
     */
    private void setData(CommunityItem2 data) {
        if (data != null && mPoiSearchInitSuccess) {
            LatLng location = data.getLatLng();
            setLocationData(location.latitude, location.longitude);
            // The flag is set before the searches start so that onMapLoaded skips its own start.
            mPoiSearchStarted = true;
            startPOISearch();
        }

        tv_community_name_top.setText(null2SingleLine(data == null ? null : data.getName()));
        tv_location_top.setText(null2SingleLine(data == null ? null : data.getLocation()));
        // The score is read as a value out of 10 and scaled to the star count. For example, "8.5"
        // with 5 stars gives 8.5 / 10 * 5 = 4.25 stars, and a null item gives 0 stars.
        rating_score.setRating(data == null ? 0F : NumberUtils.parseFloat(data.getScore()) / 10F * rating_score.getNumStars());
        // Appends the 分 unit only when a score is present; an empty score falls through to the
        // single-line placeholder instead of showing a bare unit.
        tv_score.setText(null2SingleLine(data == null || TextUtils.isEmpty(data.getScore()) ? null : data.getScore() + "分"));
        tv_aver_price.setText(null2SingleLine(data == null ? null : data.getSaleAvePrice()));
        tv_aver_rent.setText(null2SingleLine(data == null ? null : data.getRentAvePrice()));

        tv_community_name.setText(null2SingleLine(data == null ? null : data.getName()));
        tv_building_year.setText(null2SingleLine(data == null ? null : data.getBuilding_year()));
        tv_location.setText(null2Length0(data == null ? null : data.getLocation()));
        tv_developer.setText(null2SingleLine(data == null ? null : data.getDeveloper()));
        tv_property.setText(null2SingleLine(data == null ? null : data.getPropertyCompany()));
        tv_parking_ratio.setText(null2SingleLine(data == null ? null : data.getParkingSpotRatio()));
        tv_green_ratio.setText(null2SingleLine(data == null ? null : data.getGreenRatio()));
        tv_floor_area_ratio.setText(null2SingleLine(data == null ? null : data.getPlotRatio()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.community_detail_activity;
    }

    @Override
    public String getToolBarTitle() {
        return "小区详情";
    }

    /**
     * Sets the six tab titles. Their positions are the indexes used by mFacilityArray and by the
     * initView requests.
     */
    private void initTabLayout() {
        tabs_community_nearby.setIndicatorWidthEqualTitle(true);
        tabs_community_nearby.setTabs(new ArrayList<>(Arrays.asList("附近小区", "地铁", "公交", "学校", "医院", "商业")));
        tabs_community_nearby.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Swaps in the cached rows for this tab; a tab whose response has not arrived
                // passes null to the adapter.
                mFacilityAdapter.setNewData(mFacilityArray.get(position));
                // Redraws the map from the cached POI hits of the same index, clearing the
                // previous tab's markers.
                setupPoiMarker(position);
                // Posted so the scroll to the bottom runs on a later main-thread pass, after the
                // list has taken its new rows.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        scroll_view.fullScroll(View.FOCUS_DOWN);
                    }
                });
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /**
     * Turns the map into a fixed preview: zoom controls and every gesture are off, and the map is
     * zoomed to level 15. A location layer with an icon built from a transparent colour resource
     * keeps the map on the community. A tap opens NearbyPOIActivity instead of moving the map.
     */
    private void initMapView() {
        mMapView.showZoomControls(false);

        mBdMap = mMapView.getMap();
        // 关闭手势操作
        UiSettings uiSettings = mBdMap.getUiSettings();
        uiSettings.setZoomGesturesEnabled(false);
        uiSettings.setScrollGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setOverlookingGesturesEnabled(false);
        uiSettings.setCompassEnabled(false);

        mBdMap.setMyLocationEnabled(true);
        // The PoiSearch instances are created only after the map has loaded. If setData ran
        // earlier and skipped the search, this callback places the location and starts it.
        mBdMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // onMapLoaded 初始化搜索实例
                initPOISearch();
                // Skipped when setData already started the searches, so the two paths do not both
                // send the same searches.
                if (!mPoiSearchStarted && mData != null) {
                    LatLng location = mData.getLatLng();
                    setLocationData(location.latitude, location.longitude);
                    startPOISearch();
                }
            }
        });
        mBdMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                Intent intent = new Intent(mActivity, NearbyPOIActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses a NearbyPOIActivity already at the top of the
                // task instead of stacking another copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // mLocation is null until setLocationData has run, so a tap before that passes a
                // null extra.
                intent.putExtra("parcelable", mLocation);
                ActivityUtils.startActivity(intent);
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {
            }
        });
        // 定位配置
        MyLocationConfiguration locationConfiguration = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.FOLLOWING, false,
                BitmapDescriptorFactory.fromResource(R.color.transparent));
        // FOLLOWING mode keeps the map centred on the location data given by setLocationData.
        mBdMap.setMyLocationConfiguration(locationConfiguration);

        MapStatusUpdate statusUpdate = MapStatusUpdateFactory.zoomTo(15);
        mBdMap.setMapStatus(statusUpdate);
    }

    /**
     * Stores the point for later searches and map taps, and moves the location layer there, which
     * re-centres the map in FOLLOWING mode.
     */
    private void setLocationData(double latitude, double longitude) {
        mLocation = new LatLng(latitude, longitude);
        MyLocationData myLocationData = new MyLocationData.Builder()
                .latitude(latitude)
                .longitude(longitude)
                .build();
        mBdMap.setMyLocationData(myLocationData);
    }

    /**
     * Creates one PoiSearch per getPOIs() entry and then marks init as done even when that list is
     * empty; in that case startPOISearch finds nothing to search.
     */
    private void initPOISearch() {
        List<POIEnum> poiEnums = tabs_community_nearby.getPOIs();
        if (ListUtils.notEmpty(poiEnums)) {
            for (int i = 0; i < poiEnums.size(); i++) {
                // One PoiSearch is made for each POI category, so each result listener knows its
                // tab index through tabIndex.
                PoiSearch poiSearch = PoiSearch.newInstance();
                mPoiSearchSparseArray.put(i, poiSearch);
                final int tabIndex = i;
                poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {

                    @Override
                    public void onGetPoiResult(PoiResult result) {
                        // Whatever getAllPoi returns is cached; setupPoiMarker draws nothing for a
                        // null or empty list.
                        List<PoiInfo> results = result.getAllPoi();
                        mPoiSparseArray.put(tabIndex, results);
                        // Every result is cached under its search index, but markers are drawn
                        // only for the tab on screen; other tabs draw theirs when selected. This
                        // assumes the tab positions and the PoiSearch indexes both come from the
                        // same getPOIs() list.
                        if (tabs_community_nearby.getCurrentTab() == tabIndex) {
                            setupPoiMarker(tabIndex);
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
            }
        }
        mPoiSearchInitSuccess = true;
    }

    /**
     * Starts one nearby search per category, using its getPoiName as the keyword; an index without
     * a PoiSearch is skipped.
     */
    private void startPOISearch() {
        List<POIEnum> poiEnums = tabs_community_nearby.getPOIs();
        if (ListUtils.notEmpty(poiEnums)) {
            for (int i = 0; i < poiEnums.size(); i++) {
                String text = poiEnums.get(i).getPoiName();
                PoiSearch poiSearch = mPoiSearchSparseArray.get(i);
                if (poiSearch != null) {
                    searchNearbyPOI(poiSearch, text, mLocation);
                }
            }
        }
    }

    /**
     * Searches a 1000 m radius around location for the first page of up to 20 hits. An empty
     * keyword or a null location sends no request at all.
     */
    private void searchNearbyPOI(PoiSearch poiSearch, String keyword, LatLng location) {
        if (!TextUtils.isEmpty(keyword) && location != null) {
            poiSearch.searchNearby(new PoiNearbySearchOption()
                    .keyword(keyword)
                    .location(location)
                    .radius(1000)
                    .pageNum(0)
                    .pageCapacity(20)
                    .scope(1));
        }
    }

    /**
     * Clears every overlay on the map first, so only the markers for index remain. The other
     * indexes keep their cached hits for later tab switches.
     */
    private void setupPoiMarker(int index) {
        mBdMap.clear();
        List<PoiInfo> results = mPoiSparseArray.get(index);
        if (ListUtils.notEmpty(results))
            for (PoiInfo poiInfo : results)
                addPOIMarker(mActivity, poiInfo);
    }

    private void addPOIMarker(Context context, PoiInfo poiInfo) {
        // A null context adds no marker for this POI.
        if (context == null) return;
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.ic_simple_poi);
        // A new ImageView and descriptor are built for each marker; all markers share the same
        // icon at 0.8 alpha and cannot be dragged.
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(imageView);

        MarkerOptions options = new MarkerOptions()
                .position(poiInfo.location)
                .icon(descriptor)
                .alpha(0.8f)
                .draggable(false);

        mBdMap.addOverlay(options);
    }

    /**
     * Requests only the community's image groups and feeds them to the banner; the text fields
     * come from the passed item in setData.
     */
    private void getCommunityDetails(String commCode) {
        ApiService2.getCommunityApi()
                .getCommunityImages(commCode)
                .compose(RxSchedulers.ioMain())
                .compose(bindUntilDestroy())
                .subscribe(new ApiItemsObserver<Images>() {
                    @Override
                    public void onStart(Disposable d) {
                    }

                    @Override
                    public void onApiSuccess(ApiItemsResult<Images> result) {
                        List<Images> datas = result.getItems();
                        // Flattened list of new Images objects that each carry a single URL, so
                        // the banner gets one page per image across all entries.
                        List<Images> images = new LinkedList<>();
                        // For example, a first entry with 2 building images and 1 gate image, then
                        // a second with 3 landscape images, yields 6 banner pages in that order.
                        for (int i = 0; i < datas.size(); i++) {
                            List<Images.BuildingImagesDTO> building_images = datas.get(i).getBuilding_images();
                            List<Images.FacilityImagesDTO> facility_images = datas.get(i).getFacility_images();
                            List<Images.GateImagesDTO> gate_images = datas.get(i).getGate_images();
                            List<Images.LandscapeImagesDTO> landscape_images = datas.get(i).getLandscape_images();
                            // An entry adds the images of each of its image lists, so an empty
                            // list adds none. The images are added in a fixed order: building,
                            // facility, gate, then landscape.
                            if (!building_images.isEmpty() || !facility_images.isEmpty() || !gate_images.isEmpty() || !landscape_images.isEmpty()) {
                                for (int j = 0; j < building_images.size(); j++) {
                                    String url = building_images.get(j).getImage_oss_url();
                                    Images data = new Images();
                                    data.setImage_oss_url(url);
                                    images.add(data);
                                }
                                for (int j = 0; j < facility_images.size(); j++) {
                                    String url = facility_images.get(j).getImage_oss_url();
                                    Images data = new Images();
                                    data.setImage_oss_url(url);
                                    images.add(data);
                                }
                                for (int j = 0; j < gate_images.size(); j++) {
                                    String url = gate_images.get(j).getImage_oss_url();
                                    Images data = new Images();
                                    data.setImage_oss_url(url);
                                    images.add(data);
                                }
                                for (int j = 0; j < landscape_images.size(); j++) {
                                    String url = landscape_images.get(j).getImage_oss_url();
                                    Images data = new Images();
                                    data.setImage_oss_url(url);
                                    images.add(data);
                                }
                            }
                        }
                        // The adapter below reads from the same images list by page position, so
                        // page i shows images.get(i).
                        xBanner.setBannerData(images);
                        xBanner.loadImage(new XBanner.XBannerAdapter() {
                            @Override
                            public void loadBanner(XBanner banner, Object model, View view, int position) {
                                // Loads the page's getXBannerUrl into the banner's ImageView with
                                // Glide, scoped to this activity.
                                Glide.with(mActivity).load(images.get(position).getXBannerUrl()).into((ImageView) view);
                            }
                        });
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Fetches the facilities of the given type and shows only the smallest distance among them;
     * initView passes "202", the same code getNearbySubway uses.
     */
    private void getSubways(String commCode, String type) {
        ApiService2.getCommunityApi()
                .getFacilities(commCode, type)
                .compose(RxSchedulers.ioMain())
                .compose(bindUntilDestroy())
                .subscribe(new ApiItemsObserver<Facility>() {
                    @Override
                    public void onStart(Disposable d) {
                    }

                    @Override
                    public void onApiSuccess(ApiItemsResult<Facility> result) {
                        List<Facility> facilities = result.getItems();
                        getNearestSubway(facilities);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Collects the distance of each non-null facility and shows the smallest with 米. For example,
     * 850, 420 and 1200 show 420米. A null or empty list leaves -1, which shows the single-line
     * placeholder.
     */
    private void getNearestSubway(List<Facility> subways) {
        int nearestDistance = -1;
        if (ListUtils.notEmpty(subways)) {
            List<Integer> list = new ArrayList<>();
            for (Facility info : subways) {
                if (info == null) continue;
                int distance = info.getDistance();
                list.add(distance);
            }
            nearestDistance = Collections.min(list);
        }
        // A negative value stands for no data, so a real distance of 0 is still shown as 0米.
        tv_subway_distance.setText(nearestDistance < 0 ? getSingleLine() : nearestDistance + "米");
    }

    /**
     * Shows school names joined by 、, ordered by getSubCategoryCode parsed as an integer. For
     * example, codes "103" then "101" list the 101 school first. A null list leaves the view
     * unchanged.
     */
    private void setSchools(List<Facility> schools) {
        if (schools == null) return;
        StringBuilder builder = new StringBuilder();
        StreamSupport.stream(schools)
                .filter(facility -> facility != null)
                .sorted((facility, other) ->
                        NumberUtils.parseInt(facility.getSubCategoryCode()) -
                                NumberUtils.parseInt(other.getSubCategoryCode()))
                .forEach(facility -> {
                    // The separator goes only between names, so a single school shows with no 、.
                    if (builder.length() > 0)
                        builder.append("、");
                    builder.append(facility.getName());
                });
        tv_schools.setText(null2SingleLine(builder.toString()));
    }

    /**
     * Schools gathered from all getSchools responses. The list is cleared when getSchools starts
     * and is read by onSchoolClick.
     */
    private List<Facility> mSchools = new ArrayList<>();

    private void getSchools(String commCode) {
        mSchools.clear();
        CommunityApi api = ApiService2.getCommunityApi();
        // One request per type code, each turned into an empty stream on error so that the merge
        // keeps running.
        List<Observable<ApiItemsResult<Facility>>> observables =
                StreamSupport.stream(Arrays.asList("101", "102", "103", "104", "105", "106"))
                        .map(s -> api.getFacilities(commCode, s).onErrorResumeNext(Observable.<ApiItemsResult<Facility>>empty()))
                        .collect(Collectors.toList());
        // The six requests run in parallel and may succeed in any order. Each success adds its
        // items to mSchools and redraws the whole list. setSchools sorts on every redraw, so the
        // displayed order does not depend on arrival order. A request that fails ends empty, so
        // it does not stop the others.
        Observable.merge(observables)
                .compose(RxSchedulers.ioMain())
                .compose(bindUntilDestroy())
                .subscribe(new ApiItemsObserver<Facility>() {
                    @Override
                    public void onStart(Disposable d) {
                    }

                    @Override
                    public void onApiSuccess(ApiItemsResult<Facility> result) {
                        // A response that fails this check adds nothing and leaves the shown list
                        // as it was.
                        if (isSuccessAndBodyNotNull(result)) {
                            List<Facility> items = result.getItems();
                            // A response with null items still redraws the list gathered so far.
                            if (items != null) mSchools.addAll(items);
                            setSchools(mSchools);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Fills the given position (0) from the nearby-community endpoint using the user token; the
     * rows pair each name with its distance.
     */
    private void getNearbyCommunity(int position, String commCode) {
        ApiService2.getCommunityApi()
                .getNearbyCommunity(UserUtils.getUserToken(), commCode)
                .compose(RxSchedulers.ioMain())
                .compose(bindUntilDestroy())
                .subscribe(new ApiItemsObserver<NearbyCommunity>() {
                    @Override
                    public void onStart(Disposable d) {
                    }

                    @Override
                    public void onApiSuccess(ApiItemsResult<NearbyCommunity> result) {
                        List<NearbyCommunity> communities = result.getItems();
                        setNearbyFacility2(position, communities);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Fills the given position (1) with facilities of type "202", the same code getSubways uses.
     */
    private void getNearbySubway(int position, String commCode) {
        ApiService2.getCommunityApi()
                .getNearbyFacility(UserUtils.getUserToken(), commCode, "202")
                .compose(RxSchedulers.ioMain())
                .compose(bindUntilDestroy())
                .subscribe(new ApiItemsObserver<Facility>() {
                    @Override
                    public void onStart(Disposable d) {
                    }

                    @Override
                    public void onApiSuccess(ApiItemsResult<Facility> result) {
                        List<Facility> facilities = result.getItems();
                        setNearbyFacility(position, facilities);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Converts facilities to name/value rows and caches them for position. The list refreshes at
     * once only if that tab is selected; otherwise the tab listener shows the rows on selection.
     */
    private void setNearbyFacility(int position, List<Facility> facilities) {
        List<KeyValuePair> keyValuePairs = getKVs(facilities);
        mFacilityArray.put(position, keyValuePairs);
        if (tabs_community_nearby.getCurrentTab() == position)
            mFacilityAdapter.setNewData(keyValuePairs);
    }

    /**
     * Drops null entries. A null input gives null rather than an empty list, and that null is
     * cached and handed to the adapter as it is.
     */
    private List<KeyValuePair> getKVs(List<Facility> facilities) {
        if (facilities != null) {
            return StreamSupport.stream(facilities)
                    .filter(new Predicate<Facility>() {
                        @Override
                        public boolean test(Facility facility) {
                            return facility != null;
                        }
                    })
                    .map(new Function<Facility, KeyValuePair>() {
                        @Override
                        public KeyValuePair apply(Facility facility) {
                            return getKV(facility);
                        }
                    })
                    .collect(Collectors.toList());
        }
        return null;
    }

    private KeyValuePair getKV(Facility facility) {
        return new KeyValuePair(facility.getName(), facility.getValue());
    }

    /**
     * Overload for nearby communities; the row's value is the distance, not a facility value.
     */
    private KeyValuePair getKV(NearbyCommunity community) {
        return new KeyValuePair(community.getName(), community.getDistance());
    }

    /**
     * Works like setNearbyFacility, but for nearby communities, converted through getKVs2.
     */
    private void setNearbyFacility2(int position, List<NearbyCommunity> communities) {
        List<KeyValuePair> keyValuePairs = getKVs2(communities);
        mFacilityArray.put(position, keyValuePairs);
        if (tabs_community_nearby.getCurrentTab() == position)
            mFacilityAdapter.setNewData(keyValuePairs);
    }

    private List<KeyValuePair> getKVs2(List<NearbyCommunity> communities) {
        if (communities != null) {
            return StreamSupport.stream(communities)
                    .filter(new Predicate<NearbyCommunity>() {
                        @Override
                        public boolean test(NearbyCommunity nearbyCommunity) {
                            // Leaves out the current community itself by comparing numbers. mData
                            // is non-null here because these requests are sent from initView only
                            // when mData exists.
                            return nearbyCommunity != null && !mData.getNumber().equals(nearbyCommunity.getNumber());
                        }
                    })
                    .map(new Function<NearbyCommunity, KeyValuePair>() {
                        @Override
                        public KeyValuePair apply(NearbyCommunity nearbyCommunity) {
                            return getKV(nearbyCommunity);
                        }
                    })
                    .collect(Collectors.toList());
        }
        return null;
    }

    /**
     * Fills the given position (2) with facilities of type "201".
     */
    private void getNearbyBus(int position, String commCode) {
        ApiService2.getCommunityApi()
                .getNearbyFacility(UserUtils.getUserToken(), commCode, "201")
                .compose(RxSchedulers.ioMain())
                .compose(bindUntilDestroy())
                .subscribe(new ApiItemsObserver<Facility>() {
                    @Override
                    public void onStart(Disposable d) {
                    }

                    @Override
                    public void onApiSuccess(ApiItemsResult<Facility> result) {
                        List<Facility> facilities = result.getItems();
                        setNearbyFacility(position, facilities);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Fills the given position (3) with types 101 to 105, sent as one comma-joined parameter;
     * getSchools instead sends 101 to 106 as six separate requests.
     */
    private void getNearbySchool(int position, String commCode) {
        ApiService2.getCommunityApi()
                .getNearbyFacility(UserUtils.getUserToken(), commCode,
                        MyTextUtils.join(",", Arrays.asList("101", "102", "103", "104", "105")))
                .compose(RxSchedulers.ioMain())
                .compose(bindUntilDestroy())
                .subscribe(new ApiItemsObserver<Facility>() {
                    @Override
                    public void onStart(Disposable d) {
                    }

                    @Override
                    public void onApiSuccess(ApiItemsResult<Facility> result) {
                        List<Facility> facilities = result.getItems();
                        setNearbyFacility(position, facilities);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Fills the given position (4) with facilities of type "701".
     */
    private void getNearbyHospital(int position, String commCode) {
        ApiService2.getCommunityApi()
                .getNearbyFacility(UserUtils.getUserToken(), commCode, "701")
                .compose(RxSchedulers.ioMain())
                .compose(bindUntilDestroy())
                .subscribe(new ApiItemsObserver<Facility>() {
                    @Override
                    public void onStart(Disposable d) {
                    }

                    @Override
                    public void onApiSuccess(ApiItemsResult<Facility> result) {
                        List<Facility> facilities = result.getItems();
                        setNearbyFacility(position, facilities);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Fills the given position (5) with types 301 to 304, sent as one comma-joined parameter.
     */
    private void getNearbyBusiness(int position, String commCode) {
        ApiService2.getCommunityApi()
                .getNearbyFacility(UserUtils.getUserToken(), commCode,
                        MyTextUtils.join(",", Arrays.asList("301", "302", "303", "304")))
                .compose(RxSchedulers.ioMain())
                .compose(bindUntilDestroy())
                .subscribe(new ApiItemsObserver<Facility>() {
                    @Override
                    public void onStart(Disposable d) {
                    }

                    @Override
                    public void onApiSuccess(ApiItemsResult<Facility> result) {
                        List<Facility> facilities = result.getItems();
                        setNearbyFacility(position, facilities);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
