/*
 * Names a nearby community with its number and position; getDistance formats the coordinate's
 * distance.
 */
package com.qualalix.huigujia2.model2;

public class NearbyCommunity {

    private String name;
    private String number;
    private PositionItem2 position;

    /**
     * Returns null when position or coordinate is missing, otherwise the distance wrapped in 距离…米.
     */
    public String getDistance() {
        CoordinateItem2 coordinateItem = (position == null ? null : position.getCoordinate());
        return (coordinateItem == null ? null : "距离" + coordinateItem.getDistance() + "米");
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
