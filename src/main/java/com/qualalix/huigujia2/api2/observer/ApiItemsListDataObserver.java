/*
 * Narrows the items observer so that subclasses receive the result typed as
 * ApiItemsListDataResult, with its getDatas helper.
 */
package com.qualalix.huigujia2.api2.observer;

import com.qualalix.huigujia2.api2.result.ApiItemsListDataResult;
import com.qualalix.huigujia2.api2.result.ApiItemsResult;
import com.qualalix.huigujia2.model2.ListItemData;

/**
 * ApiObserver of a statistics series.
 */
public abstract class ApiItemsListDataObserver<T> extends ApiItemsObserver<ListItemData<T>> {

    public abstract void onApiSuccess(ApiItemsListDataResult<T> result);

    @Override
    public final void onApiSuccess(ApiItemsResult<ListItemData<T>> result) {
        // The cast holds only when the request declared ApiItemsListDataResult as its answer type,
        // since Gson builds the declared type.
        onApiSuccess((ApiItemsListDataResult<T>) result);
    }
}
