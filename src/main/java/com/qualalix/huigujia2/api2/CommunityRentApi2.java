/*
 * Declares the rental counterparts of the community sale statistics: rent trends and
 * distributions, rental listing count and house-type structure, all keyed by the community query
 * parameter and resolved against the v1.0 base URL of ApiService2.
 */
package com.qualalix.huigujia2.api2;

import com.qualalix.huigujia2.api2.result.ApiItemsListDataResult;
import com.qualalix.huigujia2.model.KeyValuePair;
import com.qualalix.huigujia2.model2.RangeKeyValuePair;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * getPriceDist and getTotalPriceDist return RangeKeyValuePair buckets, while the other four return
 * KeyValuePair series, each wrapped in ApiItemsListDataResult.
 */
public interface CommunityRentApi2 {

    // 租金单价走势
    @GET("statistics/residential/report/rent-trend")
    Observable<ApiItemsListDataResult<KeyValuePair>> getPriceTrend(@Query("community") String communityId);

    // 单套房租金走势
    @GET("statistics/residential/report/total-rent-trend")
    Observable<ApiItemsListDataResult<KeyValuePair>> getTotalPriceTrend(@Query("community") String communityId);

    // 租金单价分布
    @GET("statistics/residential/report/rent-distribution")
    Observable<ApiItemsListDataResult<RangeKeyValuePair>> getPriceDist(@Query("community") String communityId);

    // 在租房套数走势
    @GET("statistics/residential/report/rental-listings-trend")
    Observable<ApiItemsListDataResult<KeyValuePair>> getListingCount(@Query("community") String communityId);

    // 户型结构走势
    @GET("statistics/residential/report/rent-house-type-structure-trend")
    Observable<ApiItemsListDataResult<KeyValuePair>> getHouseType(@Query("community") String communityId);

    // 单套总租金分布
    @GET("statistics/residential/report/total-rent-distribution")
    Observable<ApiItemsListDataResult<RangeKeyValuePair>> getTotalPriceDist(@Query("community") String communityId);

}
