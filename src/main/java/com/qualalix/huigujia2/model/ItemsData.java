/*
 * Generic wrapper around a list of items of type T, returned as stored.
 */
package com.qualalix.huigujia2.model;

import java.util.List;

public class ItemsData<T> {
    private List<T> items;

    public List<T> getItems() {
        return items;
    }
}
