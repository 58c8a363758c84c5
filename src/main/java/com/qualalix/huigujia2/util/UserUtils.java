/*
 * Keeps the logged-in user's LoginInfo in Hawk storage under one key and reads its fields from
 * there. Each getter reads storage again and returns null, or false, when nothing is stored. Being
 * logged in means a stored, non-empty token. The class also checks passwords against the allowed
 * format and shows the matching hint.
 */
package com.qualalix.huigujia2.util;

import android.text.TextUtils;

import com.orhanobut.hawk.Hawk;
import com.qualalix.huigujia2.model.LoginInfo;
import com.qualalix.huigujia2.model.User;
import com.qualalix.huigujia2.util.toast.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserUtils {
    /**
     * 用户登录信息
     */
    private static final String USER_LOGIN_INFO = "login_info";

    /**
     * Overwrites any earlier value stored under the same key.
     */
    public static void saveLoginInfo(LoginInfo loginInfo) {
        Hawk.put(USER_LOGIN_INFO, loginInfo);
    }

    /**
     * 清除用户信息
     */
    public static boolean clearLoginInfo() {
        return Hawk.delete(USER_LOGIN_INFO);
    }

    public static LoginInfo getLoginInfo() {
        return Hawk.get(USER_LOGIN_INFO);
    }

    public static String getUserToken() {
        LoginInfo loginInfo = getLoginInfo();
        return loginInfo == null ? null : loginInfo.getToken();
    }

    public static String getMobile() {
        LoginInfo loginInfo = getLoginInfo();
        return loginInfo == null ? null : loginInfo.getMobile();
    }

    public static boolean isUserLogin() {
        return !TextUtils.isEmpty(getUserToken());
    }

    public static User getUser() {
        LoginInfo loginInfo = getLoginInfo();
        return loginInfo == null ? null : loginInfo.getUser();
    }

    /**
     * True only when stored login info has business type 1; with no login it gives false.
     */
    public static boolean isZCHBusiness() {
        LoginInfo loginInfo = getLoginInfo();
        return loginInfo != null && loginInfo.getBizType() == 1;
    }

    public static boolean isValidPassword(String password) {
        // Accepts 6 to 18 letters, digits and underscores, the rule toastInvalidPassword shows; a
        // null password throws.
        Pattern PASSWORD_PATTERN = Pattern.compile("^\\w{6,18}$");
        Matcher matcher = PASSWORD_PATTERN.matcher(password);
        return matcher.matches();
    }

    public static void toastInvalidPassword() {
        ToastUtils.showShort("请输入6-18位数字、字母、下划线或其组合");
    }

    /**
     * Sets the avatar on the stored user and writes the whole LoginInfo back so the change is
     * kept. Does nothing when no login or no user is stored.
     */
    public static void saveUserAvatar(String avatarUrl) {
        LoginInfo loginInfo = UserUtils.getLoginInfo();
        if (loginInfo != null) {
            User user = loginInfo.getUser();
            if (user != null) {
                user.setRawAvatar(avatarUrl);
                saveLoginInfo(loginInfo);
            }
        }
    }
}
