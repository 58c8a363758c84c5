// Stand-in for the Baidu Map SDK's Projection: converts between the map view's pixels and coordinates.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Web-Mercator arithmetic around the map's current status: the status target sits at the centre of
 * the MapView, one screen pixel is one Mercator pixel at the status zoom (256 * 2^zoom pixels around
 * the world, i.e. 156543.03 * cos(lat) / 2^zoom metres per pixel). Points are in pixels
 * relative to the MapView's top left corner.
 */
public final class Projection {
    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    public LatLng fromScreenLocation(Point point) {
        if (point == null) {
            return null;
        }
        MapStatus status = map.getMapStatus();
        int[] centre = map.screenCentre();
        double world = worldSize(status.zoom);
        double x = mercatorX(status.target.longitude, world) + (point.x - centre[0]);
        double y = mercatorY(status.target.latitude, world) + (point.y - centre[1]);
        double lng = x / world * 360.0 - 180.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / world))));
        return new LatLng(lat, lng);
    }

    public Point toScreenLocation(LatLng latLng) {
        if (latLng == null) {
            return null;
        }
        MapStatus status = map.getMapStatus();
        int[] centre = map.screenCentre();
        double world = worldSize(status.zoom);
        double dx = mercatorX(latLng.longitude, world) - mercatorX(status.target.longitude, world);
        double dy = mercatorY(latLng.latitude, world) - mercatorY(status.target.latitude, world);
        return new Point((int) Math.round(centre[0] + dx), (int) Math.round(centre[1] + dy));
    }

    private static double worldSize(float zoom) {
        return 256.0 * Math.pow(2, zoom);
    }

    private static double mercatorX(double lng, double world) {
        return (lng + 180.0) / 360.0 * world;
    }

    private static double mercatorY(double lat, double world) {
        double phi = Math.toRadians(Math.max(-85.05, Math.min(85.05, lat)));
        return (1 - Math.log(Math.tan(phi) + 1 / Math.cos(phi)) / Math.PI) / 2 * world;
    }
}
