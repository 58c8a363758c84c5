/*
 * Image loader for the album picker that draws pictures with Picasso: picked album files load from
 * their local path, and other images load from a URL string.
 */
package com.qualalix.huigujia2.util;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;

import java.io.File;

public class PicassoAlbumLoader implements AlbumLoader {

    @Override
    public void load(ImageView imageView, AlbumFile albumFile) {
        Picasso.get().load(new File(albumFile.getPath())).into(imageView);
    }

    @Override
    public void load(ImageView imageView, String url) {
        Picasso.get().load(url).into(imageView);
    }
}
