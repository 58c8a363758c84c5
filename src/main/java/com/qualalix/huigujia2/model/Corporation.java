/*
 * Holds a company record in which only the short name and city, two of its five fields, are
 * exposed through getters.
 */
package com.qualalix.huigujia2.model;

public class Corporation extends BaseModel {
    //信息ID
    private String number;

    private String shortName;

    private NameCodePair city;

    //厂商名称
    private String name;

    private String logo;

    public String getShortName() {
        return shortName;
    }

    public NameCodePair getCity() {
        return city;
    }
}
