// Stand-in for the Baidu Map SDK's Marker: an icon placed at a coordinate.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    /**
     * Immutable here; the real Marker has setters such as setPosition and setIcon.
     */
    private final LatLng position;
    private final BitmapDescriptor icon;
    private final float alpha;
    private final boolean draggable;

    Marker(LatLng position, BitmapDescriptor icon, float alpha, boolean draggable) {
        this.position = position;
        this.icon = icon;
        this.alpha = alpha;
        this.draggable = draggable;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getAlpha() {
        return alpha;
    }

    public boolean isDraggable() {
        return draggable;
    }
}
