/*
 * Lets the user change their password using an old-password field, a new-password field, a clear
 * icon for each, and a next button. Every edit of either field calls changeRelatedViewState, which
 * shows or hides the clear icons and enables next. Next checks only the new password with
 * UserUtils, then posts phone, old password and new password as one request body. On success the
 * screen finishes, ApiErrorHelper.onLoginExpire is called with null, and ActionResultActivity
 * opens with the change-password-success value. The loading indicator is shown when the request
 * starts and hidden in onComplete.
 */
package com.qualalix.huigujia2.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.blankj.utilcode.util.ActivityUtils;
import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.api2.ApiService2;
import com.qualalix.huigujia2.api2.exception.ApiErrorHelper;
import com.qualalix.huigujia2.api2.observer.ApiObserver;
import com.qualalix.huigujia2.api2.result.ApiResult;
import com.qualalix.huigujia2.base.BaseActivity;
import com.qualalix.huigujia2.model.ActionResultEnum;
import com.qualalix.huigujia2.network.RetrofitUtils;
import com.qualalix.huigujia2.network.RxSchedulers;
import com.qualalix.huigujia2.ui.common.ActionResultActivity;
import com.qualalix.huigujia2.util.UserUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class UserChangePasswordActivity extends BaseActivity {
    @BindView(R.id.et_old_password)
    EditText et_old_password;
    @BindView(R.id.iv_clear_old_pass)
    ImageView iv_clear_old_pass;

    @BindView(R.id.et_new_password)
    EditText et_new_password;
    @BindView(R.id.iv_clear_new_pass)
    ImageView iv_clear_new_pass;

    @BindView(R.id.tv_next)
    TextView tv_next;

    @Override
    public int getLayoutId() {
        return R.layout.user_change_password_activity;
    }

    @Override
    public String getToolBarTitle() {
        return "修改密码";
    }

    /**
     * Nothing to set up here; all behaviour comes from the bound listeners on the two fields, the
     * two clear icons and the next button.
     */
    @Override
    public void initView() {

    }

    @OnTextChanged(value = R.id.et_old_password, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterOldPasswordChanged() {
        changeRelatedViewState();
    }

    @OnClick(R.id.iv_clear_old_pass)
    void onClearOldPassClick() {
        // Setting the text to empty triggers the after-text-changed handler, so the icon hides
        // itself and next becomes disabled.
        et_old_password.setText("");
    }

    @OnTextChanged(value = R.id.et_new_password, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterNewPasswordChanged() {
        changeRelatedViewState();
    }

    @OnClick(R.id.iv_clear_new_pass)
    void onClearNewPassClick() {
        et_new_password.setText("");
    }

    @OnClick(R.id.tv_next)
    void onNextClick() {
        String newPassword = et_new_password.getText().toString();
        // Only the new password is validated; the old one is sent as typed, and the server decides
        // whether it matches.
        if (UserUtils.isValidPassword(newPassword)) {
            changePassword(UserUtils.getMobile(), getText(et_old_password), newPassword);
        } else {
            UserUtils.toastInvalidPassword();
        }
    }

    /**
     * Runs after every edit of either field. Example: old "abc", new empty gives a visible old
     * clear icon, a hidden new clear icon and a disabled next button.
     */
    private void changeRelatedViewState() {
        String oldPassword = et_old_password.getText().toString();
        String newPassword = et_new_password.getText().toString();

        iv_clear_old_pass.setVisibility(TextUtils.isEmpty(oldPassword) ? View.GONE : View.VISIBLE);
        iv_clear_new_pass.setVisibility(TextUtils.isEmpty(newPassword) ? View.GONE : View.VISIBLE);

        // The enabled state changes only after an edit, so before the first keystroke next keeps
        // whatever state the layout gives it.
        tv_next.setEnabled(!TextUtils.isEmpty(oldPassword) && !TextUtils.isEmpty(newPassword));
    }

    private void changePassword(String mobile, String oldPassword, String newPassword) {
        // The keys are the field names the request body carries: phone, old_password and password.
        Map<String, String> map = new HashMap<>();
        map.put("phone", mobile);
        map.put("old_password", oldPassword);
        map.put("password", newPassword);

        ApiService2.getUserApi2().changePassword(RetrofitUtils.getRequestBody(map))
                .compose(RxSchedulers.ioMain())
                .compose(bindUntilDestroy())
                .subscribe(new ApiObserver<Object>() {
                    @Override
                    public void onStart(Disposable d) {
                        showLoadingProgress();
                    }

                    @Override
                    public void onApiSuccess(ApiResult<Object> result) {
                        // finish runs before the result screen starts, so going back from that
                        // screen does not return to this form.
                        finish();
                        ApiErrorHelper.onLoginExpire(null);

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("serializable", ActionResultEnum.CHANGE_PASSWORD_SUCCESS);
                        ActivityUtils.startActivity(bundle, ActionResultActivity.class);
                    }

                    @Override
                    public void onComplete() {
                        // The indicator shown in onStart is hidden here, once the stream
                        // completes.
                        hideLoadingProgress();
                    }
                });
    }
}
