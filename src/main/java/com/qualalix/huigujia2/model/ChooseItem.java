/*
 * Defines fixed lists of display names paired with code strings for real estate fields, each built
 * once at class load as an anonymous ArrayList subclass filled in its initializer block. Every
 * entry is a NameCodePair, and codes are kept as text, not numbers.
 */
package com.qualalix.huigujia2.model;

import java.util.ArrayList;
import java.util.List;

public class ChooseItem extends NameCodePair {

    //物业类型 10 住宅 11商铺 12办公（写字楼） 13工业 20 土地
    public final static List<ChooseItem> PROPERTY_TYPE = new ArrayList<ChooseItem>(){{
        // final fixes only the reference: the list itself still accepts add and remove, and any
        // such change is seen by every user of the constant.
        add(new ChooseItem("住宅", "10"));
        add(new ChooseItem("商业", "11"));
        add(new ChooseItem("办公", "12"));
        add(new ChooseItem("工业", "13"));
        add(new ChooseItem("土地", "20"));
    }};

    //不动产证类型 20：国有土地使用证及房屋所有权证 30：不动产权证书
    public final static List<ChooseItem> REAL_ESTATE_TYPE = new ArrayList<ChooseItem>(){{
        add(new ChooseItem("国有土地使用证及房屋所有权证", "20"));
        add(new ChooseItem("不动产权证书", "30"));
    }};

    //房屋规划用途
    public final static List<ChooseItem> HOUSE_PLAN_USE = new ArrayList<ChooseItem>(){{
        add(new ChooseItem("住宅", "10"));
        add(new ChooseItem("成套住宅", "11"));
        add(new ChooseItem("非成套住宅", "12"));
        // Entries stay in the order they are added, not in code order, so 121 comes before 14 and
        // 111 here.
        add(new ChooseItem("非居住", "121"));
        add(new ChooseItem("非居住用房", "122"));
        add(new ChooseItem("非住宅", "122"));
        add(new ChooseItem("一般住宅", "14"));
        add(new ChooseItem("别墅", "111"));
        add(new ChooseItem("公寓", "112"));
        add(new ChooseItem("工业", "21"));
        add(new ChooseItem("商业", "31"));
    }};

    //土地规划用途 71 城镇住宅用地 72 农村宅基地
    public final static List<ChooseItem> LAND_PLAN_USE = new ArrayList<ChooseItem>() {{
        add(new ChooseItem("城镇住宅用地", "71"));
        add(new ChooseItem("农村宅基地", "72"));
    }};

    //他项状况 1 有 0 无
    public final static List<ChooseItem> HAS_OR_NOT = new ArrayList<ChooseItem>() {{
        add(new ChooseItem("有", "1"));
        add(new ChooseItem("无", "0"));
    }};

    //共有情况 0 单独共有 1 共同共有 2 按份共有 3 其它共有
    public final static List<ChooseItem> COOWNER_SHIP = new ArrayList<ChooseItem>() {{
        add(new ChooseItem("单独共有", "0"));
        add(new ChooseItem("共同共有", "1"));
        add(new ChooseItem("按份共有", "2"));
        add(new ChooseItem("其它共有", "3"));
    }};

    //权利性质  101 划拨 102 出让
    public final static List<ChooseItem> NATURE_OF_RIGHT = new ArrayList<ChooseItem>() {{
        add(new ChooseItem("划拨", "101"));
        add(new ChooseItem("出让", "102"));
    }};

    /**
     * Passes name then code straight to the NameCodePair constructor; no check of either string is
     * done here.
     */
    public ChooseItem(String name, String code) {
        super(name, code);
    }
}
