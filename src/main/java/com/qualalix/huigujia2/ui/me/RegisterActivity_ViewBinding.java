/*
 * Connects RegisterActivity's fields and handler methods to the views under a root view. For each
 * id it looks up the required view, stores it in the activity field when one exists, and attaches
 * a click, text or check listener that calls the matching activity method. Each view and each
 * TextWatcher is also kept in a field here, so unbind can detach exactly those listeners. unbind
 * clears the activity's view fields, removes every listener, drops the stored references and then
 * calls the base unbind; a second call throws.
 */
package com.qualalix.huigujia2.ui.me;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.base.BaseActivity_ViewBinding;
import com.qualalix.huigujia2.widget.CountDownView;

public class RegisterActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * The activity being bound. It is set to null in unbind, and that null is how a repeated
     * unbind is detected.
     */
    private RegisterActivity target;

    /**
     * These View fields hold each view that received a listener, so unbind can detach it without
     * another lookup.
     */
    private View view2131230964;
    private View view2131230919;
    /**
     * Each watcher instance is kept because removeTextChangedListener must receive the same object
     * that was added.
     */
    private TextWatcher view2131230919TextWatcher;
    private View view2131230975;
    private View view2131230962;
    private View view2131230967;
    private View view2131230920;
    private TextWatcher view2131230920TextWatcher;
    private View view2131230923;
    private TextWatcher view2131230923TextWatcher;
    private View view2131230917;
    private TextWatcher view2131230917TextWatcher;
    private View view2131230852;
    private View view2131231287;
    private View view2131230839;
    private View view2131230851;
    private View view2131231267;
    private View view2131231238;
    private View view2131231294;

    /**
     * Binds against the window's decor view, so ids anywhere in the activity's layout can be
     * found.
     */
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        // The base binding handles the views declared by BaseActivity before this class binds its
        // own.
        super(target, source);

        this.target = target;

        View view;
        TextWatcher textWatcher;
        // findRequiredView fails if the id is absent from source. The description string names the
        // field and method that needed the view, so that failure can be traced.
        view = Utils.findRequiredView(source, R.id.iv_clear_mobile, "field 'iv_clear_mobile' and method 'onClickClearMobile'");
        target.iv_clear_mobile = Utils.castView(view, R.id.iv_clear_mobile, "field 'iv_clear_mobile'", ImageView.class);
        view2131230964 = view;
        // DebouncingOnClickListener forwards a click through doClick, and ButterKnife uses it to
        // drop an extra click arriving before the previous one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClearMobile();
            }
        });
        view = Utils.findRequiredView(source, R.id.et_img_code, "field 'et_img_code' and method 'afterEditImgCode'");
        target.et_img_code = Utils.castView(view, R.id.et_img_code, "field 'et_img_code'", EditText.class);
        view2131230919 = view;
        // Only afterTextChanged forwards anything, matching the AFTER_TEXT_CHANGED callback
        // declared on the activity method; the other two callbacks are intentionally empty.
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
        // Stored so unbind can remove this exact watcher from et_img_code.
        view2131230919TextWatcher = textWatcher;
        ((TextView) view).addTextChangedListener(textWatcher);
        view = Utils.findRequiredView(source, R.id.iv_img_code, "field 'iv_img_code' and method 'onClickGetImgCode'");
        target.iv_img_code = Utils.castView(view, R.id.iv_img_code, "field 'iv_img_code'", ImageView.class);
        view2131230975 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickGetImgCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_clear_img_code, "field 'iv_clear_img_code' and method 'onClickClearImgCode'");
        target.iv_clear_img_code = Utils.castView(view, R.id.iv_clear_img_code, "field 'iv_clear_img_code'", ImageView.class);
        view2131230962 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClearImgCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_clear_password, "field 'iv_clear_password' and method 'onClickClearPassword'");
        target.iv_clear_password = Utils.castView(view, R.id.iv_clear_password, "field 'iv_clear_password'", ImageView.class);
        view2131230967 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClearPassword();
            }
        });
        view = Utils.findRequiredView(source, R.id.et_mobile, "field 'et_mobile' and method 'afterEditMobile'");
        target.et_mobile = Utils.castView(view, R.id.et_mobile, "field 'et_mobile'", EditText.class);
        view2131230920 = view;
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                target.afterEditMobile(editable);
            }
        };
        view2131230920TextWatcher = textWatcher;
        ((TextView) view).addTextChangedListener(textWatcher);
        // This calls the activity's own afterTextChanged method, which handles et_password, not
        // the TextWatcher callback of the same name.
        view = Utils.findRequiredView(source, R.id.et_password, "field 'et_password' and method 'afterTextChanged'");
        target.et_password = Utils.castView(view, R.id.et_password, "field 'et_password'", EditText.class);
        view2131230923 = view;
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                target.afterTextChanged(editable);
            }
        };
        view2131230923TextWatcher = textWatcher;
        ((TextView) view).addTextChangedListener(textWatcher);
        view = Utils.findRequiredView(source, R.id.et_captcha, "field 'et_captcha' and method 'afterEditCaptcha'");
        target.et_captcha = Utils.castView(view, R.id.et_captcha, "field 'et_captcha'", EditText.class);
        view2131230917 = view;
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
        view2131230917TextWatcher = textWatcher;
        ((TextView) view).addTextChangedListener(textWatcher);
        // The check listener passes only the new checked state, and the activity ignores the
        // button argument.
        view = Utils.findRequiredView(source, R.id.check_user_agreement, "field 'check_user_agreement' and method 'onCheckAgreement'");
        target.check_user_agreement = Utils.castView(view, R.id.check_user_agreement, "field 'check_user_agreement'", CheckBox.class);
        view2131230852 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckAgreement(p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onClickRegister'");
        target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
        view2131231287 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRegister();
            }
        });
        // The view is cast to CountDownView because the activity calls start() on it after a
        // successful SMS request.
        view = Utils.findRequiredView(source, R.id.btn_get_sms_code, "field 'btn_get_sms_code' and method 'onSendCaptchaClick'");
        target.btn_get_sms_code = Utils.castView(view, R.id.btn_get_sms_code, "field 'btn_get_sms_code'", CountDownView.class);
        view2131230839 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // castParam turns the clicked view into the CountDownView parameter that
                // onSendCaptchaClick expects. The method name and index are used to report a
                // mismatched type.
                target.onSendCaptchaClick(Utils.<CountDownView>castParam(p0, "doClick", 0, "onSendCaptchaClick", 0, CountDownView.class));
            }
        });
        // check_password_visibility has no activity field, so only its view is kept here for
        // listener removal.
        view = Utils.findRequiredView(source, R.id.check_password_visibility, "method 'onPasswordVisibilityCheckChanged'");
        view2131230851 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onPasswordVisibilityCheckChanged(p1);
            }
        });
        // tv_goto_login, tv_agreement and tv_privacy are likewise bound only for clicks, without
        // activity fields.
        view = Utils.findRequiredView(source, R.id.tv_goto_login, "method 'onClickGotoLogin'");
        view2131231267 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickGotoLogin();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onAgreementClick'");
        view2131231238 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAgreementClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onClickPrivacy'");
        view2131231294 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPrivacy();
            }
        });
    }

    /**
     * Clears bindings in a fixed order: guard against a repeat, drop target, null the activity's
     * view fields, detach every listener, then let the base class clear its own.
     */
    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // A second unbind finds target already null and throws instead of detaching listeners
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on, the activity's view fields are null, so they are usable only between
        // binding and unbind.
        target.iv_clear_mobile = null;
        target.et_img_code = null;
        target.iv_img_code = null;
        target.iv_clear_img_code = null;
        target.iv_clear_password = null;
        target.et_mobile = null;
        target.et_password = null;
        target.et_captcha = null;
        target.check_user_agreement = null;
        target.tv_next = null;
        target.btn_get_sms_code = null;

        // Removing the listener drops the reference from the view back to the activity.
        view2131230964.setOnClickListener(null);
        view2131230964 = null;
        ((TextView) view2131230919).removeTextChangedListener(view2131230919TextWatcher);
        // The stored watcher is removed from et_img_code before both references are cleared.
        view2131230919TextWatcher = null;
        view2131230919 = null;
        view2131230975.setOnClickListener(null);
        view2131230975 = null;
        view2131230962.setOnClickListener(null);
        view2131230962 = null;
        view2131230967.setOnClickListener(null);
        view2131230967 = null;
        ((TextView) view2131230920).removeTextChangedListener(view2131230920TextWatcher);
        view2131230920TextWatcher = null;
        view2131230920 = null;
        ((TextView) view2131230923).removeTextChangedListener(view2131230923TextWatcher);
        view2131230923TextWatcher = null;
        view2131230923 = null;
        ((TextView) view2131230917).removeTextChangedListener(view2131230917TextWatcher);
        view2131230917TextWatcher = null;
        view2131230917 = null;
        ((CompoundButton) view2131230852).setOnCheckedChangeListener(null);
        // The check listeners on both check boxes are cleared by setting them to null.
        view2131230852 = null;
        view2131231287.setOnClickListener(null);
        view2131231287 = null;
        view2131230839.setOnClickListener(null);
        view2131230839 = null;
        ((CompoundButton) view2131230851).setOnCheckedChangeListener(null);
        view2131230851 = null;
        view2131231267.setOnClickListener(null);
        view2131231267 = null;
        view2131231238.setOnClickListener(null);
        view2131231238 = null;
        view2131231294.setOnClickListener(null);
        view2131231294 = null;

        // The base unbind runs last, after this class has released everything it attached.
        super.unbind();
    }
}
