package com.qualalix.huigujia2.model;

import com.qualalix.huigujia2.util.NumberUtils;

/**
 * A point of a series, e.g. {"key": "2024-06", "value": "35678"}, or a label with its text.
 */
public class KeyValuePair extends BaseModel {
    private String key;
    private String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public float getValue() {
        // Parsed anew on every call; getValueString keeps the original text.
        return NumberUtils.parseFloat(value);
    }

    public String getValueString() {
        return value;
    }
}
