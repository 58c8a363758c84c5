/*
 * Adds a percent sign to a value for display, showing the dash placeholder instead when the value
 * is empty.
 */
package com.qualalix.huigujia2.util;

import android.text.TextUtils;

public class FormatUtils {

    /**
     * "3.5" gives "3.5%"; an empty value gives "-".
     */
    public static String appendPercentUnit(String value) {
        return TextUtils.isEmpty(value) ? MyTextUtils.null2SingleLine(value) : value + "%";
    }
}
