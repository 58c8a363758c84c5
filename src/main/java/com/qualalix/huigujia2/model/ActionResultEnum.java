/*
 * Lists account action outcomes, each bundling a toolbar title, a drawable resource id and a
 * result message that a view can show together; both constants share the same drawable.
 */
package com.qualalix.huigujia2.model;

import com.qualalix.huigujia2.R;

import java.io.Serializable;

public enum ActionResultEnum implements Serializable {

    CHANGE_PASSWORD_SUCCESS(
            "修改密码",
            R.drawable.ic_change_password_success,
            "修改密码成功！"
    ),
    RESET_PASSWORD_SUCCESS(
            "重置密码",
            R.drawable.ic_change_password_success,
            "重置密码成功！"
    ),
    /**
     * The lone semicolon ends the constant list so the fields and constructor can follow; new
     * outcomes go above it.
     */
    ;
    // 标题
    private String toolBarTitle;
    // 图片
    private int imageRes;
    // 结果描述
    private String message;

    ActionResultEnum(String toolBarTitle, int imageRes, String message) {
        this.toolBarTitle = toolBarTitle;
        this.imageRes = imageRes;
        this.message = message;
    }

    public String getToolBarTitle() {
        return toolBarTitle;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getMessage() {
        return message;
    }
}
