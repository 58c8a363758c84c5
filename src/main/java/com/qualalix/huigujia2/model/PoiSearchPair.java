/*
 * Keeps a Baidu PoiSearch instance together with the keyword it is used for; both are fixed at
 * construction.
 */
package com.qualalix.huigujia2.model;

import com.baidu.mapapi.search.poi.PoiSearch;

/**
 * PoiSearch和关键词对
 */
public class PoiSearchPair {
    private PoiSearch poiSearch;
    private String key;//关键词

    public PoiSearchPair(PoiSearch poiSearch, String key) {
        this.poiSearch = poiSearch;
        this.key = key;
    }

    public PoiSearch getPoiSearch() {
        return poiSearch;
    }

    public String getKey() {
        return key;
    }
}
