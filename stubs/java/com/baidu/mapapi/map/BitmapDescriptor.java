// Stand-in for the Baidu Map SDK's BitmapDescriptor: a marker icon, kept as a resource id or a view.
package com.baidu.mapapi.map;

import android.view.View;

public final class BitmapDescriptor {
    private final int resourceId;
    private final View view;

    BitmapDescriptor(int resourceId, View view) {
        this.resourceId = resourceId;
        this.view = view;
    }

    /** The resource id given to fromResource, or 0. */
    public int getResourceId() {
        return resourceId;
    }

    /** The view given to fromView, or null. */
    public View getView() {
        return view;
    }
}
