package com.qualalix.huigujia2.util;

/**
 * 统计指标常量
 */
public class StatisticsIndicatorConst {

    //租售比
    public static final String CODE_SALE_RENT_RATIO = "26";
    //可售总量代码
    public static final String CODE_SALE_LISTING_COUNT = "27";
    //出租总量代码
    public static final String CODE_RENT_LISTING_COUNT = "28";
    //可售均价代码
    public static final String CODE_SALE_LISTING_MEDIUM_PRICE = "29";
    //出租均价代码
    public static final String CODE_RENT_LISTING_MEDIUM_PRICE = "30";
    //可售最高价代码
    public static final String CODE_SALE_LISTING_MAX_PRICE = "31";
    //出租最高价代码
    public static final String CODE_RENT_LISTING_MAX_PRICE = "32";
    //可售最低价代码
    public static final String CODE_SALE_LISTING_MIN_PRICE = "33";
    //出租最低价代码
    public static final String CODE_RENT_LISTING_MIN_PRICE = "34";

}
