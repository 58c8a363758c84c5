/*
 * Binds the enquiry result screen's views. It finds the title, tab layout and pager under the
 * given root and assigns them to the target's fields. It also routes clicks on the back icon
 * through a debouncing listener to onTopLeftClick. unbind reverses all of this and works once; a
 * second call throws because target is already null.
 */
package com.qualalix.huigujia2.ui.eval.enquiry;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.base.BaseActivity_ViewBinding;

public class EnquiryResultActivity_ViewBinding extends BaseActivity_ViewBinding {
    private EnquiryResultActivity target;

    private View viewBack;

    public EnquiryResultActivity_ViewBinding(EnquiryResultActivity target) {
        // Uses the window's decor view as the root to search, so the layout must already be set on
        // the activity.
        this(target, target.getWindow().getDecorView());
    }

    public EnquiryResultActivity_ViewBinding(final EnquiryResultActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.building_tab_layout = Utils.findRequiredViewAsType(source, R.id.building_tab_layout, "field 'building_tab_layout'", CommonTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        // A missing iv_back view fails here, during binding, not later on the first click.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onTopLeftClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTopLeftClick();
            }
        });
    }

    @Override
    public void unbind() {
        EnquiryResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.building_tab_layout = null;
        target.viewPager = null;

        // Clearing the listener drops the anonymous listener's reference to the old target.
        viewBack.setOnClickListener(null);
        viewBack = null;

        super.unbind();
    }
}
