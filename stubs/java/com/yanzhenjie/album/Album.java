// Stand-in for Album (gallery and camera): "picks" or "shoots" the image file named by the system property huigujia.album.image.
package com.yanzhenjie.album;

import androidx.fragment.app.Fragment;

import com.yanzhenjie.album.api.CameraChoice;
import com.yanzhenjie.album.api.ImageChoice;

/**
 * The device stand-in: start() delivers (posted on the main looper) the file named by the system
 * property {@value #IMAGE_PROPERTY} to onResult, or calls onCancel("") when the property is unset
 * or names no file.
 */
public final class Album {

    public static final String IMAGE_PROPERTY = "huigujia.album.image";

    private static AlbumConfig sConfig;

    private Album() {
    }

    public static void initialize(AlbumConfig config) {
        sConfig = config;
    }

    /** The gallery: results are an ArrayList of AlbumFile. */
    public static ImageChoice image(Fragment fragment) {
        return new ImageChoice();
    }

    /** The camera: the result is the photo's path. */
    public static CameraChoice camera(Fragment fragment) {
        return new CameraChoice();
    }
}
