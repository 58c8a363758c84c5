package com.qualalix.huigujia2;

import android.app.Application;

import com.baidu.mapapi.SDKInitializer;
import com.blankj.utilcode.util.Utils;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.qualalix.huigujia2.service.LocationService;
import com.qualalix.huigujia2.util.PicassoAlbumLoader;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;

/**
 * Initialises what the app relies on: utilcode's Utils, Hawk storage, Logger, the Baidu map SDK,
 * the location service (locating at once) and the album picker's image loader.
 */
public class App extends Application {
    /**
     * Set in onCreate, so it stays null until the application has been created.
     */
    public static LocationService locationService;

    @Override
    public void onCreate() {
        super.onCreate();
        // Utils.getApp(), which ApiErrorHelper uses to open the login screen, works only after
        // this call.
        Utils.init(this);
        Hawk.init(this).build();
        Logger.addLogAdapter(new AndroidLogAdapter());
        // The map SDK is initialised before the location service is built and started below.
        SDKInitializer.initialize(this);
        locationService = new LocationService(this);
        locationService.start();
        Album.initialize(AlbumConfig.newBuilder(this)
                .setAlbumLoader(new PicassoAlbumLoader())
                .build());
    }
}
