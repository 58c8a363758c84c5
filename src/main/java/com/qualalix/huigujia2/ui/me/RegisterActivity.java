/*
 * Drives a phone-number registration screen. On start it fetches a signed image captcha. The user
 * must fill in mobile, image code, password and SMS code and tick the agreement before the next
 * button becomes enabled. Every text and check listener here ends in changeNextButtonEnable, which
 * recomputes that state from all the inputs. Sending an SMS code needs a plausible mobile and a
 * loaded imageCode, whose key is sent and signed. Registration posts phone, password and code as
 * JSON and closes the screen on success. Every request shows the loading progress while it runs
 * and is composed with bindUntilDestroy.
 */
package com.qualalix.huigujia2.ui.me;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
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
import com.qualalix.huigujia2.model.ImageCode;
import com.qualalix.huigujia2.network.RetrofitUtils;
import com.qualalix.huigujia2.network.RxSchedulers;
import com.qualalix.huigujia2.util.AgreementUtils;
import com.qualalix.huigujia2.util.MD5Utils;
import com.qualalix.huigujia2.util.toast.ToastUtils;
import com.qualalix.huigujia2.widget.CountDownView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.iv_clear_mobile)
    ImageView iv_clear_mobile;
    @BindView(R.id.iv_clear_password)
    ImageView iv_clear_password;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.check_user_agreement)
    CheckBox check_user_agreement;
    @BindView(R.id.btn_get_sms_code)
    CountDownView btn_get_sms_code;

    @BindView(R.id.et_img_code)
    EditText et_img_code;
    @BindView(R.id.et_captcha)
    EditText et_captcha;
    @BindView(R.id.iv_clear_img_code)
    ImageView iv_clear_img_code;
    @BindView(R.id.iv_img_code)
    ImageView iv_img_code;

    /**
     * Last image captcha received. It is null until a getImgCode response carries an item, and it
     * is overwritten, possibly with null, on each later response. onSendCaptchaClick refuses to
     * send while it is null, and its key goes into both the img_code_key field and the sign.
     */
    private ImageCode imageCode;

    @Override
    public int getLayoutId() {
        return R.layout.register_activity;
    }

    /**
     * Loads the first captcha as soon as the views exist, so imageCode is usually ready before the
     * user asks for an SMS code.
     */
    @Override
    public void initView() {
        getImgCode();
    }

    @Override
    public String getToolBarTitle() {
        return "注册";
    }

    @OnClick(R.id.tv_goto_login)
    void onClickGotoLogin() {
        Intent intent = new Intent(mActivity, LoginActivity.class);
        intent.setFlags(getSingleTaskFlag());
        ActivityUtils.startActivity(intent);
    }

    @OnClick(R.id.iv_clear_mobile)
    void onClickClearMobile() {
        et_mobile.setText("");
    }

    @OnClick(R.id.iv_clear_img_code)
    void onClickClearImgCode() {
        et_img_code.setText("");
    }

    /**
     * Tapping the picture fetches a new captcha and replaces imageCode. Text already typed in
     * et_img_code is kept, so it may refer to the previous picture.
     */
    @OnClick(R.id.iv_img_code)
    void onClickGetImgCode() {
        getImgCode();
    }

    /**
     * The clear icon is visible only while the field has text. Each edit then re-evaluates the
     * next button, and the other watchers below follow the same pattern.
     */
    @OnTextChanged(value = R.id.et_img_code, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterEditImgCode(Editable ed) {
        if (TextUtils.isEmpty(ed.toString())) {
            iv_clear_img_code.setVisibility(View.GONE);
        } else {
            iv_clear_img_code.setVisibility(View.VISIBLE);
        }
        changeNextButtonEnable();
    }

    @OnClick(R.id.iv_clear_password)
    void onClickClearPassword() {
        et_password.setText("");
    }

    @OnTextChanged(value = R.id.et_mobile, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterEditMobile(Editable ed) {
        if (TextUtils.isEmpty(ed.toString())) {
            iv_clear_mobile.setVisibility(View.GONE);
        } else {
            iv_clear_mobile.setVisibility(View.VISIBLE);
        }
        changeNextButtonEnable();
    }

    /**
     * Bound to et_password despite its generic name. It toggles that field's clear icon and
     * rechecks the next button.
     */
    @OnTextChanged(value = R.id.et_password, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable ed) {
        if (TextUtils.isEmpty(ed.toString())) {
            iv_clear_password.setVisibility(View.GONE);
        } else {
            iv_clear_password.setVisibility(View.VISIBLE);
        }
        changeNextButtonEnable();
    }

    /**
     * Checked shows the password as plain text, and unchecked masks it again.
     */
    @OnCheckedChanged(R.id.check_password_visibility)
    void onPasswordVisibilityCheckChanged(boolean checked) {
        et_password.setTransformationMethod(checked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        // Places the cursor at index equal to the text length, for example 8 for an
        // eight-character password, so typing continues at the end after the display mode changes.
        et_password.setSelection(et_password.getText().length());
    }

    @OnTextChanged(value = R.id.et_captcha, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterEditCaptcha(Editable ed) {
        changeNextButtonEnable();
    }

    @OnCheckedChanged(R.id.check_user_agreement)
    void onCheckAgreement(boolean checked) {
        changeNextButtonEnable();
    }

    /**
     * Enables next only when all four strings are non-empty and the agreement box is ticked. For
     * example, with every field filled but the box unticked, the button stays disabled. No format
     * check happens here; the mobile format is checked only when an SMS code is requested.
     */
    private void changeNextButtonEnable() {
        String mobile = et_mobile.getText().toString();
        String imgCode = et_img_code.getText().toString();
        String password = et_password.getText().toString();
        String captcha = getText(et_captcha);
        tv_next.setEnabled(!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(imgCode) &&
                !TextUtils.isEmpty(password) && !TextUtils.isEmpty(captcha) && check_user_agreement.isChecked());
    }

    @OnClick(R.id.tv_agreement)
    void onAgreementClick() {
        AgreementUtils.gotoServiceAgreement();
    }

    @OnClick(R.id.tv_privacy)
    void onClickPrivacy() {
        AgreementUtils.gotoPrivacyAgreement();
    }

    /**
     * Checks run in order and only the first failure is toasted: the mobile must pass
     * RegexUtils.isMobileSimple, then the image code field must be non-empty and imageCode loaded.
     */
    @OnClick(R.id.btn_get_sms_code)
    void onSendCaptchaClick(CountDownView button) {
        String mobile = getText(et_mobile);
        if (!RegexUtils.isMobileSimple(mobile)) {
            ToastUtils.showShort("请输入正确的手机号");
        } else if (TextUtils.isEmpty(getText(et_img_code)) || imageCode == null) {
            ToastUtils.showShort("请输入图形码");
        } else {
            sendCaptcha(mobile);
        }
    }

    private void sendCaptcha(String mobile, int captchaType) {
        ApiService2.getUserApi2()
                .getCaptcha(mobile, captchaType)
                .compose(RxSchedulers.ioMain())
                .compose(bindUntilDestroy())
                .subscribe(new ApiItemsObserver<Object>() {
                    @Override
                    public void onComplete() {
                        hideLoadingProgress();
                    }

                    @Override
                    public void onStart(Disposable d) {
                        showLoadingProgress();
                    }

                    @Override
                    public void onApiSuccess(ApiItemsResult<Object> result) {
                        btn_get_sms_code.start();
                    }
                });
    }

    /**
     * Builds the JSON body with type 1, the mobile, the typed image code, the captcha key, a sign
     * and a timestamp. The sign is the MD5 of the fields joined by '&' in a fixed order, ending
     * with the timestamp and the salt. For example, mobile 13800000000, key k1, code ab12 and time
     * 1000 give "13800000000&k1&ab12&1000&" followed by the salt.
     */
    private void sendCaptcha(String mobile) {
        String imgCode = et_img_code.getText().toString();
        // The time is read once, so the timestamp field carries exactly the value that went into
        // the sign.
        long nowMills = TimeUtils.getNowMills();
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("type", 1);
        map.put("img_code", imgCode);
        // imageCode is non-null here because onSendCaptchaClick checked it before calling.
        map.put("img_code_key", imageCode.getKey());
        // request signature: MD5 over the sent fields, the timestamp and a shared salt
        map.put("sign", MD5Utils.getMD5Str(mobile + "&" + imageCode.getKey() + "&" + imgCode + "&" + nowMills + "&" + "SIGN_SALT_PLACEHOLDER"));
        map.put("timestamp", nowMills);
        RequestBody requestBody = RetrofitUtils.getRequestBody(new Gson().toJson(map));
        ApiService2.getUserApi2()
                .getCaptcha(requestBody)
                .compose(RxSchedulers.ioMain())
                .compose(bindUntilDestroy())
                .subscribe(new ApiItemsObserver<Object>() {
                    @Override
                    public void onComplete() {
                        hideLoadingProgress();
                    }

                    @Override
                    public void onStart(Disposable d) {
                        showLoadingProgress();
                    }

                    @Override
                    public void onApiSuccess(ApiItemsResult<Object> result) {
                        // The countdown starts only after the server reports success, not when the
                        // request is sent.
                        btn_get_sms_code.start();
                    }
                });
    }

    /**
     * Reachable only while next is enabled, so every field is non-empty. No further validation is
     * done, and the image code is not part of the registration request.
     */
    @OnClick(R.id.tv_next)
    void onClickRegister() {
        String mobile = getText(et_mobile);
        String password = getText(et_password);
        String captcha = getText(et_captcha);
        register(mobile, password, captcha);
    }

    /**
     * Serialises phone, password and code into a JSON request body for the register call.
     */
    private void register(String phone, String password, String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", password);
        map.put("code", code);
        RequestBody requestBody = RetrofitUtils.getRequestBody(new Gson().toJson(map));
        ApiService2.getUserApi2()
                .register(requestBody)
                .compose(RxSchedulers.ioMain())
                .compose(bindUntilDestroy())
                .subscribe(new ApiItemsObserver<Object>() {
                    @Override
                    public void onComplete() {
                        hideLoadingProgress();
                    }

                    @Override
                    public void onStart(Disposable d) {
                        showLoadingProgress();
                    }

                    @Override
                    public void onApiSuccess(ApiItemsResult<Object> result) {
                        // Closes the screen and then shows the confirmation toast.
                        finish();
                        ToastUtils.showShort("注册成功！");
                    }
                });
    }

    /**
     * The sign is the MD5 of "<millis>&" plus the salt. The same millis value is passed as a
     * string timestamp, so both parameters describe one instant.
     */
    private void getImgCode() {
        long now = TimeUtils.getNowMills();
        String sign = MD5Utils.getMD5Str(now + "&" + "SIGN_SALT_PLACEHOLDER");
        ApiService2.getUserApi2()
                .getImgCode(sign, now + "")
                .compose(RxSchedulers.ioMain())
                .compose(bindUntilDestroy())
                .subscribe(new ApiItemsObserver<ImageCode>() {
                    @Override
                    public void onComplete() {
                        hideLoadingProgress();
                    }

                    @Override
                    public void onStart(Disposable d) {
                        showLoadingProgress();
                    }

                    @Override
                    public void onApiSuccess(ApiItemsResult<ImageCode> result) {
                        // Even after this check, getFirstItem may return null. imageCode then
                        // becomes null, and SMS sending is blocked until a later fetch succeeds.
                        if (isSuccessAndBodyNotNull(result)) {
                            imageCode = result.getFirstItem();
                            if (imageCode != null) {
                                // DiskCacheStrategy.NONE keeps the picture out of Glide's disk
                                // cache, so a repeated image address is downloaded again instead
                                // of showing a stored picture.
                                Glide.with(mActivity)
                                        .load(imageCode.getImage())
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .into(iv_img_code);
                            }
                        }
                    }
                });
    }
}
