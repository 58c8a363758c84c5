package com.qualalix.huigujia2.api2.result;

import com.qualalix.huigujia2.model2.ListItemData;

import java.util.List;

/**
 * Envelope of a statistics series: body.items[i] = {"type", "region", "datas": [...]}.
 */
public class ApiItemsListDataResult<T> extends ApiItemsResult<ListItemData<T>> {

    /**
     * The first item's datas, or null when there is none.
     */
    public List<T> getDatas() {
        ListItemData<T> item = getFirstItem();
        // Only the first item is read; any later items are ignored.
        return item == null ? null : item.getDatas();
    }
}
