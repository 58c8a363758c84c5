/*
 * Pairs a map coordinate with an address location; CommunityItem2 and NearbyCommunity read through
 * it and check each part for null.
 */
package com.qualalix.huigujia2.model2;

import com.qualalix.huigujia2.model.BaseModel;

public class PositionItem2 extends BaseModel {

    private CoordinateItem2 coordinate;
    private LocationItem2 location;

    public LocationItem2 getLocation() {
        return location;
    }

    public CoordinateItem2 getCoordinate() {
        return coordinate;
    }
}
