/*
 * Lists rooms, one row per Room2, showing only its house number.
 */
package com.qualalix.huigujia2.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.model2.Room2;

/**
 * 室号列表：显示室号
 */
public class RoomItemsAdapter extends BaseQuickAdapter<Room2, BaseViewHolder> {

    public RoomItemsAdapter() {
        super(R.layout.room_items_adapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, Room2 item) {
        // A null room leaves the row's text as the holder last had it.
        if (item == null) return;

        helper.setText(R.id.tv_title, item.getHouse_number());
    }
}
