/*
 * Declares six sale-statistics endpoints for one community, each taking the community id as the
 * community query parameter and returning an ApiItemsListDataResult. The trend endpoints yield
 * KeyValuePair series, while the two distribution endpoints yield RangeKeyValuePair buckets.
 */
package com.qualalix.huigujia2.api2;

import com.qualalix.huigujia2.api2.result.ApiItemsListDataResult;
import com.qualalix.huigujia2.model.KeyValuePair;
import com.qualalix.huigujia2.model2.RangeKeyValuePair;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Method names and return types match CommunityRentApi2 one for one; only the report paths differ,
 * with sale prices here and rents there.
 */
public interface CommunityPriceApi2 {

    // 小区 - 走势表 -- 成交价走势 、、 单价走势
    @GET("statistics/residential/report/price-trend")
    Observable<ApiItemsListDataResult<KeyValuePair>> getPriceTrend(
            @Query("community") String communityId);

    // 小区 - 走势表 单套总价走势
    @GET("statistics/residential/report/total-price-trend")
    Observable<ApiItemsListDataResult<KeyValuePair>> getTotalPriceTrend(
            @Query("community") String communityId);


    // 小区 - 走势表 单价分布
    @GET("statistics/residential/report/price-distribution")
    Observable<ApiItemsListDataResult<RangeKeyValuePair>> getPriceDist(
            @Query("community") String communityId);

    // 小区 - 走势表 总套数挂牌趋势
    @GET("statistics/residential/report/number-of-listings-trend")
    Observable<ApiItemsListDataResult<KeyValuePair>> getListingCount(
            @Query("community") String communityId);


    // 小区 - 走势表 户型结构走势
    @GET("statistics/residential/report/house-type-structure-trend")
    Observable<ApiItemsListDataResult<KeyValuePair>> getHouseType(
            @Query("community") String communityId);

    // 小区 - 走势表 单套总价分布
    @GET("statistics/residential/report/total-price-distribution")
    Observable<ApiItemsListDataResult<RangeKeyValuePair>> getTotalPriceDist(
            @Query("community") String communityId);

}
