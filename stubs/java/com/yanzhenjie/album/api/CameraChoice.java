// Stand-in for Album's camera request, before choosing photo or video.
package com.yanzhenjie.album.api;

public class CameraChoice {

    /**
     * This stub has no video(), unlike Album's camera choice.
     */
    public ImageCameraWrapper image() {
        return new ImageCameraWrapper();
    }
}
