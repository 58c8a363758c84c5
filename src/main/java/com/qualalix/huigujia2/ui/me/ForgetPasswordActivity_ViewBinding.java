/*
 * Wires the views of a ForgetPasswordActivity to its fields and handlers under a root view. Four
 * text fields forward afterTextChanged to activity methods, seven views forward clicks through
 * debouncing listeners, and the visibility switch forwards its checked state. Each view with a
 * listener is kept together with that listener so unbind can remove exactly it; tv_goto_login and
 * switch_password_visibility have no activity field and are reached only through these kept
 * references. unbind sets the activity fields to null, detaches every listener and then calls
 * super.unbind; calling it twice throws IllegalStateException.
 */
package com.qualalix.huigujia2.ui.me;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.base.BaseActivity_ViewBinding;
import com.qualalix.huigujia2.widget.CountDownView;

public class ForgetPasswordActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set until unbind; a null value marks the binding as cleared.
     */
    private ForgetPasswordActivity target;

    private View viewMobile;
    /**
     * The same watcher instance that the constructor adds, kept because removeTextChangedListener
     * needs that instance to remove it.
     */
    private TextWatcher viewMobileTextWatcher;
    private View viewClearMobile;
    private View viewGetSmsCode;
    private View viewCaptcha;
    private TextWatcher viewCaptchaTextWatcher;
    private View viewImgCode;
    private TextWatcher viewImgCodeTextWatcher;
    private View viewImgCodeImage;
    private View viewClearImgCode;
    private View viewPassword;
    private TextWatcher viewPasswordTextWatcher;
    private View viewClearPassword;
    private View viewNext;
    private View viewGotoLogin;
    private View viewPasswordVisibility;

    public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
        // Uses the window's decor view as the default lookup root.
        this(target, target.getWindow().getDecorView());
    }

    public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
        // The base bindings come first, before any field here is set.
        super(target, source);

        this.target = target;

        // Both locals are reused for every view, so each value is copied into its own field before
        // the next assignment overwrites it.
        View view;
        TextWatcher textWatcher;
        // The description names both the field and the method, for the error thrown when the id is
        // absent.
        view = Utils.findRequiredView(source, R.id.et_mobile, "field 'et_mobile' and method 'afterEditMobile'");
        target.et_mobile = Utils.castView(view, R.id.et_mobile, "field 'et_mobile'", EditText.class);
        viewMobile = view;
        // Only afterTextChanged forwards anything; the other two callbacks do nothing.
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Passes the Editable after every change, including deletions.
                target.afterEditMobile(editable);
            }
        };
        viewMobileTextWatcher = textWatcher;
        ((TextView) view).addTextChangedListener(textWatcher);
        view = Utils.findRequiredView(source, R.id.iv_clear_mobile, "field 'iv_clear_mobile' and method 'onClickClearMobile'");
        target.iv_clear_mobile = Utils.castView(view, R.id.iv_clear_mobile, "field 'iv_clear_mobile'", ImageView.class);
        viewClearMobile = view;
        // The debouncing listener drops further taps until it re-enables itself on the main
        // thread, so a double tap calls onClickClearMobile once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClearMobile();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_get_sms_code, "field 'btn_get_sms_code' and method 'onSendCaptchaClick'");
        target.btn_get_sms_code = Utils.castView(view, R.id.btn_get_sms_code, "field 'btn_get_sms_code'", CountDownView.class);
        viewGetSmsCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The tapped view is cast to CountDownView and passed on; castParam throws if it
                // is of another type, naming doClick and onSendCaptchaClick in the message.
                target.onSendCaptchaClick(Utils.<CountDownView>castParam(p0, "doClick", 0, "onSendCaptchaClick", 0, CountDownView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.et_captcha, "field 'et_captcha' and method 'afterEditCaptcha'");
        target.et_captcha = Utils.castView(view, R.id.et_captcha, "field 'et_captcha'", EditText.class);
        viewCaptcha = view;
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                target.afterEditCaptcha(editable);
            }
        };
        viewCaptchaTextWatcher = textWatcher;
        ((TextView) view).addTextChangedListener(textWatcher);
        view = Utils.findRequiredView(source, R.id.et_img_code, "field 'et_img_code' and method 'afterEditImgCode'");
        target.et_img_code = Utils.castView(view, R.id.et_img_code, "field 'et_img_code'", EditText.class);
        viewImgCode = view;
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                target.afterEditImgCode(editable);
            }
        };
        viewImgCodeTextWatcher = textWatcher;
        ((TextView) view).addTextChangedListener(textWatcher);
        // Taps on the image itself call onClickGetImgCode; the image is held in viewImgCodeImage,
        // while viewImgCode holds the et_img_code input.
        view = Utils.findRequiredView(source, R.id.iv_img_code, "field 'iv_img_code' and method 'onClickGetImgCode'");
        target.iv_img_code = Utils.castView(view, R.id.iv_img_code, "field 'iv_img_code'", ImageView.class);
        viewImgCodeImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickGetImgCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_clear_img_code, "field 'iv_clear_img_code' and method 'onClickClearImgCode'");
        target.iv_clear_img_code = Utils.castView(view, R.id.iv_clear_img_code, "field 'iv_clear_img_code'", ImageView.class);
        viewClearImgCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClearImgCode();
            }
        });
        // The password field's handler is the activity method named afterTextChanged, not a method
        // named after the field.
        view = Utils.findRequiredView(source, R.id.et_password, "field 'et_password' and method 'afterTextChanged'");
        target.et_password = Utils.castView(view, R.id.et_password, "field 'et_password'", EditText.class);
        viewPassword = view;
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Calls the activity's afterTextChanged, not the watcher's own method of the same
                // name.
                target.afterTextChanged(editable);
            }
        };
        viewPasswordTextWatcher = textWatcher;
        ((TextView) view).addTextChangedListener(textWatcher);
        view = Utils.findRequiredView(source, R.id.iv_clear_password, "field 'iv_clear_password' and method 'onClickClearPassword'");
        target.iv_clear_password = Utils.castView(view, R.id.iv_clear_password, "field 'iv_clear_password'", ImageView.class);
        viewClearPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClearPassword();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onClickNext'");
        target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNext();
            }
        });
        // Binds only the method: no activity field is set, so viewGotoLogin is the only reference
        // kept.
        view = Utils.findRequiredView(source, R.id.tv_goto_login, "method 'onClickGotoLogin'");
        viewGotoLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickGotoLogin();
            }
        });
        view = Utils.findRequiredView(source, R.id.switch_password_visibility, "method 'onPasswordVisibilityCheckChanged'");
        viewPasswordVisibility = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onPasswordVisibilityCheckChanged(p1);
            }
        });
    }

    @Override
    public void unbind() {
        ForgetPasswordActivity target = this.target;
        // target is read and cleared first, so a second call throws before it touches any view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are set to null before the listeners are detached; the kept view references
        // below still point at the views.
        target.et_mobile = null;
        target.iv_clear_mobile = null;
        target.btn_get_sms_code = null;
        target.et_captcha = null;
        target.et_img_code = null;
        target.iv_img_code = null;
        target.iv_clear_img_code = null;
        target.et_password = null;
        target.iv_clear_password = null;
        target.tv_next = null;

        ((TextView) viewMobile).removeTextChangedListener(viewMobileTextWatcher);
        viewMobileTextWatcher = null;
        viewMobile = null;
        // Click listeners are detached by setting null, while the text watchers are removed by
        // instance, because a TextView can hold several watchers.
        viewClearMobile.setOnClickListener(null);
        viewClearMobile = null;
        viewGetSmsCode.setOnClickListener(null);
        viewGetSmsCode = null;
        ((TextView) viewCaptcha).removeTextChangedListener(viewCaptchaTextWatcher);
        viewCaptchaTextWatcher = null;
        viewCaptcha = null;
        ((TextView) viewImgCode).removeTextChangedListener(viewImgCodeTextWatcher);
        viewImgCodeTextWatcher = null;
        viewImgCode = null;
        viewImgCodeImage.setOnClickListener(null);
        viewImgCodeImage = null;
        viewClearImgCode.setOnClickListener(null);
        viewClearImgCode = null;
        ((TextView) viewPassword).removeTextChangedListener(viewPasswordTextWatcher);
        viewPasswordTextWatcher = null;
        viewPassword = null;
        viewClearPassword.setOnClickListener(null);
        viewClearPassword = null;
        viewNext.setOnClickListener(null);
        viewNext = null;
        viewGotoLogin.setOnClickListener(null);
        viewGotoLogin = null;
        ((CompoundButton) viewPasswordVisibility).setOnCheckedChangeListener(null);
        viewPasswordVisibility = null;

        // super.unbind runs last, after this class has cleared its own bindings.
        super.unbind();
    }
}
