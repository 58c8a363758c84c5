/*
 * Drives a password-reset form. It loads an image captcha on start, checks the mobile number and
 * image code before requesting an SMS code, then submits the mobile, SMS code and new password to
 * reset the account. The imageCode field links the steps: getImgCode fills it, and
 * sendCaptcha(String) puts its key into the request and its signature. Each request runs on an IO
 * thread, delivers on the main thread, and shows a loading indicator from onStart to onComplete.
 * Text watchers keep the Next button enabled only while all four inputs are non-empty.
 */
package com.qualalix.huigujia2.ui.me;

import static butterknife.OnTextChanged.Callback.AFTER_TEXT_CHANGED;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.api2.ApiService2;
import com.qualalix.huigujia2.api2.observer.ApiItemsObserver;
import com.qualalix.huigujia2.api2.result.ApiItemsResult;
import com.qualalix.huigujia2.base.BaseActivity;
import com.qualalix.huigujia2.model.ActionResultEnum;
import com.qualalix.huigujia2.model.ImageCode;
import com.qualalix.huigujia2.network.RetrofitUtils;
import com.qualalix.huigujia2.network.RxSchedulers;
import com.qualalix.huigujia2.ui.common.ActionResultActivity;
import com.qualalix.huigujia2.util.MD5Utils;
import com.qualalix.huigujia2.util.toast.ToastUtils;
import com.qualalix.huigujia2.widget.CountDownView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends BaseActivity {

    //接口签名密钥
    private static final String API_SIGN_SECRET = "YOUR_API_SIGN_SECRET";

    @BindView(R.id.et_mobile)                   EditText et_mobile;
    @BindView(R.id.iv_clear_mobile)             ImageView iv_clear_mobile;
    /**
     * Its start() is called only after an SMS-code request succeeds.
     */
    @BindView(R.id.btn_get_sms_code)            CountDownView btn_get_sms_code;
    @BindView(R.id.et_captcha)                  EditText et_captcha;
    @BindView(R.id.et_img_code)                 EditText et_img_code;
    @BindView(R.id.iv_img_code)                 ImageView iv_img_code;
    @BindView(R.id.iv_clear_img_code)           ImageView iv_clear_img_code;
    @BindView(R.id.et_password)                 EditText et_password;
    @BindView(R.id.iv_clear_password)           ImageView iv_clear_password;
    @BindView(R.id.tv_next)                     TextView tv_next;

    //图形验证码
    private ImageCode imageCode;

    @Override
    public int getLayoutId() {
        return R.layout.forget_password_activity;
    }

    @Override
    public String getToolBarTitle() {
        return "忘记密码";
    }

    @Override
    public void initView() {
        // Fetched on start so imageCode is normally ready before the user asks for an SMS code;
        // until it loads, onSendCaptchaClick refuses to send.
        getImgCode();
    }

    /**
     * 带我去登录
     */
    @OnClick(R.id.tv_goto_login)
    void onClickGotoLogin() {
        Intent intent = new Intent(mActivity, LoginActivity.class);
        intent.setFlags(getSingleTaskFlag());
        ActivityUtils.startActivity(intent);
    }

    /**
     * 清除图形验证码
     */
    @OnClick(R.id.iv_clear_img_code)
    void onClickClearImgCode() { et_img_code.setText(""); }

    /**
     * 刷新图形验证码
     */
    @OnClick(R.id.iv_img_code)
    void onClickGetImgCode() { getImgCode(); }

    /**
     * 【输入图形验证码】监听
     */
    @OnTextChanged(value = R.id.et_img_code, callback = AFTER_TEXT_CHANGED)
    void afterEditImgCode(Editable editable) {
        // The clear icon is hidden while the field is empty and shown otherwise; the mobile and
        // password watchers do the same for their fields.
        if (TextUtils.isEmpty(editable.toString())) {
            iv_clear_img_code.setVisibility(View.GONE);
        } else {
            iv_clear_img_code.setVisibility(View.VISIBLE);
        }
        changeNextButtonEnable();
    }

    /**
     * 清除手机号码
     */
    @OnClick(R.id.iv_clear_mobile)
    void onClickClearMobile() {
        // setText("") fires afterEditMobile, which hides this icon and disables Next again.
        et_mobile.setText("");
    }

    /**
     * 手机号码监听
     */
    @OnTextChanged(value = R.id.et_mobile, callback = AFTER_TEXT_CHANGED)
    void afterEditMobile(Editable editable) {
        if (TextUtils.isEmpty(editable.toString())) {
            iv_clear_mobile.setVisibility(View.GONE);
        } else {
            iv_clear_mobile.setVisibility(View.VISIBLE);
        }
        changeNextButtonEnable();
    }

    /**
     * 清除密码
     */
    @OnClick(R.id.iv_clear_password)
    void onClickClearPassword() {
        et_password.setText("");
    }

    /**
     * 密码监听
     */
    @OnTextChanged(value = R.id.et_password, callback = AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable editable) {

        if (TextUtils.isEmpty(editable.toString())) {
            iv_clear_password.setVisibility(View.GONE);
        } else {
            iv_clear_password.setVisibility(View.VISIBLE);
        }
        changeNextButtonEnable();
    }

    /**
     * 【验证码】监听
     */
    @OnTextChanged(value = R.id.et_captcha, callback = AFTER_TEXT_CHANGED)
    void afterEditCaptcha(Editable editable) {
        // The captcha field has no clear icon, so only the Next button state is updated.
        changeNextButtonEnable();
    }

    /**
     * 密码 是否显示
     */
    @OnCheckedChanged(R.id.switch_password_visibility)
    void onPasswordVisibilityCheckChanged(boolean isChecked) {
        // When checked, HideReturnsTransformationMethod shows the plain text; otherwise
        // PasswordTransformationMethod masks it.
        et_password.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        //操作Selection 参数 0 或 text.length()
        et_password.setSelection(et_password.getText().length());
    }

    /**
     * Only emptiness is checked, not format. For example, with mobile, image code and password
     * filled but the captcha blank, enable is false and Next stays disabled.
     */
    private void changeNextButtonEnable() {
        String mobile = et_mobile.getText().toString();
        String imgCode = et_img_code.getText().toString();
        String password = et_password.getText().toString(); //输入的密码
        String captcha = getText(et_captcha);
        boolean enable = !TextUtils.isEmpty(mobile)
                && !TextUtils.isEmpty(imgCode)
                && !TextUtils.isEmpty(password)
                && !TextUtils.isEmpty(captcha);
        tv_next.setEnabled(enable);
    }

    //发送验证码
    @OnClick(R.id.btn_get_sms_code)
    void onSendCaptchaClick(final CountDownView sendSmsCodeView) {
        String mobile = getText(et_mobile);
        // A number failing this simple pattern check stops here, before any request is made.
        if (!RegexUtils.isMobileSimple(mobile)) {
            ToastUtils.showShort("请输入正确的手机号");
            return;
        }
        // imageCode stays null until an image captcha has loaded. sendCaptcha(String) dereferences
        // it, so this check must come before that call.
        if (TextUtils.isEmpty(getText(et_img_code)) || imageCode == null) { //未输入或者图形验证码为空
            ToastUtils.showShort("请输入图形码");
            return;
        }

        sendCaptcha(mobile);

    }

    private void getImgCode() {
        // The signature is the MD5 of the millisecond time, an ampersand and the secret. The same
        // time is sent as a string so both values match; for now = 1000 the signed text begins
        // 1000&.
        long now = TimeUtils.getNowMills();
        String md5Sign = MD5Utils.getMD5Str(now + "&" + API_SIGN_SECRET); //md5加密
        String timeStamp = now + "";

        ApiService2.getUserApi2()
                .getImgCode(md5Sign, timeStamp)
                .compose(RxSchedulers.ioMain())
                .compose(bindUntilDestroy())
                .subscribe(new ApiItemsObserver<ImageCode>() {
                    @Override
                    public void onApiSuccess(ApiItemsResult<ImageCode> result) {
                        // A failed or empty response keeps the previous imageCode and image.
                        if (!isSuccessAndBodyNotNull(result)) return;
                        // getFirstItem may give null; imageCode is then null and the old image
                        // stays, so onSendCaptchaClick refuses to send until a refresh succeeds.
                        imageCode = result.getFirstItem();
                        if (imageCode != null) {
                            // DiskCacheStrategy.NONE keeps Glide from storing the image on disk,
                            // so a refresh shows the newly fetched captcha rather than a cached
                            // one.
                            Glide.with(mActivity)
                                    .load(imageCode.getImage())
                                    .diskCacheStrategy(DiskCacheStrategy.NONE) //不缓存图片
                                    .into(iv_img_code);
                        }
                    }
                    @Override
                    public void onStart(Disposable d) {
                        showLoadingProgress();
                    }
                    @Override
                    public void onComplete() {
                        hideLoadingProgress();
                    }
                });
    }

    //发送手机验证码
    private void sendCaptcha(String phone, int type) {
        // Sends only the phone and type, with no image code, key or signature, unlike
        // sendCaptcha(String).
        ApiService2.getUserApi2()
                .getCaptcha(phone, type)
                .compose(RxSchedulers.ioMain())
                .compose(bindUntilDestroy())
                .subscribe(new ApiItemsObserver<Object>() {
                    @Override
                    public void onApiSuccess(ApiItemsResult<Object> result) { //获取短信验证码成功后
                        btn_get_sms_code.start();
                    }
                    @Override
                    public void onStart(Disposable d) {
                        showLoadingProgress();
                    }
                    @Override
                    public void onComplete() {
                        hideLoadingProgress();
                    }
                });
    }

    //获取验证码
    private void sendCaptcha(String mobile) {
        // onSendCaptchaClick has already ensured this text is non-empty and that imageCode is
        // non-null.
        String imgCode = et_img_code.getText().toString();
        long timeMills = TimeUtils.getNowMills();
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("type", 2);
        params.put("img_code", imgCode); //输入的图形码
        params.put("img_code_key", imageCode.getKey());
        // The sign is the MD5 of mobile, image-code key, typed code, time and secret, joined by
        // ampersands in that order. The timestamp sent must be this same timeMills. For mobile
        // 13800000000, key k1, code ab12 and time 1000, the signed text begins
        // 13800000000&k1&ab12&1000&.
        params.put("sign", MD5Utils.getMD5Str(mobile + "&" +
                imageCode.getKey() + "&" + imgCode + "&" + timeMills + "&" + API_SIGN_SECRET
        ));
        params.put("timestamp", timeMills);
        // Gson turns the map into a JSON object. HashMap gives no key order, which does not change
        // the sign, since it is built from the values in a fixed order above.
        RequestBody body = RetrofitUtils.getRequestBody(new Gson().toJson(params));

        ApiService2.getUserApi2()
                .getCaptcha(body)
                .compose(RxSchedulers.ioMain())
                .compose(bindUntilDestroy())
                .subscribe(new ApiItemsObserver<Object>() {
                    @Override
                    public void onApiSuccess(ApiItemsResult<Object> result) { //获取短信验证码成功后
                        // The countdown starts only on success, so a failed request leaves the
                        // button ready to try again.
                        btn_get_sms_code.start();
                    }
                    @Override
                    public void onStart(Disposable d) {
                        showLoadingProgress();
                    }
                    @Override
                    public void onComplete() {
                        hideLoadingProgress();
                    }
                });
    }

    /**
     * 点击下一步
     */
    @OnClick(R.id.tv_next)
    void onClickNext() {
        // No format checks run here; Next is enabled only when all four fields are non-empty, and
        // the rest is left to the server.
        forgetPassword(getText(et_mobile),
                getText(et_captcha),
                getText(et_password));
    }

    //重置密码
    private void forgetPassword(String phone, String code, String Password) {
        // Unlike the SMS-code request, this body has no timestamp or signature, only the phone,
        // the SMS code and the password as typed.
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);   //验证码
        params.put("password", Password); //密码

        RequestBody body = RetrofitUtils.getRequestBody(new Gson().toJson(params));
        ApiService2.getUserApi2()
                .forgetPassword(body)
                .compose(RxSchedulers.ioMain())
                .compose(bindUntilDestroy())
                .subscribe(new ApiItemsObserver<Object>() {
                    @Override
                    public void onApiSuccess(ApiItemsResult<Object> result) {
                        // finish() runs before the result screen starts, so backing out of it does
                        // not return to this form. The enum travels in the bundle under the key
                        // serializable.
                        finish();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("serializable", ActionResultEnum.RESET_PASSWORD_SUCCESS);
                        ActivityUtils.startActivity(bundle, ActionResultActivity.class);
                    }
                    @Override
                    public void onStart(Disposable d) {
                        showLoadingProgress();
                    }
                    @Override
                    public void onComplete() {
                        hideLoadingProgress();
                    }
                });
    }

}
