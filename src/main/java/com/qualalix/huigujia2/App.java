package com.qualalix.huigujia2;

import android.app.Application;

import com.baidu.mapapi.SDKInitializer;
import com.blankj.utilcode.util.Utils;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.qualalix.huigujia2.service.LocationService;

/**
 * Initialises what the app relies on: utilcode's Utils, Hawk storage and Logger.
 */
public class App extends Application {
    public static LocationService locationService;

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        Hawk.init(this).build();
        Logger.addLogAdapter(new AndroidLogAdapter());
        SDKInitializer.initialize(this);
        locationService = new LocationService(this);
        locationService.start();
    }
}
