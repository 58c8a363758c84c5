/*
 * Binds tv_tips and rv_items of a HouseItemsActivity to views found under a root view, after the
 * base binding has run, and sets them back to null in unbind; a second unbind throws.
 */
package com.qualalix.huigujia2.ui.choose_house;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.base.BaseActivity_ViewBinding;

/**
 * Wires HouseItemsActivity's fields to its views, and clears them again in unbind.
 */
public class HouseItemsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private HouseItemsActivity target;

    public HouseItemsActivity_ViewBinding(HouseItemsActivity target) {
        // Uses the window's decor view as the root for the lookup.
        this(target, target.getWindow().getDecorView());
    }

    public HouseItemsActivity_ViewBinding(HouseItemsActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the id is missing or the view is of another type; the quoted text names the
        // field in that error.
        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
        target.rv_items = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rv_items'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HouseItemsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_tips = null;
        target.rv_items = null;

        super.unbind();
    }
}
