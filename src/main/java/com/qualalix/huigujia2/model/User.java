/*
 * Holds a user's profile: account, name, corporation, cellphone and an optional Base64 avatar. The
 * avatar is the only field that can be changed after creation.
 */
package com.qualalix.huigujia2.model;

import java.util.List;

public class User extends BaseModel{

    private String account;
    /**
     * The fields typed Object keep whatever form they arrive in; branch is the only one of them
     * with a getter.
     */
    private Object branch;
    private String name;
    private Object groups;
    private Corporation corporation;
    // 头像的Base64编码，有可能为空
    private String avatar;
    private Object type;
    private Object isCompany;
    private String email;
    private String cellphone;
    private Object posts;
    private List<String> authorities;

    public String getAccount() {
        return account;
    }

    public Object getBranch() {
        return branch;
    }

    public String getName() {
        return name;
    }

    public Corporation getCorporation() {
        return corporation;
    }

    public String getRawAvatar() {
        return avatar;
    }

    public void setRawAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Prepends a PNG data-URI header to the stored text whatever it holds; use getRawAvatar to
     * test for an empty avatar first.
     */
    public String getAvatarBase64() {
        return "data:image/png;base64," + avatar;
    }

    public String getCellphone() {
        return cellphone;
    }
}
