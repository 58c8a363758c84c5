/*
 * Binds RegionItem2 entries, supplied at construction, into city search-history rows that show
 * only each region's name. Null entries are left unbound.
 */
package com.qualalix.huigujia2.adapter2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.adapter.MyViewHolder;
import com.qualalix.huigujia2.model2.RegionItem2;

import java.util.List;

public class SearchCityHistoryAdapter2 extends BaseQuickAdapter<RegionItem2, MyViewHolder> {
    public SearchCityHistoryAdapter2(List<RegionItem2> mData) {
        super(R.layout.search_city_history_recycle_item, mData);
    }

    @Override
    protected void convert(MyViewHolder helper, RegionItem2 item) {
        if (item == null) return;

        helper.setText(R.id.tv_city_name, item.getName());
    }
}
