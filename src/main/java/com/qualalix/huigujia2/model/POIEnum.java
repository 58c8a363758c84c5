/*
 * Lists POI categories, each pairing a tab label with a keyword for a map POI search. The first
 * nine pair a tab with a shorter keyword, while the last five use the same text for both. Some
 * keywords repeat across constants, such as 公交 for TRAFFIC and BUS.
 */
package com.qualalix.huigujia2.model;

public enum POIEnum {
    BUILDING("楼盘小区", "楼盘"),
    TRAFFIC("交通设施", "公交"),
    EDUCATION("教育机构", "学校"),
    BUSINESS("商业配套", "餐饮"),
    MEDICAL("医疗配套", "医疗"),
    DISGUST("嫌恶设施", "嫌恶"),
    GOVERNMENT("政府机构", "政府"),
    CORPORATION("公司企业", "企业"),
    NEARBY_COMMUNITY("附近小区", "小区"),
    // ------------------------------
    SUBWAY("地铁", "地铁"),
    BUS("公交", "公交"),
    SCHOOL("学校", "学校"),
    CATERING("餐饮", "餐饮"),
    SHOPPING("购物", "购物");
    // ------------------------------

    private String tabName;

    private String poiName;

    POIEnum(String tabName, String poiName) {
        this.tabName = tabName;
        this.poiName = poiName;
    }

    public String getTabName() {
        return tabName;
    }

    public String getPoiName() {
        return poiName;
    }
}
