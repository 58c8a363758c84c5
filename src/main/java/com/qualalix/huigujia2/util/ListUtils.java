/*
 * Emptiness checks that accept null: a null collection counts as empty, so notEmpty(null) is
 * false.
 */
package com.qualalix.huigujia2.util;

import java.util.Collection;

public class ListUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean notEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }
}
