/*
 * Connects a LoginActivity to its views. The constructor finds the two input fields and the three
 * clickable views by id, assigns the fields straight into the activity, and installs debounced
 * click listeners that call the matching activity methods. The clickable views are kept so that
 * unbind can detach their listeners; unbind also nulls the activity's fields. Unbind may run only
 * once, and a second call throws IllegalStateException. The base binding runs first during
 * construction and last during unbind.
 */
package com.qualalix.huigujia2.ui.me;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.base.BaseActivity_ViewBinding;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
    private LoginActivity target;

    private View viewNext;
    private View viewRegister;
    private View viewForgetPassword;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // Binds against the activity's whole window, so the ids are searched from the decor view
        // down.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // The lookup fails with a message naming the field if the id is missing or is not an
        // EditText, so a layout change shows up at bind time.
        target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
        target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
        // The local view variable is reused for each clickable, so each view is stored in its own
        // field before the next lookup overwrites it.
        view = Utils.findRequiredView(source, R.id.tv_next, "method 'onClickLogin'");
        viewNext = view;
        // DebouncingOnClickListener drops a click that follows another too quickly, so a fast
        // double tap does not send two login requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLogin();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClickRegister'");
        viewRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRegister();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'onClickForgetPassword'");
        viewForgetPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickForgetPassword();
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // target doubles as the still-bound flag; it is nulled right after this check, so a
        // repeated call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_mobile = null;
        target.et_password = null;

        // Removing the listeners drops their references to the activity.
        viewNext.setOnClickListener(null);
        viewNext = null;
        viewRegister.setOnClickListener(null);
        viewRegister = null;
        viewForgetPassword.setOnClickListener(null);
        viewForgetPassword = null;

        super.unbind();
    }
}
