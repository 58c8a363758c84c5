/*
 * Holds a range of x values and its y value.
 */
package com.qualalix.huigujia2.model2;

public class RangeKeyValuePair {

    private String xevalue;
    private String xsvalue;
    private String yvalue;

    /**
     * Start value, dash, end value: xsvalue "0" and xevalue "50" give "0-50".
     */
    public String getKey() {
        return xsvalue + "-" + xevalue;
    }

    public String getYvalue() {
        return yvalue;
    }
}
