/*
 * Builds the option lists for the three pickers; each pair's name is the count followed by its
 * unit, and its code is the count alone.
 */
package com.qualalix.huigujia2.util;

import com.qualalix.huigujia2.model.NameCodePair;

import java.util.ArrayList;
import java.util.List;

/**
 * 户型选择的三个滚轮：室、厅、卫，code 为数量
 */
public class HouseTypeUtils {

    public static List<NameCodePair> getRoomList() {
        return list("室", 1, 5);
    }

    public static List<NameCodePair> getHallList() {
        return list("厅", 0, 3);
    }

    public static List<NameCodePair> getToiletList() {
        return list("卫", 0, 3);
    }

    /**
     * Both ends are inclusive: list("室", 1, 5) gives five pairs, from 1室 with code "1" to 5室 with
     * code "5", and from greater than to gives an empty list.
     */
    private static List<NameCodePair> list(String unit, int from, int to) {
        List<NameCodePair> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(new NameCodePair(i + unit, String.valueOf(i)));
        }
        return list;
    }
}
