package com.qualalix.huigujia2.model2;

import com.qualalix.huigujia2.model.BaseModel;

/**
 * A position; distance is in metres from the point a query gave.
 */
public class CoordinateItem2 extends BaseModel {
    private double latitude;
    private double longitude;
    /**
     * A missing distance reads as 0.
     */
    private int distance;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getDistance() {
        return distance;
    }
}
