/*
 * Runs Baidu location tracking and turns each fix into a LocatingInfo for LocationUtils. The
 * constructor configures the client and registers one listener, start begins delivery, and each
 * callback enters onLocation. A fix with a city name triggers two server lookups, the city code
 * and the province list, which are combined once both answer; their items are matched to the fix's
 * city and province by exact name. A fix without a city, or one whose lookup fails, is still
 * published, with city and province null.
 */
package com.qualalix.huigujia2.service;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.orhanobut.logger.Logger;
import com.qualalix.huigujia2.api2.ApiService2;
import com.qualalix.huigujia2.api2.result.ApiItemsResult;
import com.qualalix.huigujia2.model2.LocatingInfo;
import com.qualalix.huigujia2.model2.RegionItem2;
import com.qualalix.huigujia2.network.RxSchedulers;
import com.qualalix.huigujia2.util.LocationUtils;

import io.reactivex.Observable;

/**
 * The app's location service over the Baidu LocationClient. Each fix is matched by name to the
 * server's city (its code) and province, and handed to LocationUtils as a LocatingInfo.
 */
public class LocationService {
    private final LocationClient mClient;

    public LocationService(Context context) {
        // Only the application context is handed to the client, so the client gets no reference to
        // the passed Context itself.
        mClient = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        // Address lookup is what fills getCity and getProvince, which onLocation needs for the
        // name match.
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        mClient.setLocOption(option);
        mClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                onLocation(location);
            }
        });
    }

    /**
     * Lets callers check the client state before calling start again.
     */
    public boolean isStart() {
        return mClient.isStarted();
    }

    public void start() {
        mClient.start();
    }

    private void onLocation(final BDLocation location) {
        if (location == null) {
            return;
        }
        // With no city name there is nothing to match, so the fix is published at once without any
        // request.
        if (TextUtils.isEmpty(location.getCity())) {
            LocationUtils.setLocatingInfo(new LocatingInfo(location, null, null));
            return;
        }
        // The fix is passed on without city and province when either lookup fails.
        Observable.zip(
                ApiService2.getMapApi2().getCityCode(location.getCity()),
                ApiService2.getDictApi2().getProvinces(),
                (cities, provinces) -> new LocatingInfo(location,
                        findByName(cities, location.getCity()),
                        findByName(provinces, location.getProvince())))
                .compose(RxSchedulers.ioMain())
                .subscribe(LocationUtils::setLocatingInfo, e -> {
                    Logger.e("locating city:" + e);
                    LocationUtils.setLocatingInfo(new LocatingInfo(location, null, null));
                });
    }

    /**
     * Returns the first item whose name equals name exactly, or null when none does; for example,
     * a fix city of "北京市" finds nothing among items named "北京". TextUtils.equals also treats two
     * nulls as equal.
     */
    private static RegionItem2 findByName(ApiItemsResult<RegionItem2> result, String name) {
        for (RegionItem2 item : result.getItems()) {
            if (TextUtils.equals(item.getName(), name)) {
                return item;
            }
        }
        return null;
    }
}
