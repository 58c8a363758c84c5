/*
 * Holds the result of a login: account, mobile, request token, user details, and a business type
 * that is compared against the BIZ_* constants.
 */
package com.qualalix.huigujia2.model;

public class LoginInfo extends BaseModel {

    /**
     * BIZ_GUEST is 0, the default of an int, so a bizType that is never set reads as guest.
     */
    public static final int BIZ_GUEST = 0;
    public static final int BIZ_ZCH = 1;
    public static final int BIZ_ZDH = 2;
    public static final int BIZ_ZDH_VIP = 3;

    //用户账号
    private String account;
    //手机号码
    private String mobile;
    //请求令牌
    private String token;
    //用户登录信息
    private User user;

    //应用账号
    private String appid;
    //失效时间
    private long expires;
    //更新令牌
    private String update_token;
    //业务类型，取值见 BIZ_* 常量
    private int bizType;

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }

    public User getUser() {
        return user;
    }

    public int getBizType() {
        return bizType;
    }

    public String getMobile() {
        return mobile;
    }
}
