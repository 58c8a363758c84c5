// Stand-in for Album's ImageCameraWrapper: taking a photo, whose result is the photo's path.
package com.yanzhenjie.album.api;

public class ImageCameraWrapper extends AlbumDevice<String, ImageCameraWrapper> {

    @Override
    protected String toResult(String path) {
        return path;
    }
}
