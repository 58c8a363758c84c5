/*
 * Wires BaseActivity's toolbar views into its package-private fields and sets click handlers on
 * the two left buttons; unbind clears both the fields and the listeners. The lookup starts from a
 * given root view, or from the window's decor view when only the activity is passed. Each view is
 * required, so a layout missing one of these ids fails at bind time rather than later.
 */
package com.qualalix.huigujia2.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualalix.huigujia2.R;

/**
 * Binds BaseActivity's toolbar: the title, the right text, and the two left buttons.
 */
public class BaseActivity_ViewBinding implements Unbinder {
    private BaseActivity target;

    private View view_left;
    private View view_left2;

    @UiThread
    public BaseActivity_ViewBinding(BaseActivity target) {
        // The decor view contains the toolbar only after setContentView has run, so this form must
        // be called after it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseActivity_ViewBinding(final BaseActivity target, View source) {
        this.target = target;

        View view;
        target.layout_tool_bar = Utils.findRequiredView(source, R.id.layout_tool_bar, "field 'layout_tool_bar'");
        target.tv_tool_bar_title = Utils.findRequiredViewAsType(source, R.id.tv_tool_bar_title, "field 'tv_tool_bar_title'", TextView.class);
        target.tv_tool_bar_right = Utils.findRequiredViewAsType(source, R.id.tv_tool_bar_right, "field 'tv_tool_bar_right'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_tool_bar_left, "method 'onToolBarLeftClick'");
        view_left = view;
        // DebouncingOnClickListener ignores further clicks until the main thread runs its posted
        // reset, so a quick double tap calls onBackPressed once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onToolBarLeftClick();
            }
        });
        // The left2 view is both a bound field and a click source, so one lookup fills both.
        view = Utils.findRequiredView(source, R.id.tv_tool_bar_left2, "field 'tv_tool_bar_left2' and method 'onToolBarLeft2Click'");
        target.tv_tool_bar_left2 = view;
        view_left2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onToolBarLeft2Click();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseActivity target = this.target;
        // A second unbind throws, because the first one already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout_tool_bar = null;
        target.tv_tool_bar_title = null;
        target.tv_tool_bar_right = null;
        target.tv_tool_bar_left2 = null;

        // Removing the listeners drops the views' hold on the anonymous handlers, which reference
        // the target.
        view_left.setOnClickListener(null);
        view_left = null;
        view_left2.setOnClickListener(null);
        view_left2 = null;
    }
}
