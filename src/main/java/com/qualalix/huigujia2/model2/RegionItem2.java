/*
 * Models a province, city or district for pickers and lookups. The name is what pickers show, and
 * equality and hashing go by code alone. A city can also carry a section letter, centre
 * coordinates and a link to another RegionItem2.
 */
package com.qualalix.huigujia2.model2;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.contrarywind.interfaces.IPickerViewData;
import com.qualalix.huigujia2.model.BaseModel;

import java.util.Comparator;

/**
 * A province, city or district; a city carries its section letter and its centre. Two regions are
 * equal when their codes are.
 */
public class RegionItem2 extends BaseModel implements IPickerViewData {
    private String code;
    private String name;
    private String section;
    private double latitude;
    private double longitude;
    private RegionItem2 city;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * A missing section reads as "#", so such regions group together, and "#" sorts before capital
     * letters.
     */
    public String getSection() {
        return section == null ? "#" : section;
    }

    public RegionItem2 getCity() {
        return city;
    }

    public void setCity(RegionItem2 city) {
        this.city = city;
    }

    /**
     * A null location leaves the stored centre unchanged.
     */
    public void setBdLocation(BDLocation location) {
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }

    /**
     * The centre, or null when the region has none.
     */
    public LatLng getLatLng() {
        // The default 0,0 means no centre, so a region located at exactly 0,0 also returns null.
        return latitude == 0 && longitude == 0 ? null : new LatLng(latitude, longitude);
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        // A region whose code is null equals no other region.
        return o instanceof RegionItem2 && code != null && code.equals(((RegionItem2) o).code);
    }

    @Override
    public int hashCode() {
        return code == null ? 0 : code.hashCode();
    }

    /**
     * By section letter, then by name.
     */
    public static class CityComparator implements Comparator<RegionItem2> {
        @Override
        public int compare(RegionItem2 o1, RegionItem2 o2) {
            int result = o1.getSection().compareTo(o2.getSection());
            // Sections decide first, so "#" comes before "B". For two "B" cities the names decide,
            // and String.valueOf turns a null name into "null" instead of throwing.
            return result != 0 ? result : String.valueOf(o1.getName()).compareTo(String.valueOf(o2.getName()));
        }
    }
}
