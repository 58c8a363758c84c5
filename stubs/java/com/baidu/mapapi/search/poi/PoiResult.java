// Stand-in for the Baidu search SDK's PoiResult: one page of places found by a POI search.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
    private List<PoiInfo> pois;
    private int totalPoiNum;

    PoiResult(List<PoiInfo> pois, int totalPoiNum) {
        this.pois = pois;
        this.totalPoiNum = totalPoiNum;
        this.error = totalPoiNum == 0 ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
    }

    /** The places of the requested page; null when nothing was found (error RESULT_NOT_FOUND). */
    public List<PoiInfo> getAllPoi() {
        return pois;
    }

    /** The number of matches over all pages. */
    public int getTotalPoiNum() {
        return totalPoiNum;
    }
}
