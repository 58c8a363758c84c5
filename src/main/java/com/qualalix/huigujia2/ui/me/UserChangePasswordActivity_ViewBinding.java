/*
 * Connects the password screen's views to the activity's fields and handlers. Each view is looked
 * up by id, cast, and stored in the activity. The two edit texts get a TextWatcher that forwards
 * only afterTextChanged. The two clear icons and the next button get debounced click listeners.
 * Each bound view and watcher is also kept in this binding, so unbind can detach exactly what was
 * attached. unbind nulls the activity's fields, removes every listener, and then unbinds the base
 * class; a second call throws.
 */
package com.qualalix.huigujia2.ui.me;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.base.BaseActivity_ViewBinding;

public class UserChangePasswordActivity_ViewBinding extends BaseActivity_ViewBinding {
    private UserChangePasswordActivity target;

    /**
     * These fields keep references to the bound views. unbind can then reach them after it has
     * nulled the activity's own fields.
     */
    private View view7f0800ca;
    private TextWatcher view7f0800caTextWatcher;
    private View view7f0800f6;
    private View view7f0800c9;
    private TextWatcher view7f0800c9TextWatcher;
    private View view7f0800f5;
    private View view7f080237;

    /**
     * Uses the window's decor view as the root, so every id is searched across the whole activity
     * window.
     */
    public UserChangePasswordActivity_ViewBinding(UserChangePasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UserChangePasswordActivity_ViewBinding(final UserChangePasswordActivity target, View source) {
        // The base class binds its own views first, before this class binds the password screen's
        // views.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView fails if the id is absent. The description string names the field and
        // the method so the error message points at the binding that broke.
        view = Utils.findRequiredView(source, R.id.et_old_password, "field 'et_old_password' and method 'afterOldPasswordChanged'");
        target.et_old_password = Utils.castView(view, R.id.et_old_password, "field 'et_old_password'", EditText.class);
        view7f0800ca = view;
        // Only afterTextChanged forwards to the activity, so the handler runs once per edit, after
        // the field's text has been updated.
        view7f0800caTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.afterOldPasswordChanged();
            }
        };
        ((TextView) view).addTextChangedListener(view7f0800caTextWatcher);
        view = Utils.findRequiredView(source, R.id.iv_clear_old_pass, "field 'iv_clear_old_pass' and method 'onClearOldPassClick'");
        target.iv_clear_old_pass = Utils.castView(view, R.id.iv_clear_old_pass, "field 'iv_clear_old_pass'", ImageView.class);
        view7f0800f6 = view;
        // Clicks go through ButterKnife's debouncing listener, which suppresses rapid repeat
        // clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClearOldPassClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.et_new_password, "field 'et_new_password' and method 'afterNewPasswordChanged'");
        target.et_new_password = Utils.castView(view, R.id.et_new_password, "field 'et_new_password'", EditText.class);
        view7f0800c9 = view;
        // Same pattern as the old-password watcher. It is kept in its own field because removing a
        // watcher needs the exact instance that was added.
        view7f0800c9TextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.afterNewPasswordChanged();
            }
        };
        ((TextView) view).addTextChangedListener(view7f0800c9TextWatcher);
        view = Utils.findRequiredView(source, R.id.iv_clear_new_pass, "field 'iv_clear_new_pass' and method 'onClearNewPassClick'");
        target.iv_clear_new_pass = Utils.castView(view, R.id.iv_clear_new_pass, "field 'iv_clear_new_pass'", ImageView.class);
        view7f0800f5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClearNewPassClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onNextClick'");
        target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
        view7f080237 = view;
        // The next button's click reaches onNextClick, which validates the input and sends the
        // password-change request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextClick();
            }
        });
    }

    @Override
    public void unbind() {
        UserChangePasswordActivity target = this.target;
        // Guards against a double unbind. The target is cleared below, so a second call finds it
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the activity's view references so it no longer points at views from a torn-down
        // layout.
        target.et_old_password = null;
        target.iv_clear_old_pass = null;
        target.et_new_password = null;
        target.iv_clear_new_pass = null;
        target.tv_next = null;

        ((TextView) view7f0800ca).removeTextChangedListener(view7f0800caTextWatcher);
        // The watcher is removed with the same instance added in the constructor; a different
        // instance would leave the original still attached.
        view7f0800caTextWatcher = null;
        view7f0800ca = null;
        // Detaching the click listeners stops the handlers from calling back into an activity that
        // has been unbound.
        view7f0800f6.setOnClickListener(null);
        view7f0800f6 = null;
        ((TextView) view7f0800c9).removeTextChangedListener(view7f0800c9TextWatcher);
        view7f0800c9TextWatcher = null;
        view7f0800c9 = null;
        view7f0800f5.setOnClickListener(null);
        view7f0800f5 = null;
        view7f080237.setOnClickListener(null);
        view7f080237 = null;

        // The base class is unbound last, after this class's own bindings are gone.
        super.unbind();
    }
}
