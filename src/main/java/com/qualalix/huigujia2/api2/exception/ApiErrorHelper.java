package com.qualalix.huigujia2.api2.exception;

import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;

import com.orhanobut.logger.Logger;
import com.qualalix.huigujia2.api2.result.ApiResult;
import com.qualalix.huigujia2.ui.me.LoginActivity;
import com.qualalix.huigujia2.util.UserUtils;
import com.qualalix.huigujia2.util.toast.ToastUtils;

/**
 * Turns failed answers and requests into ApiException and shows them to the user.
 */
public class ApiErrorHelper {

    public static ApiException toApiException(ApiResult result) {
        return new ApiException(result.getCode(), result.getMsg());
    }

    public static ApiException toApiException(Throwable e) {
        // Any other throwable, such as a timeout or a parse failure, becomes code -1 with a fixed
        // message; its cause is dropped.
        return e instanceof ApiException ? (ApiException) e : new ApiException(ApiException.CODE_NETWORK, "网络异常，请稍后重试");
    }

    /**
     * An expired login goes to onLoginExpire; any other error is toasted.
     */
    public static void onApiError(ApiException e) {
        Logger.e(e.toString());
        // 401 is the envelope's code, not the HTTP status.
        if (e.getCode() == ApiResult.CODE_LOGIN_EXPIRE) {
            onLoginExpire(e.getMessage());
        } else if (!TextUtils.isEmpty(e.getMessage())) {
            // An error without a message is logged but not shown.
            ToastUtils.showShort(e.getMessage());
        }
    }

    /**
     * Clears the saved login, shows the message when there is one and opens the login screen in
     * place of the screens that showed the old login.
     */
    public static void onLoginExpire(String message) {
        UserUtils.clearLoginInfo();
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
        Intent intent = new Intent(Utils.getApp(), LoginActivity.class);
        // NEW_TASK is needed to start from the application context; CLEAR_TASK removes every
        // screen already in the task, so back cannot return to them.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Utils.getApp().startActivity(intent);
    }
}
