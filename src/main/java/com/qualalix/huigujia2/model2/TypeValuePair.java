package com.qualalix.huigujia2.model2;

import com.qualalix.huigujia2.model.BaseModel;

/**
 * A coded figure of a community, e.g. {"code": "10", "value": "35678", "formatted_value": "35678"}.
 */
public class TypeValuePair extends BaseModel {
    private String code;
    private String value;
    /**
     * Named after its JSON key, which is how Gson finds it.
     */
    private String formatted_value;

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    public String getFormattedValue() {
        return formatted_value;
    }
}
