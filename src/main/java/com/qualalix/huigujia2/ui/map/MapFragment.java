/*
 * Shows a Baidu map whose tab strip switches the overlay between community markers (tab 0) and
 * point-of-interest markers for each later tab, with each tab title carrying its current count. A
 * server call supplies the tabs; its answer creates one PoiSearch per non-empty keyword per tab
 * and starts them around the view center. Each time the map settles, its center is
 * reverse-geocoded to a city, and at zoom 15 or more the visible box is sent for communities and
 * all POI searches rerun; each answer refreshes its tab title and redraws if that tab is current.
 * The map moves to the device position once it has loaded and a location is known, and again on
 * each later location update. City code and name are static, so all instances in the process share
 * them.
 */
package com.qualalix.huigujia2.ui.map;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.qualalix.huigujia2.App;
import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.api2.ApiService2;
import com.qualalix.huigujia2.api2.exception.ApiException;
import com.qualalix.huigujia2.api2.observer.ApiItemsObserver;
import com.qualalix.huigujia2.api2.result.ApiItemsResult;
import com.qualalix.huigujia2.base.BaseFragment;
import com.qualalix.huigujia2.model.POITab;
import com.qualalix.huigujia2.model.PoiSearchPair;
import com.qualalix.huigujia2.model2.CommunityItem2;
import com.qualalix.huigujia2.model2.LocatingInfo;
import com.qualalix.huigujia2.model2.RegionItem2;
import com.qualalix.huigujia2.network.RxSchedulers;
import com.qualalix.huigujia2.ui.common.CityPickActivity;
import com.qualalix.huigujia2.ui.common.SearchActivity;
import com.qualalix.huigujia2.ui.community.CommunityActivity;
import com.qualalix.huigujia2.ui.community.NearbyCommunityListActivity;
import com.qualalix.huigujia2.util.CommunityUtils;
import com.qualalix.huigujia2.util.ListUtils;
import com.qualalix.huigujia2.util.LocationUtils;
import com.qualalix.huigujia2.util.PermissionDialog;
import com.qualalix.huigujia2.widget.MyDialog;
import com.qualalix.huigujia2.widget.MySlidingTabLayout;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class MapFragment extends BaseFragment {

    @BindView(R.id.bmapView)
    MapView mMapView;
    @BindView(R.id.tabs)
    MySlidingTabLayout tabs;
    @BindView(R.id.tv_loc_city)
    TextView tv_loc_city;

    /**
     * Set once the map reports it has loaded; until then location updates only record the
     * position, and onMapLoaded does the first move from mBdLocation.
     */
    private boolean isMapLoaded;
    /**
     * Latest device position from the location LiveData; null until one arrives, and while null
     * the building-list button does nothing.
     */
    private BDLocation mBdLocation;
    private BaiduMap mBdMap;

    /**
     * Static, so code and name outlive this fragment and are shared by all its instances; written
     * by the location observer, toMyLocation, the city picker result and the city-code lookup, and
     * read by the search and nearby-list launches and the reverse-geocode comparison.
     */
    private static String mCityCode;
    private static String mCityName;
    /**
     * Explanation popup shown while the permission request is pending; the request callback
     * dismisses it whichever way the request ends.
     */
    private PopupWindow mPopupWindow;
    /**
     * Created lazily by getCityName on the first settled map status.
     */
    private GeoCoder mGeoCoder;

    /**
     * Last settled map status; null until the map first finishes a move, in which case the nearby
     * list centers on the device position.
     */
    private MapStatus mMapStatus;
    /**
     * Tab index (1 and up) to the searchers for that tab's keywords; only tabs with at least one
     * non-empty keyword get an entry. startPOISearch2 reruns them and onDestroy destroys them.
     */
    private SparseArray<List<PoiSearchPair>> mPoiSearchSparseArray2 = new SparseArray<>();

    // Tab index -> (POI key index -> POI info)
    private SparseArray<SparseArray<List<PoiInfo>>> mPoiSparseArray2 = new SparseArray<>();

    /**
     * Communities from the latest answered bounding box; selecting tab 0 redraws from this list.
     */
    private List<CommunityItem2> mCommunityList;
    /**
     * Handle of the in-flight community request, kept so a newer request can drop it.
     */
    private Disposable mCommunityListDisposable;

    public static MapFragment newInstance() {
        Bundle args = new Bundle();
        MapFragment fragment = new MapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.map_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters: the tab and map listeners must be in place before the tab fetch, whose
        // answer creates the POI searches and writes into the tabs.
        super.onViewCreated(view, savedInstanceState);
        initTabLayout();
        initMapView();
        getMapPOITab2();

        // Bound to this fragment as lifecycle owner; LiveData delivers its latest value once the
        // fragment is started, so a location known before entry is applied at once.
        LocationUtils.getLocatingLiveData().observe(this, new Observer<LocatingInfo>() {
            @Override
            public void onChanged(LocatingInfo locatingInfo) {
                if (locatingInfo == null) {
                    return;
                }
                // City fields change only when the update carries a non-empty code, so an update
                // without one keeps the previous city.
                if (!TextUtils.isEmpty(locatingInfo.getCityCode())) {
                    mCityCode = locatingInfo.getCityCode();
                    mCityName = locatingInfo.getCityName();
                }
                BDLocation location = locatingInfo.getBdLocation();
                // With no position the city may still have changed above, but the label and map
                // stay as they are.
                if (location == null) {
                    return;
                }
                mBdLocation = location;
                setTextNull2Length0(tv_loc_city,location.getCity());
                tv_loc_city.setVisibility(View.VISIBLE);

                // Before the map has loaded, the position is only stored; onMapLoaded applies it
                // later.
                if(isMapLoaded) {
                    moveToLocation(location.getLatitude(), location.getLongitude());
                    getBuildingsInMap(mBdMap);
                }
            }
        });
    }

    @OnClick(R.id.tv_loc_city)
    void onLocCityClick() {
        requestLocationPermissionForCityPick();

    }

    /**
     * Asks for coarse and fine location together; RxPermissions emits one Boolean that is true
     * only when both are granted.
     */
    private void requestLocationPermissionForCityPick() {
        RxPermissions rxPermissions = new RxPermissions(getBaseActivity());
        rxPermissions.request(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        ).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    // The location service is started only if it is idle, so repeated taps don't
                    // restart it.
                    if(!App.locationService.isStart()){
                        App.locationService.start();
                    }

                    // Request code 100 is matched in onActivityResult, which reads the picked
                    // region.
                    startActivityForResult(new Intent(getContext(), CityPickActivity.class),100);

                } else {
                    // On denial the picker is not opened; the dialog points the user to the system
                    // settings instead.
                    showLocationPermissionDialog(getContext());
                }
            }
        });
    }

    @OnClick(R.id.layout_search_bar)
    void onSearchBarClick() {
        Bundle bundle = new Bundle();
        // mCityCode is null until a location update or a city pick supplies one, and it is passed
        // as it is.
        bundle.putString("city_code", mCityCode);
        ActivityUtils.startActivity(bundle, SearchActivity.class);
    }

    @OnClick(R.id.iv_building)
    void onBuildingClick() {
        // Nothing happens until a device position is known, even if the map has already settled
        // somewhere.
        if (mBdLocation != null) {
            LatLng myLocation = new LatLng(
                    mBdLocation.getLatitude(),
                    mBdLocation.getLongitude()
            );
            // Prefers the center of the last settled map view, so the list matches the area the
            // user panned to.
            LatLng center = mMapStatus != null ? mMapStatus.target : myLocation;
            Bundle bundle = new Bundle();
            bundle.putParcelable("parcelable", center);
            bundle.putString("string", mCityCode);
            ActivityUtils.startActivity(bundle, NearbyCommunityListActivity.class);
        }
    }

    private void initTabLayout() {
        tabs.setIndicatorWidthEqualTitle(true);
        tabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab 0 is the community layer; positions 1 and up index into the POI tab list and
                // match the keys of mPoiSparseArray2.
                if (position == 0) {
                    setupCommunityMarker(mCommunityList);
                } else {
                    setupPoiMarker(position, tabs.getPOITabs().get(position));
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    private void setupPoiMarker(int tabPos, POITab poiTab) {
        // Clears every overlay, community markers included, before drawing this tab's POIs.
        mMapView.getMap().clear();
        // A tab with no answers yet gets an empty array, so the map is simply left clear.
        SparseArray<List<PoiInfo>> sparseArray = mPoiSparseArray2.get(tabPos, new SparseArray<List<PoiInfo>>());
        for (int i = 0; i < sparseArray.size(); i++) {
            // Reads per-key slots by position, as when counting results, so keys that answered
            // out of order or after a skipped key are drawn too.
            List<PoiInfo> poiInfos = sparseArray.valueAt(i);
            if (ListUtils.notEmpty(poiInfos)) {
                for (PoiInfo info : poiInfos) {
                    addPOIMarker(getContext(), info, poiTab);
                }
            }
        }
    }

    private void initMapView() {
        mBdMap = mMapView.getMap();
        mBdMap.setMyLocationEnabled(true);
        UiSettings uiSettings = mBdMap.getUiSettings();
        // With rotation and overlook off the view stays north-up and flat, which keeps the corners
        // used by getBuildingsInMap at the north-west and south-east of the visible area.
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setOverlookingGesturesEnabled(false);

        mBdMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Only a finished move does work; the start and in-progress callbacks are empty,
                // so no requests go out while a pan is still in motion.
                mMapStatus = mapStatus;
                getCityName(mapStatus.target);
                // The city check above runs at any zoom. Below 15 (say 14.5) all markers are
                // removed and neither communities nor POIs are fetched, and tab titles keep their
                // last counts; at 15 or more both are refreshed for the new view.
                if (mapStatus.zoom < 15) {
                    mBdMap.clear();
                    return;
                }
                getBuildingsInMap(mBdMap);
                startPOISearch2();
            }
        });

        mBdMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                Logger.w("onMapLoaded");
                if (mMapView == null) {
                    return;
                }
                // Puts the scale bar at (16 dp, 20 dp) converted to pixels for the current
                // density, e.g. (32, 40) at density 2.
                mMapView.setScaleControlPosition(new Point(ConvertUtils.dp2px(16), ConvertUtils.dp2px(20)));
                isMapLoaded = true;
                // Handles a location that arrived before loading, when the observer skipped the
                // move.
                if (mBdLocation != null) {
                    moveToLocation(mBdLocation.getLatitude(), mBdLocation.getLongitude());
                    getBuildingsInMap(mBdMap);
                }
            }
        });

        // Following mode with no direction arrow; the location icon is built from
        // R.color.transparent.
        MyLocationConfiguration config = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.FOLLOWING,
                false,
                BitmapDescriptorFactory.fromResource(R.color.transparent)
        );
        mBdMap.setMyLocationConfiguration(config);

        // The initial zoom of 18 is above the zoom-15 threshold, so the first settled status loads
        // communities and POIs.
        MapStatusUpdate update = MapStatusUpdateFactory.zoomTo(18);
        mBdMap.setMapStatus(update);

        mBdMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Bundle bundle = marker.getExtraInfo();
                if (bundle != null) {
                    Object extra = bundle.getSerializable("serializable");
                    if (extra instanceof CommunityItem2) {
                        ActivityUtils.startActivity(bundle, CommunityActivity.class);
                    }
                }
                // Returning true consumes every marker tap. Only community markers carry a
                // CommunityItem2 extra and open its page, with the whole bundle forwarded under
                // the same key; POI markers carry none, so tapping them does nothing.
                return true;
            }
        });
    }

    private void getBuildingsInMap(final BaiduMap map) {
        if (mMapView == null) {
            return;
        }
        // The projection takes pixels relative to the map view, so its corners (0, 0) and
        // (width, height) make the bounding box cover exactly the visible map area.
        Point ptLeftTop = new Point();
        ptLeftTop.x = 0;
        ptLeftTop.y = 0;
        final Point ptRightBottom = new Point();
        ptRightBottom.x = mMapView.getWidth();
        ptRightBottom.y = mMapView.getHeight();

        Logger.d("leftTop:" + ptLeftTop + "-rightBottom:" + ptRightBottom);

        Projection projection = map.getProjection();
        // With no projection nothing is requested, and the markers stay as they were.
        if (projection != null) {
            // The top-left corner gives the northern latitude and western longitude, the
            // bottom-right the southern and eastern; e.g. a view spanning 31.25 to 31.22 north
            // yields leftTop.latitude 31.25.
            LatLng llLeftTop = projection.fromScreenLocation(ptLeftTop);
            LatLng llRightBottom = projection.fromScreenLocation(ptRightBottom);

            Logger.d("llLeftTop:" + llLeftTop + "-llRightBottom:" + llRightBottom);

            // Building
            getCommunityList(llLeftTop, llRightBottom);
        }
    }

    @OnClick(R.id.iv_location)
    void onLocationClick(View view) {
        // The explanation popup appears only while a permission is still missing; both branches
        // then request, which just confirms the grant when both are already held.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            mPopupWindow = new PermissionDialog().showPopupWindow(getBaseActivity(), view, "定位权限说明：", "用于获取当前位置，展示附近房源");
            requestLocationPermission();
        } else {
            requestLocationPermission();
        }
    }

    private void requestLocationPermission() {
        RxPermissions rxPermissions = new RxPermissions(getBaseActivity());
        rxPermissions.request(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        ).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                // Dismissed before the outcome is handled, because the system prompt has closed by
                // now.
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                if (granted) {
                    if(!App.locationService.isStart()){
                        App.locationService.start();
                    }
                    toMyLocation();

                } else {
                    showLocationPermissionDialog(getContext());
                }
            }
        });
    }

    private void showLocationPermissionDialog(Context context) {
        MyDialog dialog = new MyDialog(context);
        dialog.isTitleShow(true)
                .title("定位未开启")
                .content("请进入系统「设置」›「应用管理」›「优佳数据」›「权限管理」›「定位」中打开开关")
                .btnNum(1)
                .btnText("知道了").show();
    }

    private void toMyLocation() {
        // Reads the latest value directly instead of waiting for a new emission, so a tap before
        // any location is known does nothing.
        LocatingInfo info = LocationUtils.getLocatingLiveData().getValue();
        if (info != null) {
            // Unlike the observer, this copies the city code and name even when they are empty.
            mCityCode = info.getCityCode();
            mCityName = info.getCityName();
            tv_loc_city.setText(null2Length0(mCityName));
            BDLocation location = info.getBdLocation();
            if (location != null) {
                moveToLocation(location.getLatitude(), location.getLongitude());
            }
        }
    }

    /**
     * Places the location dot at the given point, then animates to zoom 18; the update carries
     * only the zoom and no target.
     */
    private void moveToLocation(double latitude, double longitude) {
        MyLocationData data = new MyLocationData.Builder()
                .latitude(latitude)
                .longitude(longitude)
                .build();
        mBdMap.setMyLocationData(data);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.zoom(18.0f);
        MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(builder.build());
        mBdMap.animateMapStatus(update);
    }

    @Override
    public void onResume() {
        // The MapView needs the host's resume and pause forwarded to it; here it is called before
        // the superclass.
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
        // Turns off the location layer before destroying the view, then releases the geocoder and
        // every PoiSearch created in initPOISearch2.
        if (mMapView != null) {
            BaiduMap map = mMapView.getMap();
            if (map != null) {
                map.setMyLocationEnabled(false);
            }
            mMapView.onDestroy();
        }
        if (mGeoCoder != null) {
            mGeoCoder.destroy();
        }
        if (mPoiSearchSparseArray2 != null && mPoiSearchSparseArray2.size() > 0) {
            for (int i = 0; i < mPoiSearchSparseArray2.size(); i++) {
                // Keys are tab indexes starting at 1, so iterate by position
                List<PoiSearchPair> list = mPoiSearchSparseArray2.valueAt(i);
                if (ListUtils.notEmpty(list)) {
                    for (PoiSearchPair pair : list) {
                        if (pair == null) {
                            continue;
                        }
                        PoiSearch ps = pair.getPoiSearch();
                        if (ps != null) {
                            ps.destroy();
                        }
                    }
                }
            }
        }
        super.onDestroy();
    }

    /**
     * Runs once, after the tab list arrives. Tab 0 is skipped because it shows communities; each
     * later tab gets one PoiSearch per non-empty keyword, with a listener that holds its tab index
     * and keyword index.
     */
    private void initPOISearch2() {
        final List<String> tabNameList = tabs.getTabs();
        final List<POITab> poiTabsList = tabs.getPOITabs();
        // Fewer than two tabs means there are no POI tabs to search.
        if (ListUtils.notEmpty(poiTabsList) && poiTabsList.size() > 1) {
            for (int i = 1; i < poiTabsList.size(); i++) {
                final int finalTabIndex = i;
                final POITab item = poiTabsList.get(i);
                if (item == null) {
                    continue;
                }
                final String tabName = item.getName();
                List<String> keys = item.getPOIKeys();
                if (ListUtils.notEmpty(keys)) {
                    // One list per tab, shared by all of that tab's keywords.
                    List<PoiSearchPair> list = new LinkedList<>();
                    for (final String key : keys) {
                        if (TextUtils.isEmpty(key)) {
                            continue;
                        }
                        // Putting the same list again changes nothing; the tab is registered only
                        // once a non-empty key is found, so a tab whose keys are all empty gets no
                        // entry.
                        mPoiSearchSparseArray2.put(finalTabIndex, list);
                        final PoiSearch poiSearch = PoiSearch.newInstance();
                        list.add(new PoiSearchPair(poiSearch, key));
                        // indexOf returns the first match, so a repeated keyword shares its first
                        // index: both searches write the same slot and the later answer replaces
                        // the earlier. An empty keyword still holds its index and leaves a gap,
                        // e.g. keys ["a", "", "b"] give indexes 0 and 2.
                        final int finalKeyIndex = keys.indexOf(key);

                        // Set listener
                        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
                            @Override
                            public void onGetPoiResult(PoiResult poiResult) {
                                // A null list is stored as it is and counted as 0 in the sum
                                // below.
                                List<PoiInfo> poiInfos = poiResult.getAllPoi();
                                // Fetches or creates this tab's per-keyword slots; the put back is
                                // needed when the slots were just created.
                                SparseArray<List<PoiInfo>> sparseArray = mPoiSparseArray2.get(finalTabIndex, new SparseArray<List<PoiInfo>>());
                                // Each answer replaces its keyword's slot, so searches rerun after
                                // a later map move overwrite earlier results rather than adding to
                                // them.
                                sparseArray.put(finalKeyIndex, poiInfos);
                                mPoiSparseArray2.put(finalTabIndex, sparseArray);
                                if (tabs != null) {
                                    int sum = 0;
                                    // Reads the slots by position, so a key whose search has not
                                    // answered yet, or a skipped empty key, leaves no slot
                                    // uncounted.
                                    for (int i = 0; i < sparseArray.size(); i++) {
                                        List<PoiInfo> list = sparseArray.valueAt(i);
                                        sum = sum + (list == null ? 0 : list.size());
                                    }
                                    // E.g. a tab named Schools whose slots hold 20 and 7 results
                                    // is retitled Schools(27).
                                    String newTab = String.format(Locale.getDefault(), "%s(%d)", tabName, sum);
                                    // The title list and the tab list share indexes, so the title
                                    // slot is the tab's position.
                                    tabNameList.set(finalTabIndex, newTab);
                                    tabs.notifyDataSetChanged();

                                    // Only the visible tab is redrawn; other tabs show the new
                                    // count in their titles and draw when selected.
                                    if (tabs.getCurrentTab() == finalTabIndex) {
                                        setupPoiMarker(finalTabIndex, item);
                                    }
                                }
                            }

                            @Override
                            public void onGetPoiDetailResult(PoiDetailResult result) {
                            }

                            @Override
                            public void onGetPoiDetailResult(PoiDetailSearchResult result) {
                            }

                            @Override
                            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Does nothing before the tab list has arrived, since no searchers are registered yet.
     */
    private void startPOISearch2() {
        // Walks the registered tabs by position, so a skipped tab leaves no later tab unsearched.
        for (int i = 0; i < mPoiSearchSparseArray2.size(); i++) {
            List<PoiSearchPair> list = mPoiSearchSparseArray2.valueAt(i);
            // Each PoiSearch is reused, so its new answer lands in the same slot as its previous
            // one.
            for (PoiSearchPair pair : list) {
                searchNearbyPOI(pair.getPoiSearch(), pair.getKey());
            }
        }
    }

    private void searchNearbyPOI(final PoiSearch poiSearch, final String keyword) {
        if (mMapView == null) {
            return;
        }
        final Point ptCenter = new Point();
        // The center of the view, e.g. (540, 960) for a 1080 by 1920 view, is converted to the map
        // point searched around.
        ptCenter.x = mMapView.getWidth() / 2;
        ptCenter.y = mMapView.getHeight() / 2;

        Projection projection = mMapView.getMap().getProjection();
        if (projection != null) {
            LatLng center = projection.fromScreenLocation(ptCenter);
            // Asks for the first page of up to 20 places within 1000 m of that point, matching the
            // tab's keyword.
            poiSearch.searchNearby(new PoiNearbySearchOption()
                    .keyword(keyword)
                    .location(center)
                    .radius(1000)
                    .pageNum(0)
                    .pageCapacity(20)
                    .scope(1)
            );
        }
    }

    private void addPOIMarker(Context context, PoiInfo info, POITab poi) {
        if (context == null) {
            return;
        }

        // Inflated with the map view as parent for layout params but not attached; fromView then
        // renders it to a bitmap. Names from the traffic tab get the "站" suffix.
        final View poiMarker = LayoutInflater.from(context).inflate(R.layout.map_poi_marker, mMapView, false);
        ((TextView) poiMarker.findViewById(R.id.tv_poi)).setText(TextUtils.equals(poi.getCode(), POITab.CODE_TRAFFIC) ?
                info.getName() + "站" : info.getName());
        BitmapDescriptor bd = BitmapDescriptorFactory.fromView(poiMarker);
        // Drawn at 0.8 alpha and with no extra info, so the marker click handler opens nothing for
        // it.
        MarkerOptions ooA = new MarkerOptions()
                .position(info.location)
                .icon(bd)
                .alpha(0.8f)
                .draggable(false);
        mMapView.getMap().addOverlay(ooA);
    }

    private void getCommunityList(final LatLng leftTop, final LatLng rightBottom) {
        // Sends the box in the order north latitude, south latitude, west longitude, east
        // longitude, taken from the two corners.
        ApiService2.getCommunityApi().getCommunityList(
                leftTop.latitude,
                rightBottom.latitude,
                leftTop.longitude,
                rightBottom.longitude
        )
                .compose(RxSchedulers.ioMain())
                .compose(bindUntilDestroy())
                .subscribe(new ApiItemsObserver<CommunityItem2>() {
                    @Override
                    public void onStart(Disposable d) {
                        // A request for an area the map has left is dropped, so its late answer
                        // cannot replace the current area's communities.
                        if (mCommunityListDisposable != null) {
                            mCommunityListDisposable.dispose();
                        }
                        mCommunityListDisposable = d;
                    }

                    @Override
                    public void onApiSuccess(ApiItemsResult<CommunityItem2> result) {
                        // The list is replaced on every answer; a null list counts as 0 in the
                        // title.
                        mCommunityList = result.getItems();
                        CommunityUtils.initComms(mCommunityList);
                        final List<String> tabNameList = tabs.getTabs();
                        final List<POITab> list = tabs.getPOITabs();
                        if (ListUtils.notEmpty(list)) {
                            // Tab 0's title is the first POI tab's name plus the count, e.g. 35
                            // communities give name(35).
                            String title = list.get(0).getName();
                            int size = mCommunityList == null ? 0 : mCommunityList.size();
                            tabNameList.set(0, String.format(Locale.getDefault(), "%s(%d)", title, size));
                            tabs.notifyDataSetChanged();

                            if (tabs.getCurrentTab() == 0) {
                                setupCommunityMarker(mCommunityList);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void setupCommunityMarker(List<CommunityItem2> list) {
        // Clears every overlay, POI markers included, then draws one marker per community; an
        // empty or null list leaves the map blank.
        mBdMap.clear();
        if (ListUtils.notEmpty(list)) {
            for (CommunityItem2 info : list) {
                addCommunityMarker(getContext(), info);
            }
        }
    }

    private void addCommunityMarker(Context context, CommunityItem2 info) {
        if (context == null) {
            return;
        }

        // Each marker shows the formatted average sale price and the name, both passed through the
        // base class's null helpers.
        final View communityMarker = LayoutInflater.from(context).inflate(R.layout.map_building_marker, mMapView, false);
        ((TextView) communityMarker.findViewById(R.id.tv_a_price)).setText(null2SingleLine(info.getFormattedSaleAvePrice()));
        ((TextView) communityMarker.findViewById(R.id.tv_building_name)).setText(null2Length0(info.getName()));

        BitmapDescriptor bd = BitmapDescriptorFactory.fromView(communityMarker);
        MarkerOptions ooA = new MarkerOptions()
                .position(info.getLatLng())
                .icon(bd)
                .draggable(false);
        // The extra info is set on the overlay after it is added; the marker click handler reads
        // the item back under the same key.
        Overlay overlay = mBdMap.addOverlay(ooA);
        Bundle bundle = new Bundle();
        bundle.putSerializable("serializable", info);
        overlay.setExtraInfo(bundle);
    }

    private void getMapPOITab2() {
        ApiService2.getMapApi2().getMapPOITab()
                .compose(RxSchedulers.ioMain())
                .compose(bindUntilDestroy())
                .subscribe(new ApiItemsObserver<POITab>() {
                    @Override
                    public void onStart(Disposable d) {
                    }

                    @Override
                    public void onApiSuccess(ApiItemsResult<POITab> result) {
                        // The tabs must be set before initPOISearch2, which reads them; this first
                        // search runs without the zoom-15 check that map moves apply.
                        tabs.setPOITabs(result.getItems());
                        initPOISearch2();
                        startPOISearch2();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with code 100 from the city picker is handled; cancelling keeps
        // the current city.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    if (data == null) {
                        break;
                    }
                    Object extra = data.getSerializableExtra("serializable");
                    // The region's code and name replace the current city, and the map jumps to
                    // the region.
                    if (extra instanceof RegionItem2) {
                        RegionItem2 item = (RegionItem2) extra;
                        mCityCode = item.getCode();
                        mCityName = item.getName();
                        tv_loc_city.setText(null2Length0(item.getName()));
                        mapTargetTo(item.getLatLng());
                    }
                    break;
            }
        }
    }
    /**
     * Jumps to the chosen city's point at zoom 18 without animation, then moves the location dot
     * there; one status change, so the map settles only at the new point.
     */
    private void mapTargetTo(double lat, double lon) {
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(new LatLng(lat, lon)).zoom(18.0f);
        MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(builder.build());
        mBdMap.setMapStatus(update);
        MyLocationData myLocationData = new MyLocationData.Builder()
                .latitude(lat)
                .longitude(lon)
                .build();
        mBdMap.setMyLocationData(myLocationData);
    }

    /**
     * A region without coordinates still changes the city label and code but leaves the map where
     * it is.
     */
    private void mapTargetTo(LatLng latLng) {
        if (latLng == null) {
            return;
        }
        mapTargetTo(latLng.latitude, latLng.longitude);
    }
    /**
     * Must run before the first reverseGeoCode so the answer has a listener; getCityName makes
     * sure of this.
     */
    private void initGeoCoder() {
        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // A failed lookup is only logged, and the label keeps its old city.
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    ReverseGeoCodeResult.AddressComponent component = result.getAddressDetail();
                    String city = component.city;
                    // Skipped when the city equals mCityName, so panning inside one city sends no
                    // code lookup. The label changes at once while code and name wait for
                    // getCityCode; until that answer updates mCityName, each further move in the
                    // new city repeats the lookup.
                    if (!TextUtils.isEmpty(city) && !TextUtils.equals(city, mCityName)) {
                        tv_loc_city.setText(city);
                        getCityCode(city);
                    }
                } else {
                    Logger.e("onGetReverseGeoCodeResult failed...");
                }
            }
        });
    }

    /**
     * Called on every settled map move; the geocoder is created on first use.
     */
    private void getCityName(LatLng latLng) {
        if (mGeoCoder == null) {
            initGeoCoder();
        }
        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    private void getCityCode(String city) {
        ApiService2.getMapApi2().getCityCode(city)
                .compose(RxSchedulers.ioMain())
                .compose(bindUntilDestroy())
                .subscribe(new ApiItemsObserver<RegionItem2>() {
                    @Override
                    public void onStart(Disposable d) {
                    }

                    @Override
                    public void onApiSuccess(ApiItemsResult<RegionItem2> result) {
                        // Only the first region returned is used; an empty answer leaves code and
                        // name unchanged.
                        RegionItem2 info = result.getFirstItem();
                        if (info != null) {
                            mCityCode = info.getCode();
                            mCityName = info.getName();
                        }
                    }

                    @Override
                    public void onApiError(ApiException exception) {
                        // The base observer handles the error and it is logged; the label already
                        // shows the new city while code and name keep their old values.
                        super.onApiError(exception);
                        Logger.e("get city info:" + exception);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
