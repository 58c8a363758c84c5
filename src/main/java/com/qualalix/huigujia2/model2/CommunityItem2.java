/*
 * Holds one residential community's data and turns its coded metric lists into display values.
 * risk_controls and indicators arrive as lists of TypeValuePair; initData indexes each list by
 * code into a map and stamps the query time, and most metric getters then look up a fixed code in
 * one of those maps. initData must run before those getters, or they see empty maps, and it does
 * its work only once per instance. Address and map position come from the nested PositionItem2,
 * with a null check at each level.
 */
package com.qualalix.huigujia2.model2;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.qualalix.huigujia2.model.BaseModel;
import com.qualalix.huigujia2.model.NameCodePair;
import com.qualalix.huigujia2.util.ListUtils;
import com.qualalix.huigujia2.util.NumberUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CommunityItem2 extends BaseModel {

    /**
     * Threshold and unit suffix that getFormattedSaleAvePrice uses to switch to ten-thousands.
     */
    private static final int TEN_THOUSAND = 10000;
    private static final String TEN_THOUSAND_SUFFIX = "万";

    private String image_oss_url;
    private String number;
    private String name;
    private String building_year;
    private String risk_value;
    private String to_let_price;
    private String resold_price;
    private PositionItem2 position;
    private NameCodePair developer;
    private NameCodePair property_company;
    private List<TypeValuePair> risk_controls;
    private List<TypeValuePair> indicators;

    /**
     * Code-to-pair indexes filled by initData; they stay empty until it runs.
     */
    private Map<String, TypeValuePair> mRiskControlMap = new HashMap<>();
    private Map<String, TypeValuePair> mCommIndicatorMap = new HashMap<>();

    /**
     * Guards initData so the maps and query time are set only on the first call.
     */
    private boolean dataInit;

    private String mQueryTime;

    public String getImage_oss_url() {
        return image_oss_url;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public PositionItem2 getPosition() {
        return position;
    }

    /**
     * Never returns null: a missing position or coordinate gives latitude and longitude of 0.
     */
    public LatLng getLatLng() {
        CoordinateItem2 coordinate = (position == null ? null : position.getCoordinate());
        double lat = (coordinate == null ? 0 : coordinate.getLatitude());
        double lng = (coordinate == null ? 0 : coordinate.getLongitude());
        return new LatLng(lat, lng);
    }

    public RegionItem2 getDistrict() {
        LocationItem2 location = (position == null ? null : position.getLocation());
        return (location == null ? null : location.getDistrict());
    }

    public String getDistrictCode() {
        RegionItem2 district = getDistrict();
        return (district == null ? null : district.getCode());
    }

    public String getDistrictName() {
        RegionItem2 district = getDistrict();
        return (district == null ? null : district.getName());
    }

    /**
     * The time is taken when indexing happens, not when the data was fetched; later calls return
     * early and keep the first time.
     */
    public void initData() {
        if (dataInit) {
            return;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault());
        mQueryTime = sdf.format(new Date());
        initRiskControl();
        initCommIndicator();
        dataInit = true;
    }

    /**
     * Skips null pairs and pairs with a null or empty code; when two pairs share a code, the later
     * one in the list replaces the earlier.
     */
    private void initRiskControl() {
        if (ListUtils.isEmpty(risk_controls)) {
            return;
        }
        for (TypeValuePair pair : risk_controls) {
            if (pair == null || TextUtils.isEmpty(pair.getCode())) {
                continue;
            }
            mRiskControlMap.put(pair.getCode(), pair);
        }
    }

    /**
     * Same rules as initRiskControl, applied to the indicators list.
     */
    private void initCommIndicator() {
        if (ListUtils.isEmpty(indicators)) {
            return;
        }
        for (TypeValuePair pair : indicators) {
            if (pair == null || TextUtils.isEmpty(pair.getCode())) {
                continue;
            }
            mCommIndicatorMap.put(pair.getCode(), pair);
        }
    }

    /**
     * Null-tolerant helpers, so a code absent from a map yields null rather than an exception.
     */
    private String getValue(TypeValuePair pair) {
        return (pair == null ? null : pair.getValue());
    }

    private String getFormattedValue(TypeValuePair pair) {
        return (pair == null ? null : pair.getFormattedValue());
    }

    public String getSaleAvePrice() {
        return getValue(mRiskControlMap.get("10"));
    }

    /**
     * Example: 123456 is at least 10000, so it prints as 123456 / 10000 = 12.35 plus the suffix,
     * giving 12.35万; 8500 prints as 8500 with no decimals. The decimal mark follows the device
     * locale.
     */
    public String getFormattedSaleAvePrice() {
        float price = NumberUtils.parseFloat(getSaleAvePrice());
        if (price >= TEN_THOUSAND) {
            return String.format(Locale.getDefault(), "%.2f%s", (price / TEN_THOUSAND), TEN_THOUSAND_SUFFIX);
        } else {
            return String.format(Locale.getDefault(), "%.0f", price);
        }
    }

    /**
     * The float versions parse the matching String getter through NumberUtils.parseFloat; the
     * String versions keep the raw text.
     */
    public float getSalePriceYearRatio() {
        return NumberUtils.parseFloat(getSalePriceYearRatioString());
    }

    public String getSalePriceYearRatioString() {
        return getValue(mRiskControlMap.get("12"));
    }

    public float getSalePriceRingRatio() {
        return NumberUtils.parseFloat(getSalePriceRingRatioString());
    }

    public String getSalePriceRingRatioString() {
        return getValue(mRiskControlMap.get("11"));
    }

    /**
     * Listing figures come from the indicator map, while the averages and ratios above come from
     * the risk-control map.
     */
    public String getSaleListingMinPrice() {
        return getValue(mCommIndicatorMap.get("33"));
    }

    public String getSaleListingMaxPrice() {
        return getValue(mCommIndicatorMap.get("31"));
    }

    public String getSaleListingMediumPrice() {
        return getValue(mCommIndicatorMap.get("29"));
    }

    public String getSaleListingCount() {
        return getValue(mCommIndicatorMap.get("27"));
    }

    /**
     * Reads code 20 from the risk-control map, unlike getRisk_value, which returns the separate
     * risk_value field as delivered.
     */
    public float getRiskValue() {
        return NumberUtils.parseFloat(getValue(mRiskControlMap.get("20")));
    }

    public String getRisk_value() {
        return risk_value;
    }

    public String getRankInDistrict() {
        return getValue(mRiskControlMap.get("27"));
    }

    public String getRentAvePrice() {
        return getValue(mRiskControlMap.get("24"));
    }

    public float getRentYearRatio() {
        return NumberUtils.parseFloat(getRentYearRatioString());
    }

    public String getRentYearRatioString() {
        return getValue(mRiskControlMap.get("26"));
    }

    public float getRentRingRatio() {
        return NumberUtils.parseFloat(getRentRingRatioString());
    }

    public String getRentRingRatioString() {
        return getValue(mRiskControlMap.get("25"));
    }

    public String getRentListingMinPrice() {
        return getValue(mCommIndicatorMap.get("34"));
    }

    public String getRentListingMaxPrice() {
        return getValue(mCommIndicatorMap.get("32"));
    }

    public String getRentListingMediumPrice() {
        return getValue(mCommIndicatorMap.get("30"));
    }

    public String getRentListingCount() {
        return getValue(mCommIndicatorMap.get("28"));
    }

    public String getSaleRentRatio() {
        return getValue(mCommIndicatorMap.get("26"));
    }

    public String getAntiRiskValue() {
        return getValue(mRiskControlMap.get("23"));
    }

    public String getHedgingValue() {
        return getValue(mRiskControlMap.get("22"));
    }

    public String getCashingValue() {
        return getValue(mRiskControlMap.get("21"));
    }

    /**
     * Unlike the other map getters, this takes the pair's formatted value rather than its raw
     * value.
     */
    public String getScore() {
        return getFormattedValue(mRiskControlMap.get("90"));
    }

    public String getQueryTime() {
        return mQueryTime;
    }

    /**
     * Returns the street text of the location, not a map position.
     */
    public String getLocation() {
        LocationItem2 location = (position == null ? null : position.getLocation());
        return (location == null ? null : location.getStreet());
    }

    public String getBuilding_year() {
        return building_year;
    }

    /**
     * Only the names of the developer and property company are exposed; their codes are not.
     */
    public String getDeveloper() {
        return (developer == null ? null : developer.getName());
    }

    public String getPropertyCompany() {
        return (property_company == null ? null : property_company.getName());
    }

    /**
     * Divides the value under code 22 by the value under code 11, e.g. 300 / 200 = 1.5, formatted
     * by NumberUtils.keep2Decim; a zero divisor gives "-" without dividing.
     */
    public String getParkingSpotRatio() {
        float parkingSpot = NumberUtils.parseFloat(getValue(mCommIndicatorMap.get("22")));
        float householdNum = NumberUtils.parseFloat(getValue(mCommIndicatorMap.get("11")));
        return (householdNum == 0 ? "-" : NumberUtils.keep2Decim(parkingSpot / householdNum));
    }

    /**
     * Converts code 20 with NumberUtils.parseToHundredFloat and prints it with no decimals and a
     * percent sign, so a converted 35.4 becomes "35%".
     */
    public String getGreenRatio() {
        float percentage = NumberUtils.parseToHundredFloat(getValue(mCommIndicatorMap.get("20")));
        return String.format(Locale.getDefault(), "%.0f%%", percentage);
    }

    public String getPlotRatio() {
        return getValue(mCommIndicatorMap.get("21"));
    }

    /**
     * Like getDistrict, these walk position then location and return null if either is missing.
     */
    public RegionItem2 getProvince() {
        LocationItem2 location = (position == null ? null : position.getLocation());
        return (location == null ? null : location.getProvince());
    }

    public RegionItem2 getCity() {
        LocationItem2 location = (position == null ? null : position.getLocation());
        return (location == null ? null : location.getCity());
    }
}
