/*
 * Holds one house's description as strings, such as block, room, floor, total floors, area and
 * prices. It has getters but no setters, so values are only filled by reflection-based mapping,
 * and nothing here parses or checks them.
 */
package com.qualalix.huigujia2.model;

public class HouseInfo extends BaseModel {
    private String block;
    private String room;
    private String floor;
    private String floors;
    private String area;
    private String price;
    private String tprice;
    private String location;
    private String aage;

    public String getBlock() {
        return block;
    }

    public String getRoom() {
        return room;
    }

    public String getFloor() {
        return floor;
    }

    public String getFloors() {
        return floors;
    }

    public String getArea() {
        return area;
    }

    public String getPrice() {
        return price;
    }

    public String getTprice() {
        return tprice;
    }

    public String getLocation() {
        return location;
    }

    public String getAage() {
        return aage;
    }
}
