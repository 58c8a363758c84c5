/*
 * Base for item data that carries a type and a region, each a NameCodePair. The code getters
 * return null instead of throwing when the pair is absent, and only region can be set afterwards.
 */
package com.qualalix.huigujia2.model2;

import com.qualalix.huigujia2.model.NameCodePair;

public class BaseItemData {

    /**
     * Package-private, so ListItemData in this package reads them directly.
     */
    NameCodePair type;
    NameCodePair region;

    public NameCodePair getType() {
        return type;
    }

    public String getTypeCode() {
        return type == null ? null : type.getCode();
    }

    public void setRegion(NameCodePair region) {
        this.region = region;
    }

    public NameCodePair getRegion() {
        return region;
    }

    public String getRegionCode() {
        return region == null ? null : region.getCode();
    }
}
