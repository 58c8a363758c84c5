/*
 * Signs a user in with phone number and password. The login button reads both fields and posts
 * them as a JSON body to the user API, showing the loading indicator in onStart and hiding it in
 * onComplete. The first item of a successful reply is stored through UserUtils, then the main
 * screen starts as the root of a fresh task and this screen finishes. The register and
 * forgot-password links only start their own screens. The two EditText fields are assigned by the
 * generated view binding, so they can be used only after binding.
 */
package com.qualalix.huigujia2.ui.me;

import android.content.Intent;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;
import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.api2.ApiService2;
import com.qualalix.huigujia2.api2.observer.ApiItemsObserver;
import com.qualalix.huigujia2.api2.result.ApiItemsResult;
import com.qualalix.huigujia2.base.BaseActivity;
import com.qualalix.huigujia2.model.LoginInfo;
import com.qualalix.huigujia2.network.RetrofitUtils;
import com.qualalix.huigujia2.network.RxSchedulers;
import com.qualalix.huigujia2.ui.MainActivity;
import com.qualalix.huigujia2.util.UserUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录: phone and password; on success the login is saved and the home screen opens anew.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Package-private so that LoginActivity_ViewBinding can assign it directly from
     * R.id.et_mobile.
     */
    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.et_password)
    EditText et_password;

    @Override
    public int getLayoutId() {
        return R.layout.login_activity;
    }

    @Override
    public String getToolBarTitle() {
        return "登录";
    }

    @Override
    public void initView() {
    }

    @OnClick(R.id.tv_next)
    void onClickLogin() {
        // Both fields are sent exactly as getText returns them; nothing here checks for empty
        // input.
        login(getText(et_mobile), getText(et_password));
    }

    @OnClick(R.id.tv_register)
    void onClickRegister() {
        ActivityUtils.startActivity(RegisterActivity.class);
    }

    @OnClick(R.id.tv_forget_password)
    void onClickForgetPassword() {
        ActivityUtils.startActivity(ForgetPasswordActivity.class);
    }

    private void login(String phone, String password) {
        // Gson turns the map into a body shaped like {"phone": ..., "password": ...}.
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", password);
        // The callbacks below touch views and start activities, so they rely on the ioMain
        // transform delivering them on the main thread.
        ApiService2.getUserApi2()
                .login(RetrofitUtils.getRequestBody(new Gson().toJson(map)))
                .compose(RxSchedulers.ioMain())
                .compose(bindUntilDestroy())
                .subscribe(new ApiItemsObserver<LoginInfo>() {
                    @Override
                    public void onComplete() {
                        hideLoadingProgress();
                    }

                    @Override
                    public void onStart(Disposable d) {
                        showLoadingProgress();
                    }

                    @Override
                    public void onApiSuccess(ApiItemsResult<LoginInfo> result) {
                        // If getFirstItem gives null, nothing is saved and the screen stays open
                        // without a message.
                        LoginInfo loginInfo = result.getFirstItem();
                        if (loginInfo != null) {
                            // Saving comes before starting MainActivity, so the new screen can
                            // already read the stored login.
                            UserUtils.saveLoginInfo(loginInfo);
                            Intent intent = new Intent(mActivity, MainActivity.class);
                            // NEW_TASK together with CLEAR_TASK leaves MainActivity alone in the
                            // task, so pressing back there does not return to this screen or to
                            // any screen opened before it.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
    }
}
