/*
 * Describes one POI tab with an id, name, code and a slash-separated keyword string, which
 * getPOIKeys splits into a list.
 */
package com.qualalix.huigujia2.model;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class POITab {
    private static final String POI_DIVIDER = "/";

    public static final String CODE_COMMUNITY = "LPXQ";
    public static final String CODE_TRAFFIC = "JTSS";

    //标签id
    private String id;
    //标签名称
    private String name;
    //标签代号
    private String code;
    //poi检索关键词
    private String keys;
    private String descInfo;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getKeys() {
        return keys;
    }

    /**
     * Example: keys "地铁/公交/" gives [地铁, 公交], because split drops trailing empty strings, while
     * null or empty keys give an empty LinkedList. The split result is fixed-size, so add or
     * remove on it throws UnsupportedOperationException, whereas the empty case allows them.
     */
    public List<String> getPOIKeys() {
        List<String> keysList = new LinkedList<>();

        if (!TextUtils.isEmpty(keys)) {
            keysList = Arrays.asList(keys.split(POI_DIVIDER));
        }

        return keysList;
    }
}
