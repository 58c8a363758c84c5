/*
 * Holds an address: province, city and district as RegionItem2 plus a street string.
 * CommunityItem2 reaches it through PositionItem2 and null-checks it before reading these.
 */
package com.qualalix.huigujia2.model2;

import com.qualalix.huigujia2.model.BaseModel;

public class LocationItem2 extends BaseModel {

    private RegionItem2 district;
    private String street;
    private RegionItem2 province;
    private RegionItem2 city;

    public RegionItem2 getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public RegionItem2 getProvince() {
        return province;
    }

    public RegionItem2 getCity() {
        return city;
    }
}
