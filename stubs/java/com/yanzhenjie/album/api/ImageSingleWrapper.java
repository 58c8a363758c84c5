// Stand-in for Album's ImageSingleWrapper: a single-image gallery pick whose result is a one-element list.
package com.yanzhenjie.album.api;

import com.yanzhenjie.album.AlbumFile;

import java.util.ArrayList;

public class ImageSingleWrapper extends AlbumDevice<ArrayList<AlbumFile>, ImageSingleWrapper> {

    @Override
    protected ArrayList<AlbumFile> toResult(String path) {
        AlbumFile file = new AlbumFile();
        file.setPath(path);
        ArrayList<AlbumFile> list = new ArrayList<>();
        list.add(file);
        return list;
    }
}
