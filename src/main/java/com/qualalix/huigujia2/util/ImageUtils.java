package com.qualalix.huigujia2.util;

import android.content.Context;

import java.io.File;

/**
 * Where the app keeps its own images (e.g. compressed avatars).
 */
public class ImageUtils {

    public static String getImagePath(Context context) {
        File dir = new File(context.getCacheDir(), "images");
        // Creates the folder if absent; the path is returned either way.
        dir.mkdirs();
        return dir.getPath();
    }
}
