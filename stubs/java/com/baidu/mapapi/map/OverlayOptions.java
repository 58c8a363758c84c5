// Stand-in for the Baidu Map SDK's OverlayOptions: the description of something to draw on the map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay createOverlay();
}
