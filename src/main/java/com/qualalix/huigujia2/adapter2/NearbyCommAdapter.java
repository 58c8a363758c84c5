/*
 * Fills nearby-building rows from CommunityItem2 entries: name, location and average sale price.
 * The community icon is made visible on every bind.
 */
package com.qualalix.huigujia2.adapter2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.adapter.MyViewHolder;
import com.qualalix.huigujia2.model2.CommunityItem2;

public class NearbyCommAdapter extends BaseQuickAdapter<CommunityItem2, MyViewHolder> {

    public NearbyCommAdapter() {
        super(R.layout.nearby_building_recycle_item);
    }

    @Override
    protected void convert(MyViewHolder helper, CommunityItem2 item) {
        if (item == null) return;

        helper.setText(R.id.tv_building_name, item.getName())
                .setText(R.id.tv_address, item.getLocation())
                .setText(R.id.tv_aver_price, item.getSaleAvePrice());

        // setGone with false sets the view to visible, so a recycled row never keeps a hidden
        // icon.
        helper.setGone(R.id.iv_comm, false);
    }
}
