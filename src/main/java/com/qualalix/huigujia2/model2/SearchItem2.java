package com.qualalix.huigujia2.model2;

import com.qualalix.huigujia2.model.BaseModel;

/**
 * A community found by a search; code is its number.
 */
public class SearchItem2 extends BaseModel {
    /**
     * Field names are the JSON keys Gson matches; all values, the price included, are strings.
     */
    private String name;
    private String code;
    private String location;
    private String price;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getLocation() {
        return location;
    }

    public String getPrice() {
        return price;
    }
}
