/*
 * Lists RegionItem2 cities by name and lets an index control jump to a section. scrollToSection
 * matches the first character of the requested section against each item's section. It then
 * scrolls the first matching row to the top of the list, shifted past any header rows the adapter
 * holds.
 */
package com.qualalix.huigujia2.adapter2;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.adapter.MyViewHolder;
import com.qualalix.huigujia2.model2.RegionItem2;

import java.util.List;

public class CityPickAdapter2 extends BaseQuickAdapter<RegionItem2, MyViewHolder> {
    public CityPickAdapter2(List<RegionItem2> mData) {
        super(R.layout.city_pick_recycle_item, mData);
    }

    @Override
    protected void convert(MyViewHolder helper, RegionItem2 item) {
        if (item == null) return;

        helper.setText(R.id.tv_city_name, item.getName());
    }

    public void scrollToSection(String section){
        if(mData == null || mData.isEmpty()){
            return;
        }
        if(TextUtils.isEmpty(section)){
            return;
        }
        int size = mData.size();
        for (int i = 0; i < size; i++){
            String itemSection = mData.get(i).getSection();
            // Only first characters are compared, so a request "Bx" matches any item whose section
            // starts with "B". The loop breaks on the first match, which is the earliest row of
            // that group.
            if(TextUtils.equals(section.substring(0, 1), itemSection.substring(0, 1))){
                RecyclerView.LayoutManager layoutManager = getRecyclerView().getLayoutManager();
                if(layoutManager instanceof LinearLayoutManager){
                    ((LinearLayoutManager)layoutManager).scrollToPositionWithOffset(i + getHeaderLayoutCount(), 0);
                    break;
                }
            }
        }
    }
}
