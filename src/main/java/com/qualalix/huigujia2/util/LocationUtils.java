package com.qualalix.huigujia2.util;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.baidu.location.BDLocation;
import com.qualalix.huigujia2.model2.LocatingInfo;

/**
 * The device's last located position and city, fed by the location service.
 */
public class LocationUtils {
    /**
     * One instance for the whole process; observers always see the latest fix.
     */
    private static final MutableLiveData<LocatingInfo> sLocatingLiveData = new MutableLiveData<>();

    public static MutableLiveData<LocatingInfo> getLocatingLiveData() {
        return sLocatingLiveData;
    }

    /**
     * Called with each fix; from another thread the value arrives on the main thread.
     */
    public static void setLocatingInfo(LocatingInfo info) {
        // LiveData allows setValue only on the main thread. A posted value arrives later, so a
        // getter called right after may still see the previous fix, and several posts before
        // delivery keep only the last.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            sLocatingLiveData.setValue(info);
        } else {
            sLocatingLiveData.postValue(info);
        }
    }

    public static BDLocation getLocation() {
        // Null until the first fix has arrived.
        LocatingInfo info = sLocatingLiveData.getValue();
        return info == null ? null : info.getBdLocation();
    }

    public static String getCityName() {
        LocatingInfo info = sLocatingLiveData.getValue();
        return info == null ? null : info.getCityName();
    }

    public static String getCityCode() {
        LocatingInfo info = sLocatingLiveData.getValue();
        return info == null ? null : info.getCityCode();
    }
}
