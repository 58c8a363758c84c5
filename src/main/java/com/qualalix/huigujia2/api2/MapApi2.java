/*
 * Declares the map-screen lookups against the v1.0 base: city lists, a city code by name,
 * districts of a city, communities near a map centre, and the POI tab list.
 */
package com.qualalix.huigujia2.api2;

import com.qualalix.huigujia2.api2.result.ApiItemsResult;
import com.qualalix.huigujia2.model.POITab;
import com.qualalix.huigujia2.model2.CommunityItem2;
import com.qualalix.huigujia2.model2.RegionItem2;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * getCities and getCityCode share region/cities and differ only by the name filter. getNearbyComms
 * fixes radius=500 in the path, so lat 39.9 with lng 116.4 asks for communities within that radius
 * of that point.
 */
public interface MapApi2 {

    /**
     * 所有可用城市列表
     */
    @GET("region/cities")
    Observable<ApiItemsResult<RegionItem2>> getCities();

    /**
     * 可用城市列表（code）
     */
    @GET("region/cities")
    Observable<ApiItemsResult<RegionItem2>> getCityCode(@Query("name") String cityName);

    /**
     * 查询区列表（code）
     */
    @GET("region/districts")
    Observable<ApiItemsResult<RegionItem2>> getDistricts(@Query("city") String cityCode);

    /**
     * 获取中心点附近的小区列表
     * latitude中心点纬度
     * longitude中心点经度
     */
    @GET("communities?radius=500&risk_control=true")
    Observable<ApiItemsResult<CommunityItem2>> getNearbyComms(
            @Query("lat") double latitude,
            @Query("lng") double longitude);

    /**
     * 查询地图中心POI列表
     */
    @GET("evaluation/section/list")
    Observable<ApiItemsResult<POITab>> getMapPOITab();
}
