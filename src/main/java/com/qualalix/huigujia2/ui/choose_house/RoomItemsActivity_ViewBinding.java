/*
 * Connects RoomItemsActivity's view fields and handlers to the views in its layout, then
 * disconnects them. The constructor looks up each view by id and stores it in the activity's
 * fields. It also attaches click listeners to the clear icon and the input row, plus a text
 * watcher on the search box. Those three views are also kept in this object's own fields so unbind
 * can detach exactly what was attached. unbind is valid only once after construction.
 */
package com.qualalix.huigujia2.ui.choose_house;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.base.BaseActivity_ViewBinding;

public class RoomItemsActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Cleared by unbind. A null value marks that the bindings are already released.
     */
    private RoomItemsActivity target;

    /**
     * Keeps the clicked view so unbind can remove its listener after the activity's fields are
     * cleared.
     */
    private View view2131230963;

    private View view2131230924;

    /**
     * The same watcher instance must be passed to removeTextChangedListener, so it is kept here.
     */
    private TextWatcher view2131230924TextWatcher;

    private View view2131231011;

    public RoomItemsActivity_ViewBinding(RoomItemsActivity target) {
        // Without an explicit root, views are searched in the whole window.
        this(target, target.getWindow().getDecorView());
    }

    public RoomItemsActivity_ViewBinding(final RoomItemsActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
        target.rv_items = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rv_items'", RecyclerView.class);
        // If the id is missing from the layout, this throws, and the description string names the
        // field and method in the error.
        view = Utils.findRequiredView(source, R.id.iv_clear_input, "field 'iv_clear_input' and method 'onClearInputClick'");
        target.iv_clear_input = Utils.castView(view, R.id.iv_clear_input, "field 'iv_clear_input'", ImageView.class);
        view2131230963 = view;
        // The debouncing listener drops rapid repeat taps, so onClearInputClick runs once per tap
        // burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClearInputClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.et_search, "field 'et_search' and method 'afterInputChanged'");
        target.et_search = Utils.castView(view, R.id.et_search, "field 'et_search'", EditText.class);
        view2131230924 = view;
        // Only afterTextChanged forwards to the activity; the other two callbacks do nothing,
        // matching the AFTER_TEXT_CHANGED choice on afterInputChanged.
        view2131230924TextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.afterInputChanged(p0);
            }
        };
        ((TextView) view).addTextChangedListener(view2131230924TextWatcher);
        target.layout_items = Utils.findRequiredViewAsType(source, R.id.layout_items, "field 'layout_items'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_input, "field 'layout_input' and method 'onInputClick'");
        target.layout_input = Utils.castView(view, R.id.layout_input, "field 'layout_input'", LinearLayout.class);
        view2131231011 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onInputClick();
            }
        });
        target.layout_et = Utils.findRequiredViewAsType(source, R.id.layout_et, "field 'layout_et'", LinearLayout.class);
        target.et_building_num = Utils.findRequiredViewAsType(source, R.id.et_building_num, "field 'et_building_num'", EditText.class);
    }

    @Override
    public void unbind() {
        RoomItemsActivity target = this.target;
        // A second unbind fails here instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so a repeat call hits the check above even if a later step
        // throws.
        this.target = null;

        target.tv_tips = null;
        target.rv_items = null;
        target.iv_clear_input = null;
        target.et_search = null;
        target.layout_items = null;
        target.layout_input = null;
        target.layout_et = null;
        target.et_building_num = null;

        view2131230963.setOnClickListener(null);
        view2131230963 = null;
        ((TextView) view2131230924).removeTextChangedListener(view2131230924TextWatcher);
        view2131230924TextWatcher = null;
        view2131230924 = null;
        view2131231011.setOnClickListener(null);
        view2131231011 = null;

        // The base bindings are released last, after this class's own views.
        super.unbind();
    }
}
