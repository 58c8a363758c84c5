/*
 * Fills the buildings_adapter row layout from each Buildings2 item, showing only its total floor
 * count after a fixed label in tv_title.
 */
package com.qualalix.huigujia2.adapter2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.model2.Buildings2;

public class BuildingsAdapter2 extends BaseQuickAdapter<Buildings2, BaseViewHolder> {

    public BuildingsAdapter2() {
        super(R.layout.buildings_adapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, Buildings2 item) {
        // A null entry returns early, so a recycled row keeps whatever text it showed before.
        if (item == null) return;

        helper.setText(R.id.tv_title, "总层数：" + item.getTotal_floor());
    }
}
