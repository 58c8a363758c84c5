package com.qualalix.huigujia2.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.model2.SearchItem2;

/**
 * Chips of community names: the hot searches of a city, or the search history.
 */
public class HotSearchAdapter extends BaseQuickAdapter<SearchItem2, MyViewHolder> {

    public HotSearchAdapter() {
        super(R.layout.hot_search_recycle_item);
    }

    @Override
    protected void convert(MyViewHolder helper, SearchItem2 item) {
        // A null entry leaves the recycled row untouched, so it may still show an earlier item's
        // name.
        if (item == null) return;

        helper.setText(R.id.tv_name, item.getName());
    }
}
