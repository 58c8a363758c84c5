// Stand-in for the Baidu location SDK's LocationClient: reports the position named by the huigujia.location setting.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.StandInData;

import java.util.ArrayList;
import java.util.List;

/**
 * start() and requestLocation() each deliver one fix, posted to the main looper, to every registered
 * listener while the client is started. The position is the system property
 * {@code huigujia.location} = "lat,lng" (default 30.2741,120.1551, central Hangzhou), locType 61
 * (GPS); province, city and district come from the nearest city of stubs/data/pois.json (none when
 * the position is in no known city).
 */
public class LocationClient {
    static final double DEFAULT_LATITUDE = 30.2741;
    static final double DEFAULT_LONGITUDE = 120.1551;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final List<BDLocationListener> plainListeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !plainListeners.contains(listener)) {
            plainListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        plainListeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void start() {
        started = true;
        postFix();
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    /** 0 when a fix is on its way, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        postFix();
        return 0;
    }

    private void postFix() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = currentLocation();
                for (BDAbstractLocationListener l : new ArrayList<>(listeners)) {
                    l.onReceiveLocation(location);
                }
                for (BDLocationListener l : new ArrayList<>(plainListeners)) {
                    l.onReceiveLocation(location);
                }
            }
        });
    }

    static BDLocation currentLocation() {
        double lat = DEFAULT_LATITUDE;
        double lng = DEFAULT_LONGITUDE;
        String setting = System.getProperty("huigujia.location");
        if (setting != null) {
            String[] parts = setting.split(",");
            if (parts.length != 2) {
                throw new IllegalArgumentException("huigujia.location must be \"lat,lng\": " + setting);
            }
            lat = Double.parseDouble(parts[0].trim());
            lng = Double.parseDouble(parts[1].trim());
        }
        BDLocation location = new BDLocation();
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setLocType(BDLocation.TypeGpsLocation);
        // Address parts are filled in whatever isNeedAddress says, while the real client leaves
        // them empty unless the option asks for the address.
        StandInData.Place place = StandInData.placeAt(lat, lng);
        if (place != null) {
            location.setProvince(place.province);
            location.setCity(place.city);
            location.setDistrict(place.district);
            location.setAddrStr(place.province.equals(place.city)
                    ? place.city + place.district : place.province + place.city + place.district);
        }
        return location;
    }
}
