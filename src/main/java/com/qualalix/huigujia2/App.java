package com.qualalix.huigujia2;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.qualalix.huigujia2.util.PicassoAlbumLoader;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;

/**
 * Initialises what the app relies on: utilcode's Utils, Hawk storage, Logger and the
 * album picker's image loader.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        Hawk.init(this).build();
        Logger.addLogAdapter(new AndroidLogAdapter());
        Album.initialize(AlbumConfig.newBuilder(this)
                .setAlbumLoader(new PicassoAlbumLoader())
                .build());
    }
}
