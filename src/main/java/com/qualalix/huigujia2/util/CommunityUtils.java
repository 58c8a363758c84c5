/*
 * Runs initData on each community of a list in place, skipping a null list and null entries.
 */
package com.qualalix.huigujia2.util;

import com.qualalix.huigujia2.model2.CommunityItem2;

import java.util.List;

/**
 * 小区数据
 */
public class CommunityUtils {

    /**
     * 逐个整理接口返回的小区数据
     */
    public static void initComms(List<CommunityItem2> list) {
        if (list == null) {
            return;
        }
        for (CommunityItem2 item : list) {
            if (item != null) {
                item.initData();
            }
        }
    }
}
