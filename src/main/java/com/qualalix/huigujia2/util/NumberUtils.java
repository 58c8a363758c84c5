package com.qualalix.huigujia2.util;

import java.util.Locale;

/**
 * Parsing that gives 0 for null or malformed text.
 */
public class NumberUtils {

    public static float parseFloat(String text) {
        // Null text fails at trim and is caught like malformed text; " 3.5 " gives 3.5.
        try {
            return Float.parseFloat(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static String keep2Decim(float value) {
        // Rounds to two places in the device locale, so 3.14159 gives "3,14" where the decimal
        // mark is a comma.
        return String.format(Locale.getDefault(), "%.2f", value);
    }

    /**
     * A fraction as a percentage, e.g. "0.35" gives 35.
     */
    public static float parseToHundredFloat(String text) {
        // Malformed or null text gives 0.
        return parseFloat(text) * 100;
    }
}
