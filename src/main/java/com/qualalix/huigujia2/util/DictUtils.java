/*
 * Fetches the house dictionary and keeps the result in a static field for the whole process. Later
 * code can read the value synchronously through getHouseDict, while the caller observes the same
 * value through its MutableLiveData. The request is tied to the given activity's lifecycle and
 * delivered through ioMain. Its loading hooks are empty, so no progress indicator is shown.
 */
package com.qualalix.huigujia2.util;

import androidx.lifecycle.MutableLiveData;

import com.qualalix.huigujia2.api2.ApiService2;
import com.qualalix.huigujia2.api2.observer.ApiItemsObserver;
import com.qualalix.huigujia2.api2.result.ApiItemsResult;
import com.qualalix.huigujia2.base.BaseActivity;
import com.qualalix.huigujia2.model.HouseDict;
import com.qualalix.huigujia2.network.RxSchedulers;

import io.reactivex.disposables.Disposable;

/**
 * 房屋数据字典：请求一次后在进程内缓存
 */
public class DictUtils {
    /**
     * Each successful request replaces this value, even with null when the reply has no first
     * item.
     */
    private static HouseDict sHouseDict;

    /**
     * Null until requestHouseDict has succeeded.
     */
    public static HouseDict getHouseDict() {
        return sHouseDict;
    }

    /**
     * Fetches the dictionary, keeps its first item and hands it to the live data.
     */
    public static void requestHouseDict(MutableLiveData<HouseDict> liveData, BaseActivity activity) {
        ApiService2.getDictApi2()
                .getHouseDict()
                .compose(RxSchedulers.ioMain())
                .compose(activity.bindUntilDestroy())
                .subscribe(new ApiItemsObserver<HouseDict>() {
                    @Override
                    public void onStart(Disposable d) {
                    }

                    @Override
                    public void onApiSuccess(ApiItemsResult<HouseDict> result) {
                        sHouseDict = result.getFirstItem();
                        // setValue must run on the main thread, and it passes null to observers
                        // when the reply had no item.
                        liveData.setValue(sHouseDict);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
