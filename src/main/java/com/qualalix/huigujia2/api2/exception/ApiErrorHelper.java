package com.qualalix.huigujia2.api2.exception;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.qualalix.huigujia2.api2.result.ApiResult;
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
        return e instanceof ApiException ? (ApiException) e : new ApiException(ApiException.CODE_NETWORK, "网络异常，请稍后重试");
    }

    /**
     * An expired login goes to onLoginExpire; any other error is toasted.
     */
    public static void onApiError(ApiException e) {
        Logger.e(e.toString());
        if (e.getCode() == ApiResult.CODE_LOGIN_EXPIRE) {
            onLoginExpire(e.getMessage());
        } else if (!TextUtils.isEmpty(e.getMessage())) {
            ToastUtils.showShort(e.getMessage());
        }
    }

    /**
     * Clears the saved login and shows the message when there is one.
     */
    public static void onLoginExpire(String message) {
        UserUtils.clearLoginInfo();
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
    }
}
