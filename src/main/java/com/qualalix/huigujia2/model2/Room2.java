/*
 * Holds one room's house number, floor and area as strings, with its building nested as
 * Buildings2; RoomItemsAdapter shows only the house number.
 */
package com.qualalix.huigujia2.model2;

import com.qualalix.huigujia2.model.BaseModel;

public class Room2 extends BaseModel {
    private String house_number;
    private String house_floor;
    private String building_area;
    private Buildings2 community_building;

    public String getHouse_number() {
        return house_number;
    }

    public String getHouse_floor() {
        return house_floor;
    }

    public String getBuilding_area() {
        return building_area;
    }

    public Buildings2 getCommunity_building() {
        return community_building;
    }
}
