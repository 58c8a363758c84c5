// Stand-in for the Baidu search SDK's GeoCoder: reverse geocoding to the nearest city of stubs/data/pois.json, answered on the main looper.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.StandInData;

public class GeoCoder {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * Answers with the city whose centre is nearest (within StandInData.CITY_RADIUS_METRES), else
     * RESULT_NOT_FOUND. Returns false when the option has no location, or after destroy.
     */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed || option == null || option.location == null) {
            return false;
        }
        StandInData.Place place = StandInData.placeAt(option.location.latitude, option.location.longitude);
        ReverseGeoCodeResult.AddressComponent component = null;
        if (place != null) {
            component = new ReverseGeoCodeResult.AddressComponent();
            component.province = place.province;
            component.city = place.city;
            component.district = place.district;
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(option.location, component);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
