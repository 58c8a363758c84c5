// Stand-in for Album's AlbumLoader: how the album draws thumbnails (a picked file or a URL) into an ImageView.
package com.yanzhenjie.album;

import android.widget.ImageView;

public interface AlbumLoader {
    void load(ImageView imageView, AlbumFile albumFile);

    void load(ImageView imageView, String url);
}
