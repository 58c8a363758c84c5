// Stand-in for the Baidu Map SDK's UiSettings: gesture and compass switches, kept as flags.
package com.baidu.mapapi.map;

/**
 * Flags are only stored and read back; the real settings turn the map's gestures and compass on
 * and off.
 */
public final class UiSettings {
    private boolean rotateGestures = true;
    private boolean overlookingGestures = true;
    private boolean zoomGestures = true;
    private boolean scrollGestures = true;
    private boolean compass = true;

    UiSettings() {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGestures = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public boolean isRotateGesturesEnabled() {
        return rotateGestures;
    }

    public boolean isOverlookingGesturesEnabled() {
        return overlookingGestures;
    }

    public boolean isZoomGesturesEnabled() {
        return zoomGestures;
    }

    public boolean isScrollGesturesEnabled() {
        return scrollGestures;
    }

    public boolean isCompassEnabled() {
        return compass;
    }
}
