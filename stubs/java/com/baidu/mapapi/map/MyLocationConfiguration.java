// Stand-in for the Baidu Map SDK's MyLocationConfiguration: how the user's location is shown and followed.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    /**
     * Only two modes are defined here; the Baidu SDK's LocationMode also has COMPASS.
     */
    public enum LocationMode {
        NORMAL, FOLLOWING
    }

    public final LocationMode locationMode;
    public final boolean enableDirection;
    public final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.locationMode = mode == null ? LocationMode.NORMAL : mode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }
}
