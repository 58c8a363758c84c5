package com.qualalix.huigujia2.model;

import java.util.List;

/**
 * Holds option lists for describing a house: floors and periods as plain strings, and house type,
 * towards and structure as name and code pairs. Each getter returns the stored list as is, which
 * may be null when no data was set.
 */
public class HouseDict {
    private List<String> floors;
    private List<NameCodePair> houseType;
    private List<String> periods;
    private List<NameCodePair> towards;
    private List<NameCodePair> structure;

    public List<String> getFloors() {
        return floors;
    }

    public List<NameCodePair> getHouseType() {
        return houseType;
    }

    public List<String> getPeriods() {
        return periods;
    }

    public List<NameCodePair> getTowards() {
        return towards;
    }

    public List<NameCodePair> getStructure() {
        return structure;
    }
}
