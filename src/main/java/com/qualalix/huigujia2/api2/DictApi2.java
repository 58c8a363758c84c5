/*
 * Declares dictionary lookups: the house-type dictionary and the region hierarchy of provinces,
 * cities by province and districts by city, which callers narrow by passing a code from one level
 * into the next query.
 */
package com.qualalix.huigujia2.api2;

import com.qualalix.huigujia2.api2.result.ApiItemsResult;
import com.qualalix.huigujia2.model.HouseDict;
import com.qualalix.huigujia2.model2.RegionItem2;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * A null provinceCode is dropped from the URL by Retrofit, which gives the unfiltered city list.
 */
public interface DictApi2 {

    // 户型字典
    @GET("api/admin/dict/house-dict")
    Observable<ApiItemsResult<HouseDict>> getHouseDict();


    /**
     * 行政区数据-----所有省份
     */
    @GET("region/provinces")
    Observable<ApiItemsResult<RegionItem2>> getProvinces();

    /**
     * 行政区数据-----查询城市
     * @param provinceCode：可不填，接口支持返回所有的城市，也可以根据省份查询市、、、省份的查询方式与地区官方标
     *                      准一致（用6位的行政编码表示），也可以查询直辖市110000
     */
    @GET("region/cities")
    Observable<ApiItemsResult<RegionItem2>> getCities(@Query("province") String provinceCode);

    /**
     * 行政区数据-----查询区
     */
    @GET("region/districts")
    Observable<ApiItemsResult<RegionItem2>> getDistricts(@Query("city") String cityCode);
}
