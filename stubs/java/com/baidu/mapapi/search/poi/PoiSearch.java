// Stand-in for the Baidu search SDK's PoiSearch: nearby search over the POIs of stubs/data/pois.json, answered on the main looper.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.StandInData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A place matches when one of the option's '$'-separated keywords occurs in the place's name or in
 * one of its keywords, and it lies within the radius of the option's location. Matches are sorted
 * by distance and paged by pageNum/pageCapacity.
 */
public class PoiSearch {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** Returns false (and answers nothing) when the option lacks a keyword or a location, or after destroy. */
    public boolean searchNearby(PoiNearbySearchOption option) {
        if (destroyed || option == null || TextUtils.isEmpty(option.keyword) || option.location == null) {
            return false;
        }
        final PoiResult result = search(option);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    private static PoiResult search(PoiNearbySearchOption option) {
        final LatLng centre = option.location;
        List<StandInData.Poi> matches = new ArrayList<>();
        for (StandInData.Poi poi : StandInData.pois()) {
            if (matches(poi, option.keyword)
                    && StandInData.distance(centre.latitude, centre.longitude, poi.lat, poi.lng) <= option.radius) {
                matches.add(poi);
            }
        }
        Collections.sort(matches, new Comparator<StandInData.Poi>() {
            @Override
            public int compare(StandInData.Poi a, StandInData.Poi b) {
                return Double.compare(StandInData.distance(centre.latitude, centre.longitude, a.lat, a.lng),
                        StandInData.distance(centre.latitude, centre.longitude, b.lat, b.lng));
            }
        });
        if (matches.isEmpty()) {
            return new PoiResult(null, 0);
        }
        int capacity = Math.max(1, option.pageCapacity);
        int from = Math.min(matches.size(), Math.max(0, option.pageNum) * capacity);
        int to = Math.min(matches.size(), from + capacity);
        List<PoiInfo> page = new ArrayList<>();
        for (StandInData.Poi poi : matches.subList(from, to)) {
            PoiInfo info = new PoiInfo();
            info.name = poi.name;
            info.address = poi.address;
            info.location = new LatLng(poi.lat, poi.lng);
            page.add(info);
        }
        return new PoiResult(page, matches.size());
    }

    private static boolean matches(StandInData.Poi poi, String keyword) {
        for (String part : keyword.split("\\$")) {
            part = part.trim();
            if (part.isEmpty()) {
                continue;
            }
            if (poi.name != null && poi.name.contains(part)) {
                return true;
            }
            if (poi.keywords != null) {
                for (String k : poi.keywords) {
                    if (k != null && k.contains(part)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
