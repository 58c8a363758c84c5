/*
 * Shows search results with keyword matches in the name highlighted in red, plus location and
 * price. setNewData stores the keywords before handing the list to the base adapter, so rows bound
 * by that refresh highlight the current query.
 */
package com.qualalix.huigujia2.adapter2;

import android.text.TextUtils;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.adapter.MyViewHolder;
import com.qualalix.huigujia2.model2.SearchItem2;
import com.qualalix.huigujia2.util.ViewUtils;

import java.util.List;

public class SearchAdapter2 extends BaseQuickAdapter<SearchItem2, MyViewHolder> {

    private String keywords;

    public SearchAdapter2() {
        super(R.layout.search_recycle_item);
    }

    @Override
    protected void convert(MyViewHolder helper, SearchItem2 item) {
        if (item == null) return;

        helper.setText(R.id.tv_community_name, ViewUtils.getColorEmphasis(item.getName(), keywords, ColorUtils.getColor(R.color.red)))
                .setText(R.id.tv_address, item.getLocation());
        String housePrice = item.getPrice();
        // The unit suffix is added only to a non-empty price. An empty or null price passes
        // through unchanged instead of showing a bare unit.
        helper.setText(R.id.tv_house_price, TextUtils.isEmpty(housePrice) ? housePrice : housePrice + StringUtils.getString(R.string.house_price_unit));
    }

    public void setNewData(List<SearchItem2> data, String keywords) {
        this.keywords = keywords;
        super.setNewData(data);
    }
}
