/*
 * ButterKnife binding for BaseRecyclerViewActivity. The constructor looks up the refresh layout
 * and the recycler view in the source view and assigns them to the target. unbind clears these
 * fields before handing over to BaseActivity_ViewBinding for the parent's fields.
 */
package com.qualalix.huigujia2.base;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.qualalix.huigujia2.R;

public class BaseRecyclerViewActivity_ViewBinding extends BaseActivity_ViewBinding {
    private BaseRecyclerViewActivity target;

    @UiThread
    public BaseRecyclerViewActivity_ViewBinding(BaseRecyclerViewActivity target) {
        // Without an explicit source view, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseRecyclerViewActivity_ViewBinding(BaseRecyclerViewActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if an id is absent or belongs to a view of another type,
        // so the layout must contain both views.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BaseRecyclerViewActivity target = this.target;
        // A second unbind throws, because the target is cleared on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;

        super.unbind();
    }
}
