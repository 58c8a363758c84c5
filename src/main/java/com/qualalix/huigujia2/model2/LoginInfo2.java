/*
 * Holds an account, token and mobile number for reading only; with no setters, the values come
 * from outside.
 */
package com.qualalix.huigujia2.model2;

public class LoginInfo2 {

    private String account;
    private String token;
    private String mobile;

    public String getAccount() {
        return account;
    }

    public String getMobile() {
        return mobile;
    }

    public String getToken() {
        return token;
    }
}
