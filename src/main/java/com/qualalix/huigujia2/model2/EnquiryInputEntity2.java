/*
 * Collects input for an enquiry about one housing unit: region ids and names, community, building,
 * unit, floors, area, orientation, structure and notes, each a String set one at a time.
 * paramsIsOk tells whether the required fields are filled in. Business and collateral categories
 * start as BizCate and CollCate instances with preset codes and names, and this class offers no
 * way to replace them. Apart from floor area, none of the fields has a getter here.
 */
package com.qualalix.huigujia2.model2;

import android.text.TextUtils;

import java.util.Arrays;

import java8.util.function.Predicate;
import java8.util.stream.StreamSupport;

public class EnquiryInputEntity2 {
    /**
     * Created with the object and never reassigned in this class, so these two are never null.
     */
    private BizCate biz_category = new BizCate();
    private CollCate collateral_category = new CollCate();
    private String city_id;
    private String city_name;
    private String district_id;
    private String district_name;
    private String name;
    private String province_id;
    private String province_name;
    private String building_number;//楼栋
    private String house_number;//量化单元
    private String located_floor;//所在楼层
    private String total_floor;//总楼层
    private String floor_area;//建筑面积
    private String notes;
    private String property_years;
    private String building_year;
    private String toward_name;
    private String house_type;
    private String structure_name;
    private String toward;//朝向
    private String structure;//结构
    private String community_number;

    /**
     * Only the province, city and district ids, the name and the community number are required;
     * building, unit, floors, area and the rest may stay null.
     */
    public boolean paramsIsOk() {//判空
        return notEmpty(province_id, city_id, district_id, name, community_number);
    }

    /**
     * True when every argument is non-null and non-empty by TextUtils.isEmpty, so whitespace such
     * as " " counts as filled; with no arguments allMatch gives true.
     */
    private boolean notEmpty(String... strings) {
        return StreamSupport.stream(Arrays.asList(strings)).allMatch(new Predicate<String>() {
            @Override
            public boolean test(String value) {
                return !TextUtils.isEmpty(value);
            }
        });
    }

    /**
     * Setters store values as given without checking; empty text is caught only later by
     * paramsIsOk.
     */
    public void setCommunity_number(String community_number) {
        this.community_number = community_number;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBuilding_number(String building_number) {
        this.building_number = building_number;
    }

    public void setHouse_number(String house_number) {
        this.house_number = house_number;
    }

    public void setLocated_floor(String located_floor) {
        this.located_floor = located_floor;
    }

    public void setTotal_floor(String total_floor) {
        this.total_floor = total_floor;
    }

    public void setFloor_area(String floor_area) {
        this.floor_area = floor_area;
    }

    public void setProperty_years(String property_years) {
        this.property_years = property_years;
    }

    public void setBuilding_year(String building_year) {
        this.building_year = building_year;
    }

    public void setToward(String toward) {
        this.toward = toward;
    }

    public void setToward_name(String toward_name) {
        this.toward_name = toward_name;
    }

    public void setHouse_type(String house_type) {
        this.house_type = house_type;
    }

    public void setStructure(String structure) {
        this.structure = structure;
    }

    public void setStructure_name(String structure_name) {
        this.structure_name = structure_name;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getFloor_area() {
        return floor_area;
    }

    /**
     * Preset business category: default codes with their readable names, in package-private fields
     * with no setters.
     */
    public static class BizCate {
        String sub_type = "3964";
        String sub_type_name = "小额贷";
        String type = "3963";
        String type_name = "贷款";

    }

    /**
     * Same pattern as BizCate, with defaults for the collateral category.
     */
    public static class CollCate {
        String sub_type = "5679";
        String sub_type_name = "普通住房";
        String type_name = "住宅";
        String type = "5678";
    }

}
