/*
 * Pairs a Baidu location fix with the province and city regions matched to it. Either region may
 * be null, and the getters then fall back.
 */
package com.qualalix.huigujia2.model2;

import com.baidu.location.BDLocation;

/**
 * The device's position with the city and province it lies in.
 */
public class LocatingInfo {
    private final BDLocation bdLocation;
    private final RegionItem2 city;
    private final RegionItem2 province;

    public LocatingInfo(BDLocation bdLocation, RegionItem2 city, RegionItem2 province) {
        this.bdLocation = bdLocation;
        this.city = city;
        this.province = province;
    }

    public BDLocation getBdLocation() {
        return bdLocation;
    }

    public String getCityCode() {
        return city == null ? null : city.getCode();
    }

    /**
     * With no matched city, the name comes from the Baidu fix itself, while getCityCode stays
     * null.
     */
    public String getCityName() {
        return city == null ? bdLocation.getCity() : city.getName();
    }

    public String getProvinceCode() {
        return province == null ? null : province.getCode();
    }

    /**
     * Unlike the city, a missing province has no fallback: both its name and its code are null.
     */
    public String getProvinceName() {
        return province == null ? null : province.getName();
    }
}
