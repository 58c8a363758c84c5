/*
 * Maps tab titles to POIEnum values. One method lists the titles of five categories in a fixed
 * order, and the other finds the category whose tab name equals a given title.
 */
package com.qualalix.huigujia2.util;

import com.qualalix.huigujia2.model.POIEnum;

/**
 * 地图周边 POI 标签
 */
public class MapPOIUtils {

    /**
     * 生活配套标签
     */
    public static String[] getLivingFacilities() {
        return new String[]{
                POIEnum.SUBWAY.getTabName(),
                POIEnum.BUS.getTabName(),
                POIEnum.SCHOOL.getTabName(),
                POIEnum.CATERING.getTabName(),
                POIEnum.SHOPPING.getTabName()
        };
    }

    /**
     * 标签名对应的 POI 类别；小区档案的简称"医院""商业"对应"医疗配套""商业配套"，无对应时为 null
     */
    public static POIEnum getPOI(String tabName) {
        // Enum tab names are tried first, so the two short aliases below apply only when none of
        // them matches; any other title, null included, gives null.
        for (POIEnum poi : POIEnum.values()) {
            if (poi.getTabName().equals(tabName)) {
                return poi;
            }
        }
        if ("医院".equals(tabName)) {
            return POIEnum.MEDICAL;
        }
        if ("商业".equals(tabName)) {
            return POIEnum.BUSINESS;
        }
        return null;
    }
}
