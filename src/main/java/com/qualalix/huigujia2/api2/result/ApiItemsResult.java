/*
 * Adds null-tolerant access to the list inside an items envelope.
 */
package com.qualalix.huigujia2.api2.result;

import com.qualalix.huigujia2.model.ItemsData;
import com.qualalix.huigujia2.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Envelope whose body is {"items": [...]}; getItems never returns null.
 */
public class ApiItemsResult<T> extends ApiResult<ItemsData<T>> {

    public List<T> getItems() {
        ItemsData<T> body = getBody();
        List<T> items = (body == null ? null : body.getItems());
        // A missing body or list gives a fresh empty list on each call, so adding to it changes
        // nothing stored.
        return items == null ? new ArrayList<T>() : items;
    }

    public T getFirstItem() {
        List<T> items = getItems();
        // Returns null both for an empty list and for a missing body.
        return ListUtils.isEmpty(items) ? null : items.get(0);
    }
}
