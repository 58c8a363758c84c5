/*
 * Declares the community endpoints relative to the v1.0 base: keyword search, hot searches, rental
 * enquiry, nearby communities and facilities, images, communities inside a map bounding box,
 * details, buildings, rooms and a sale/rent trend. Fixed query parameters such as radius and
 * risk_control are written into the path strings, and Retrofit appends the @Query arguments after
 * them. Two methods also send a token in the access_token header.
 */
package com.qualalix.huigujia2.api2;

import com.qualalix.huigujia2.api2.result.ApiItemsListDataResult;
import com.qualalix.huigujia2.api2.result.ApiItemsResult;
import com.qualalix.huigujia2.model.Images;
import com.qualalix.huigujia2.model.KeyValuePair;
import com.qualalix.huigujia2.model2.Buildings2;
import com.qualalix.huigujia2.model2.CommunityItem2;
import com.qualalix.huigujia2.model2.EnquiryResult2;
import com.qualalix.huigujia2.model2.Facility;
import com.qualalix.huigujia2.model2.NearbyCommunity;
import com.qualalix.huigujia2.model2.Room2;
import com.qualalix.huigujia2.model2.SearchItem2;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CommunityApi {

    /**
     * Header name used by getNearbyCommunity and getNearbyFacility; the caller supplies the token
     * value, and Retrofit leaves the header out when that value is null.
     */
    String HEADER_TOKEN = "access_token";

// 搜索框（状态栏）
    /**
     * 行政区列表
     */
    @GET("map/region?type=3")
    Observable<ApiItemsResult<SearchItem2>> searchCommunity(
            @Query("name") String keyword,
            @Query("city") String cityCode,             // 城市行政编码（如北京市行政编码：110000）
            @Query("district") String districtCode);    //需要搜索的行政区，可为空

    /**
     * 搜索小区
     */
    @GET("communities")
    Observable<ApiItemsResult<CommunityItem2>> searchCommunity(
            @Query("name") String keyword,          //小区名称，模糊查询
            @Query("district") String districtCode);       //行政区编码，如北京市东城区的行政编码：110101

    /**
     * 热门搜索小区
     */
    @GET("search/hot/search")
    Observable<ApiItemsResult<SearchItem2>> getHotSearch(@Query("city") String cityCode);


    /**
     * 租房询价
     */
    @POST("app/personal/enquiry")
    Observable<ApiItemsResult<EnquiryResult2>> getHouseEnquiry(@Body RequestBody requestBody);

    /**
     *  周边小区
     */
    @GET("communities/{number}/peripheral-communities?radius=1000")
    Observable<ApiItemsResult<NearbyCommunity>> getNearbyCommunity(
            @Header(HEADER_TOKEN) String token,
            @Path("number") String communityId);


    /**
     * 周边设施
     */
    @GET("communities/{number}/peripheral-facilities?radius=3000")
    Observable<ApiItemsResult<Facility>> getFacilities(
            @Path("number") String community,
            @Query("type") String classifyCode);



    /**
     * 小区图片
     */
    @GET("communities/{number}/community-images")
    Observable<ApiItemsResult<Images>> getCommunityImages(
            @Path("number") String number
    );

    /**
     *周边设施分类查询
     */
    @GET("communities/peripheral-facilities-list?radius=2000")
    Observable<ApiItemsResult<Facility>> getNearbyFacility(
            @Header(HEADER_TOKEN) String token,
            @Query("number") String community,
            @Query("types") String classifyCode);


// 小区
    /**
     * 小区 - 小区列表
     */
    @GET("communities?risk_control=true")
    Observable<ApiItemsResult<CommunityItem2>> getCommunityList(
            @Query("uplat") double upLat,          //上边界纬度
            @Query("downlat") double downLat,       //下边界纬度
            @Query("leftlng") double leftLng,       //左边界经度
            @Query("rightlng") double rightLng);    //右边界经度

    /**
     * 小区 - 小区详情内容
     */
    @GET("communities/{number}?statistics_indicator=true&risk_control=true")
    Observable<ApiItemsResult<CommunityItem2>> getCommunityDetail(
            @Path("number") String number);


    // 楼盘
    @GET("community-building/search-community-buildings")
    Observable<ApiItemsResult<Buildings2>> getBuildings(
            @Query("community") String communityCode);

    // 房间
    @GET("community-building/search-building-houses")
    Observable<ApiItemsResult<Room2>> getRoom(
            @Query("building") String buildingId);


    // 走势 - 近一年挂牌售租与在租套数走势
    @GET("statistics/residential/report/sale-rent-relationship-trend")
    Observable<ApiItemsListDataResult<KeyValuePair>> getSaleRent(
            @Query("community") String community);
}
