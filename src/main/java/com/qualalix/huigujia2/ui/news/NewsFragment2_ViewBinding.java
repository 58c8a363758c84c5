/*
 * Binds NewsFragment2's tab layout and view pager from the source view into its fields. No
 * listeners are attached, so unbind only nulls those two fields; a second unbind throws.
 */
package com.qualalix.huigujia2.ui.news;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.qualalix.huigujia2.R;

public class NewsFragment2_ViewBinding implements Unbinder {
    private NewsFragment2 target;

    public NewsFragment2_ViewBinding(NewsFragment2 target, View source) {
        this.target = target;

        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        NewsFragment2 target = this.target;
        // The target is nulled on the first call, so this check rejects any repeat.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabs = null;
        target.viewPager = null;
    }
}
