// Stand-in for the Baidu Map SDK's BaiduMap: keeps the map status, overlays, location display and listeners.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Status changes are applied at once and reported to the OnMapStatusChangeListener later on the
 * main looper (start, change, finish), as the real map does after its animation. In FOLLOWING mode
 * with the location layer on, setMyLocationData moves the target to the location. Tests can read
 * {@link #getOverlays()} and {@link #getMapStatus()}, and tap with {@link #performMarkerClick} or
 * {@link #performMapClick}; a tap on the MapView itself dispatches the same way.
 */
public class BaiduMap {
    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        void onMapPoiClick(MapPoi mapPoi);
    }

    static final LatLng DEFAULT_TARGET = new LatLng(30.2741, 120.1551);
    static final float DEFAULT_ZOOM = 12f;

    private final MapView view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private MapStatus status = new MapStatus(DEFAULT_TARGET, DEFAULT_ZOOM);
    private OnMapStatusChangeListener statusListener;
    private OnMapLoadedCallback loadedCallback;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private boolean myLocationEnabled;
    private MyLocationConfiguration locationConfiguration;
    private MyLocationData locationData;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        applyStatus(update);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        applyStatus(update);
    }

    private void applyStatus(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        status = update.applyTo(status);
        view.invalidate();
        final MapStatus reported = status;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener l = statusListener;
                if (l == null) {
                    return;
                }
                l.onMapStatusChangeStart(reported);
                l.onMapStatusChange(reported);
                l.onMapStatusChangeFinish(reported);
            }
        });
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    /** The callback runs (posted) once the MapView has been laid out with a size; at once if it already has. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
        if (callback != null && view.isMapLoaded()) {
            postLoaded();
        }
    }

    void onViewLoaded() {
        if (loadedCallback != null) {
            postLoaded();
        }
    }

    private void postLoaded() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (loadedCallback != null) {
                    loadedCallback.onMapLoaded();
                }
            }
        });
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    /** Taps a marker as a user would: the marker click listener gets it. Returns what the listener returned. */
    public boolean performMarkerClick(Marker marker) {
        return markerClickListener != null && marker != null && markerClickListener.onMarkerClick(marker);
    }

    /** Taps an empty spot of the map at the given coordinate: the map click listener gets it. */
    public void performMapClick(LatLng latLng) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(latLng);
        }
    }

    public Overlay addOverlay(OverlayOptions options) {
        if (options == null) {
            return null;
        }
        Overlay overlay = options.createOverlay();
        overlays.add(overlay);
        view.invalidate();
        return overlay;
    }

    /** A copy of the overlays on the map, oldest first. */
    public List<Overlay> getOverlays() {
        return new ArrayList<>(overlays);
    }

    public void clear() {
        overlays.clear();
        view.invalidate();
    }

    /** Null until the MapView has been laid out, as the real map gives none before it is ready. */
    public Projection getProjection() {
        return view.isMapLoaded() ? new Projection(this) : null;
    }

    int[] screenCentre() {
        return new int[]{view.getWidth() / 2, view.getHeight() / 2};
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        locationConfiguration = configuration;
    }

    public MyLocationConfiguration getLocationConfiguration() {
        return locationConfiguration;
    }

    /**
     * The data is only kept, and followed in FOLLOWING mode. No location icon is drawn, unlike the
     * real map's location layer.
     */
    public void setMyLocationData(MyLocationData data) {
        locationData = data;
        if (data != null && myLocationEnabled && locationConfiguration != null
                && locationConfiguration.locationMode == MyLocationConfiguration.LocationMode.FOLLOWING) {
            LatLng target = new LatLng(data.latitude, data.longitude);
            if (!target.equals(status.target)) {
                applyStatus(new MapStatusUpdate(target, Float.NaN));
            }
        }
    }

    public MyLocationData getLocationData() {
        return locationData;
    }
}
