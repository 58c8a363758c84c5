/*
 * Binds ActionResultActivity's image and text fields to its layout and routes taps on the next
 * button to onNextClick. unbind reverses this once: it clears the fields and the listener, then
 * releases the base bindings.
 */
package com.qualalix.huigujia2.ui.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.base.BaseActivity_ViewBinding;

public class ActionResultActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ActionResultActivity target;

    private View view2131231287;

    public ActionResultActivity_ViewBinding(ActionResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ActionResultActivity_ViewBinding(final ActionResultActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.iv_result = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'iv_result'", ImageView.class);
        target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
        // tv_next is looked up only to attach the click handler. No activity field receives it, so
        // unbind only removes its listener.
        view = Utils.findRequiredView(source, R.id.tv_next, "method 'onNextClick'");
        view2131231287 = view;
        // Debouncing keeps a quick double tap from calling onNextClick, and so onBackPressed,
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextClick();
            }
        });
    }

    @Override
    public void unbind() {
        ActionResultActivity target = this.target;
        // Calling unbind again after the bindings are cleared throws instead of failing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_result = null;
        target.tv_result = null;

        view2131231287.setOnClickListener(null);
        view2131231287 = null;

        super.unbind();
    }
}
