package com.qualalix.huigujia2.util;

/**
 * 风控参数常量
 */
public class RiskControlConst {

    //零售均价
    public static final String CODE_AVE_PRICE = "10";
    //零售均价环比
    public static final String CODE_AVE_PRICE_RING_RATIO = "11";
    //零售均价同比
    public static final String CODE_AVE_PRICE_YEAR_RATIO = "12";
    //风险值指数
    public static final String CODE_RISK_VALUE = "20";
    //去化周期
    public static final String CODE_CASHING = "21";
    //对标套价
    public static final String CODE_HEDGING = "22";
    //抗风险能力
    public static final String CODE_ANTI_RISK = "23";
    //租金均价
    public static final String CODE_AVE_RENT = "24";
    //租金均价环比
    public static final String CODE_AVE_RENT_RING_RATIO = "25";
    //租金均价同比
    public static final String CODE_AVE_RENT_YEAR_RATIO = "26";
    //区域排名
    public static final String CODE_RANK_IN_DISTRICT = "27";
    //星级评定综合得分
    public static final String CODE_SCORE = "90";

}
