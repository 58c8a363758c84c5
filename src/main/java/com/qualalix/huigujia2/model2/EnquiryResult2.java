/*
 * Carries the answer to an enquiry: the unit's prices, its address and region ids, community
 * figures, the unit's own description and the enquiry's bookkeeping fields. Every field is a
 * String with a plain getter and none has a setter, so values are only read here and numbers are
 * left unparsed for callers. Many field names match those of EnquiryInputEntity2.
 */
package com.qualalix.huigujia2.model2;

import com.qualalix.huigujia2.model.BaseModel;

public class EnquiryResult2 extends BaseModel {

    /**
     * community_code and community_id are separate fields; nothing here derives one from the
     * other.
     */
    private String community_code;
    /**
     * Prices arrive as text, so any arithmetic or formatting needs parsing first, and an absent
     * price stays null.
     */
    private String unit_price;
    private String total_price;
    private String building_number;
    private String house_number;
    private String name;
    private String community_id;
    /**
     * Names and ids of province, city and district are stored side by side, as in
     * EnquiryInputEntity2, so a name is available without a lookup.
     */
    private String province_name;
    private String city_name;
    private String district_name;
    private String location;
    private String province_id;
    private String city_id;
    private String district_id;
    /**
     * Community-level figures, kept as the strings delivered.
     */
    private String total_building;
    private String total_house;
    private String plot_ratio;
    private String rate;
    private String property_money;
    private String property_company;
    private String developers;
    /**
     * Unit description fields; their names match EnquiryInputEntity2 except for the house type.
     */
    private String located_floor;
    private String total_floor;
    private String floor_area;
    private String property_years;
    private String building_year;
    private String toward_name;
    /**
     * Each _name field pairs with the field of the same stem, as toward and toward_name do in
     * EnquiryInputEntity2.
     */
    private String toward;
    /**
     * The house type comes back split into bedroom, sitting room and bathroom counts, whereas
     * EnquiryInputEntity2 holds a single house_type string.
     */
    private String house_type_bedrooms;
    private String house_type_sittingrooms;
    private String house_type_bathrooms;
    private String house_type_structure;
    private String house_type_structure_name;
    private String loft_area;
    private String loft_height;
    private String car_num;
    private String car_area;
    private String bike_gallery_area;
    private String bike_gallery_num;
    private String remark;
    /**
     * Request id and enquiry number are distinct fields.
     */
    private String enquiry_request_id;
    private String enquiry_no;
    /**
     * Category fields come in code and _name pairs; the collateral category adds a secondary level
     * with its own pair.
     */
    private String biz_category;
    private String biz_category_name;
    private String loan_purpose;
    private String loan_purpose_name;
    private String collateral_category;
    private String collateral_category_name;
    private String collateral_category_secondary;
    private String collateral_category_secondary_name;
    /**
     * url and appraisal_order_time are returned unchanged; no parsing or checking happens here.
     */
    private String url;
    private String appraisal_order_time;

    public String getCommunity_code() {
        return community_code;
    }

    /**
     * Getters return the stored text as is, including null for absent values.
     */
    public String getUnit_price() {
        return unit_price;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getBuilding_number() {
        return building_number;
    }

    public String getHouse_number() {
        return house_number;
    }

    public String getName() {
        return name;
    }

    public String getCommunity_id() {
        return community_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public String getLocation() {
        return location;
    }

    public String getProvince_id() {
        return province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public String getTotal_building() {
        return total_building;
    }

    public String getTotal_house() {
        return total_house;
    }

    public String getPlot_ratio() {
        return plot_ratio;
    }

    public String getRate() {
        return rate;
    }

    public String getProperty_money() {
        return property_money;
    }

    public String getProperty_company() {
        return property_company;
    }

    public String getDevelopers() {
        return developers;
    }

    public String getLocated_floor() {
        return located_floor;
    }

    public String getTotal_floor() {
        return total_floor;
    }

    public String getFloor_area() {
        return floor_area;
    }

    public String getProperty_years() {
        return property_years;
    }

    public String getBuilding_year() {
        return building_year;
    }

    public String getToward() {
        return toward;
    }

    public String getToward_name() {
        return toward_name;
    }

    public String getHouse_type_bedrooms() {
        return house_type_bedrooms;
    }

    public String getHouse_type_sittingrooms() {
        return house_type_sittingrooms;
    }

    public String getHouse_type_bathrooms() {
        return house_type_bathrooms;
    }

    public String getHouse_type_structure() {
        return house_type_structure;
    }

    public String getHouse_type_structure_name() {
        return house_type_structure_name;
    }

    public String getLoft_area() {
        return loft_area;
    }

    public String getLoft_height() {
        return loft_height;
    }

    public String getCar_num() {
        return car_num;
    }

    public String getCar_area() {
        return car_area;
    }

    public String getBike_gallery_area() {
        return bike_gallery_area;
    }

    public String getBike_gallery_num() {
        return bike_gallery_num;
    }

    public String getRemark() {
        return remark;
    }

    public String getEnquiry_request_id() {
        return enquiry_request_id;
    }

    public String getEnquiry_no() {
        return enquiry_no;
    }

    public String getBiz_category() {
        return biz_category;
    }

    public String getBiz_category_name() {
        return biz_category_name;
    }

    public String getLoan_purpose() {
        return loan_purpose;
    }

    public String getLoan_purpose_name() {
        return loan_purpose_name;
    }

    public String getCollateral_category() {
        return collateral_category;
    }

    public String getCollateral_category_name() {
        return collateral_category_name;
    }

    public String getCollateral_category_secondary() {
        return collateral_category_secondary;
    }

    public String getCollateral_category_secondary_name() {
        return collateral_category_secondary_name;
    }

    public String getUrl() {
        return url;
    }

    public String getAppraisal_order_time() {
        return appraisal_order_time;
    }
}
