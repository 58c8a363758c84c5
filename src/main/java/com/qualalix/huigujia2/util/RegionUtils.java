/*
 * Holds region lists in static memory for the whole process. The province list comes from one
 * asynchronous API request, while city and district lists are stored by callers and looked up by
 * the parent item's code. Getters return null until data is present, so callers must check before
 * use; toastProvinceDataErr shows the message for missing provinces.
 */
package com.qualalix.huigujia2.util;

import com.qualalix.huigujia2.api2.ApiService2;
import com.qualalix.huigujia2.api2.observer.ApiItemsObserver;
import com.qualalix.huigujia2.api2.result.ApiItemsResult;
import com.qualalix.huigujia2.base.BaseActivity;
import com.qualalix.huigujia2.model2.RegionItem2;
import com.qualalix.huigujia2.network.RxSchedulers;
import com.qualalix.huigujia2.util.toast.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegionUtils {
    private static List<RegionItem2> sProvinces;
    private static Map<String, List<RegionItem2>> sCityMap = new HashMap<>();
    private static Map<String, List<RegionItem2>> sDistrictMap = new HashMap<>();

    public static void toastProvinceDataErr() {
        ToastUtils.showShort("省份数据为空，请稍后再试");
    }

    public static List<RegionItem2> getProvinces() {
        return sProvinces;
    }

    /**
     * The request runs on an IO thread, delivers on the main thread and is dropped if the activity
     * is destroyed first. Only a successful response assigns sProvinces, so after a failure the
     * old value, possibly null, remains.
     */
    public static void fetchProvinces(BaseActivity activity) {
        ApiService2.getDictApi2()
                .getProvinces()
                .compose(RxSchedulers.ioMain())
                .compose(activity.bindUntilDestroy())
                .subscribe(new ApiItemsObserver<RegionItem2>() {
                    @Override
                    public void onStart(Disposable d) {

                    }

                    @Override
                    public void onApiSuccess(ApiItemsResult<RegionItem2> result) {
                        sProvinces = result.getItems();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Lists are keyed by code, so two items with the same code share one entry and a later put
     * replaces the earlier list.
     */
    public static void putCityList(RegionItem2 province, List<RegionItem2> cities) {
        sCityMap.put(province.getCode(), cities);
    }

    public static List<RegionItem2> getCityList(RegionItem2 province) {
        return sCityMap.get(province.getCode());
    }

    public static void putDistrictList(RegionItem2 city, List<RegionItem2> districts) {
        sDistrictMap.put(city.getCode(), districts);
    }

    public static List<RegionItem2> getDistrictList(RegionItem2 city) {
        return sDistrictMap.get(city.getCode());
    }
}
