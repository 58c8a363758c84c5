/*
 * Declares the account endpoints: sending captchas, login, registration, password reset and
 * change, fetching a graphic captcha, and uploading an avatar as a multipart part. The POST
 * methods take a prebuilt RequestBody, so callers build and encode each body themselves.
 */
package com.qualalix.huigujia2.api2;

import com.qualalix.huigujia2.api2.result.ApiItemsResult;
import com.qualalix.huigujia2.api2.result.ApiResult;
import com.qualalix.huigujia2.model.ImageCode;
import com.qualalix.huigujia2.model.LoginInfo;
import com.qualalix.huigujia2.model.User;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Most methods here return ApiItemsResult, but changePassword returns ApiResult, so its response
 * is parsed into a different wrapper type.
 */
public interface UserApi2 {

    // 获取验证码
    @POST("app/personal/send-code-digest")
    Observable<ApiItemsResult<Object>> getCaptcha(@Body RequestBody requestBody);


    /**
     * Overloads getCaptcha: this GET form sends the mobile number and an int type as query
     * parameters, while the POST form above takes a whole request body.
     */
    @GET("app/personal/send/sms-code")
    Observable<ApiItemsResult<Object>> getCaptcha(@Query("mobile") String phoneNumber, @Query("type") int type);

    // 登录
    @POST("app/personal/login")
    Observable<ApiItemsResult<LoginInfo>> login(@Body RequestBody requestBody);

    // 注册
    @POST("app/personal/registered")
    Observable<ApiItemsResult<Object>> register(@Body RequestBody requestBody);

    // 忘记密码
//这个接口用于忘记密码的时候，通过验证码重置密码
    @POST("app/personal/forget/password")
    Observable<ApiItemsResult<Object>> forgetPassword(@Body RequestBody requestBody);

    /**
     * @param requestBody 包含新旧密码（post请求body）
     */
    @POST("app/personal/reset/password")
    Observable<ApiResult<Object>> changePassword(@Body RequestBody requestBody);

    /**
     * 获取图形验证码
     * @param timestamp 时间戳
     */
    @GET("app/personal/get-img-code")
    Observable<ApiItemsResult<ImageCode>> getImgCode(@Query("sign") String sign, @Query("timestamp") String timestamp);

//  上传头像
    @Multipart
    @POST("app/personal/modify/avatar")
    Observable<ApiItemsResult<User>> uploadUserAvatar(
            @Part MultipartBody.Part avatar);


}
