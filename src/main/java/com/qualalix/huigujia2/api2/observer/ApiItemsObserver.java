/*
 * Sits between ApiObserver and callers whose answers wrap an items list, and hands them
 * ApiItemsResult with its item helpers.
 */
package com.qualalix.huigujia2.api2.observer;

import com.qualalix.huigujia2.api2.result.ApiItemsResult;
import com.qualalix.huigujia2.api2.result.ApiResult;
import com.qualalix.huigujia2.model.ItemsData;

/**
 * ApiObserver of an answer whose body is {"items": [...]}.
 */
public abstract class ApiItemsObserver<T> extends ApiObserver<ItemsData<T>> {

    public abstract void onApiSuccess(ApiItemsResult<T> result);

    @Override
    public final void onApiSuccess(ApiResult<ItemsData<T>> result) {
        // Valid only when the request's declared answer type is ApiItemsResult or a subclass of
        // it.
        onApiSuccess((ApiItemsResult<T>) result);
    }
}
