/*
 * Lists facilities near a community, one row per KeyValuePair, with the key as the facility name
 * and the value as its distance.
 */
package com.qualalix.huigujia2.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.model.KeyValuePair;

/**
 * 小区周边：名称与距离
 */
public class CommunityFacilityAdapter extends BaseQuickAdapter<KeyValuePair, MyViewHolder> {

    public CommunityFacilityAdapter() {
        super(R.layout.community_facility_recycle_item);
    }

    @Override
    protected void convert(MyViewHolder helper, KeyValuePair item) {
        helper.setText(R.id.tv_facility_name, item.getKey());
        // Uses the raw value string rather than the float from getValue, so the text appears
        // exactly as stored.
        helper.setText(R.id.tv_facility_distance, item.getValueString());
    }
}
