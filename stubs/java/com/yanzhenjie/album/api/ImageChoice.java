// Stand-in for Album's ImageChoice: the gallery request, before choosing single or multiple mode.
package com.yanzhenjie.album.api;

public class ImageChoice {

    /**
     * This stub has no multipleChoice(), unlike Album's ImageChoice.
     */
    public ImageSingleWrapper singleChoice() {
        return new ImageSingleWrapper();
    }
}
