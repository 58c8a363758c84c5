/*
 * Small string helpers for display: null to empty, null or empty to the dash placeholder, and
 * joining with a separator.
 */
package com.qualalix.huigujia2.util;

import android.text.TextUtils;

import java.util.List;

public class MyTextUtils {
    private static final String SINGLE_LINE = "-";

    public static String null2Length0(String string) {
        return string == null ? "" : string;
    }

    /**
     * "-" for a null or empty string.
     */
    public static String null2SingleLine(String string) {
        return TextUtils.isEmpty(string) ? SINGLE_LINE : string;
    }

    public static String join(String separator, List<String> strings) {
        // TextUtils.join calls toString on each element, and an empty list gives an empty string.
        return TextUtils.join(separator, strings);
    }
}
