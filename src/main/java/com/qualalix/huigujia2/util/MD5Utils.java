package com.qualalix.huigujia2.util;

import com.blankj.utilcode.util.EncryptUtils;

import java.util.Locale;

public class MD5Utils {

    /**
     * Lower-case hex MD5 of the string's UTF-8 bytes.
     */
    public static String getMD5Str(String string) {
        // Locale.ROOT keeps the lower-casing independent of the device language.
        return EncryptUtils.encryptMD5ToString(string).toLowerCase(Locale.ROOT);
    }
}
