// Stand-in for Album's result delivery: reads the image named by huigujia.album.image and answers on the main looper.
package com.yanzhenjie.album.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;

import java.io.File;

/** Base of the album's request wrappers: holds onResult/onCancel and delivers on start(). */
public abstract class AlbumDevice<R, W extends AlbumDevice<R, W>> {

    private Action<R> result;
    private Action<String> cancel;

    @SuppressWarnings("unchecked")
    public W onResult(Action<R> action) {
        result = action;
        return (W) this;
    }

    @SuppressWarnings("unchecked")
    public W onCancel(Action<String> action) {
        cancel = action;
        return (W) this;
    }

    protected abstract R toResult(String path);

    /**
     * Unlike Album, this opens no picker screen. It answers from the property's file, or cancels
     * when that file is missing.
     */
    public void start() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String path = System.getProperty(Album.IMAGE_PROPERTY);
                if (!TextUtils.isEmpty(path) && new File(path).isFile()) {
                    if (result != null) {
                        result.onAction(toResult(path));
                    }
                } else if (cancel != null) {
                    cancel.onAction("");
                }
            }
        });
    }
}
