// Stand-in for the Sogou speech SDK's CommonSharedPreference: the SDK's settings file (token and its expiry).
package com.sogou.sogocommon.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class CommonSharedPreference {
    private static CommonSharedPreference sInstance;

    private final SharedPreferences mPreferences;

    private CommonSharedPreference(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences("CommonSharePrefrence", Context.MODE_PRIVATE);
    }

    public static synchronized CommonSharedPreference getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CommonSharedPreference(context);
        }
        return sInstance;
    }

    public long getLong(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void setLong(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    public void setString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }
}
