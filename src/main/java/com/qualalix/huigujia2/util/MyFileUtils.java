/*
 * Resolves a file name against the app's private files directory using utilcode's application
 * Context; the file itself is not created.
 */
package com.qualalix.huigujia2.util;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * 文件路径
 */
public class MyFileUtils {

    /**
     * 应用内部存储中的文件路径
     */
    public static String getInnerFilePath(String fileName) {
        return new File(Utils.getApp().getFilesDir(), fileName).getAbsolutePath();
    }
}
