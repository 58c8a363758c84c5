/*
 * Base class for input models, giving subclasses prompt prefixes and helpers that build multipart
 * form parts and string maps from possibly empty strings.
 */
package com.qualalix.huigujia2.model;

import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 输入实体
 */
public class InputEntity extends BaseModel {

    protected static final String INPUT_PREFIX = "请输入";
    protected static final String CHOOSE_PREFIX = "请选择";

    /**
     * A null string is sent as an empty form-data part, so every field still yields a RequestBody.
     */
    protected RequestBody createFormBody(String s) {
        return RequestBody.create(MultipartBody.FORM, null == s ? "" : s);
    }

    protected String null2Length0(String s) {
        return StringUtils.null2Length0(s);
    }

    protected void putNonNullValue(Map<String, String> map, String key, String value) {
        // Skips empty strings as well as null, so "" is never put; when a value is skipped, any
        // existing entry for the key stays untouched.
        if (!TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }
}
