package com.qualalix.huigujia2.api2.observer;

import android.app.Activity;

import com.qualalix.huigujia2.api2.exception.ApiErrorHelper;
import com.qualalix.huigujia2.api2.exception.ApiException;
import com.qualalix.huigujia2.api2.result.ApiResult;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * A success reaches onApiSuccess; a failed answer or request reaches onApiError, and a failed
 * request then onComplete too, since callers hide their progress there.
 */
public abstract class ApiObserver<T> implements Observer<ApiResult<T>> {

    public abstract void onStart(Disposable d);

    public abstract void onApiSuccess(ApiResult<T> result);

    public void onApiError(ApiException e) {
        ApiErrorHelper.onApiError(e);
    }

    /**
     * The activity the answer belongs to, where the caller gives one.
     */
    public Activity getActivity() {
        // Null unless a subclass overrides it.
        return null;
    }

    @Override
    public void onSubscribe(Disposable d) {
        onStart(d);
    }

    @Override
    public void onNext(ApiResult<T> result) {
        // After onNext, RxJava calls onComplete itself, so a failed envelope also ends there.
        if (result.isSuccess()) {
            onApiSuccess(result);
        } else {
            onApiError(ApiErrorHelper.toApiException(result));
        }
    }

    @Override
    public void onError(Throwable e) {
        // RxJava sends no onComplete after onError, so it is called here by hand.
        onApiError(ApiErrorHelper.toApiException(e));
        // Subclasses that override onComplete must cope with it running after an error.
        onComplete();
    }
}
