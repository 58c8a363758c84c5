/*
 * Describes one facility near a place: its name, description, category and subcategory pairs,
 * coordinate and an integer distance. getValue turns that distance into display text, and
 * getSubCategoryCode reads the subcategory code with a null check.
 */
package com.qualalix.huigujia2.model2;

import com.qualalix.huigujia2.model.BaseModel;
import com.qualalix.huigujia2.model.NameCodePair;

public class Facility extends BaseModel {

    /**
     * Code strings grouped by leading digit: 1xx, 2xx, 3xx and 701.
     */
    public static final String KINDERGARTEN = "101";
    public static final String PRIMARY_SCHOOL = "102";
    public static final String JUNIOR_HIGH_SCHOOL = "103";
    public static final String HIGH_SCHOOL = "104";
    public static final String UNIVERSITY = "105";
    public static final String TRAINING_INS = "106";
    public static final String BUS = "201";
    public static final String SUBWAY = "202";
    public static final String HOSPITAL = "701";
    public static final String BUSINESS_MALL = "301";
    public static final String BUSINESS_SUPERMATET = "302";
    public static final String BUSINESS_MARKET = "303";
    public static final String BUSINESS_BANK = "304";

    private CoordinateItem2 coordinate;
    private NameCodePair category;
    private NameCodePair subcategory;
    private String name;
    private String description;
    /**
     * An int, so it reads 0 when never assigned.
     */
    private int distance;

    public NameCodePair getCategory() {
        return category;
    }

    public NameCodePair getSubcategory() {
        return subcategory;
    }

    public CoordinateItem2 getCoordinate() {
        return coordinate;
    }

    public int getDistance() {
        return distance;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns null rather than throwing when subcategory is absent.
     */
    public String getSubCategoryCode() {
        return subcategory == null ? null : subcategory.getCode();
    }

    /**
     * Builds the text from the whole-number distance, e.g. 120 gives "距离120米".
     */
    public String getValue() {
        return "距离" + distance + "米";
    }
}
