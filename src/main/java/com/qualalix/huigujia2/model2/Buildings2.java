/*
 * Holds one building's id, number, total floors and build time as strings; Room2 nests it as
 * community_building.
 */
package com.qualalix.huigujia2.model2;

import com.qualalix.huigujia2.model.BaseModel;

public class Buildings2 extends BaseModel {
    private String building_id;
    private String building_number;
    private String total_floor;
    private String building_time;

    public String getBuilding_id() {
        return building_id;
    }

    public String getBuilding_number() {
        return building_number;
    }

    public String getTotal_floor() {
        return total_floor;
    }

    public String getBuilding_time() {
        return building_time;
    }
}
