/*
 * Shows short or long Toasts using the application context from Utils.getApp(), so callers need no
 * Context of their own; the int overload first resolves a string resource id to its text.
 */
package com.qualalix.huigujia2.util.toast;

import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

/**
 * Toast工具类
 */
public class ToastUtils {

    /**
     * 短时间显示Toast
     *
     * @param message 消息
     */
    public static void showShort(CharSequence message) {
        Toast.makeText(Utils.getApp(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 短时间显示Toast
     *
     * @param message 消息id
     */
    public static void showShort(int message) {
        // getText keeps any styling in the resource; an unknown id throws
        // Resources.NotFoundException.
        CharSequence charSequence = Utils.getApp().getResources().getText(message);
        Toast.makeText(Utils.getApp(), charSequence, Toast.LENGTH_SHORT).show();
    }

    /**
     * 长时间显示Toast
     *
     * @param message 消息
     */
    public static void showLong(CharSequence message) {
        Toast.makeText(Utils.getApp(), message, Toast.LENGTH_LONG).show();
    }
}
