/*
 * Holds one search result for reading only: an id, name, details and an int type, plus price,
 * codes, location and the city and district names and codes. No setters are declared, so values
 * are put in from outside this class and only read here.
 */
package com.qualalix.huigujia2.model;

public class SearchItem extends BaseModel {

    /**
     * Int values that the type field can be compared against; they run from 0 to 3.
     */
    public final static int SEARCH_TYPE_ALL = 0;
    public final static int SEARCH_TYPE_CITY = 1;
    public final static int SEARCH_TYPE_DISTRICT = 2;
    public final static int SEARCH_TYPE_COMMUNITY = 3;

    private String id;
    private String name;
    private String details;
    /**
     * Plain int, so it is 0 when never assigned, which equals SEARCH_TYPE_ALL.
     */
    private int type;

    private String price;
    private String districtCode;
    private String code;
    private String location;

    private String cityCode;
    private String cityName;
    private String districtName;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDetails() {
        return details;
    }

    public int getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public String getCode() {
        return code;
    }

    public String getLocation() {
        return location;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDistrictName() {
        return districtName;
    }
}
