// Stand-in for Album's AlbumFile: a picked media file, known by its path.
package com.yanzhenjie.album;

public class AlbumFile {

    /**
     * Only the path is kept here; Album's AlbumFile also holds the size, media type and more.
     */
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
