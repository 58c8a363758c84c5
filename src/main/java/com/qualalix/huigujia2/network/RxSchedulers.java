package com.qualalix.huigujia2.network;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Requests run on the io scheduler; their results arrive on the main thread.
 */
public class RxSchedulers {

    /**
     * Use with compose() on a request: it subscribes on io, and results and errors are delivered
     * on the main thread.
     */
    public static <T> ObservableTransformer<T, T> ioMain() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
