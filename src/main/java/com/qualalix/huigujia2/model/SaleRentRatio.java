/*
 * Collects trend series for a region from a list of typed items: setData sorts each item's data
 * into fj or szb by type code and records the item's region.
 */
package com.qualalix.huigujia2.model;

import android.text.TextUtils;

import com.qualalix.huigujia2.model2.BaseItemData;
import com.qualalix.huigujia2.model2.ListItemData;
import com.qualalix.huigujia2.util.ListUtils;

import java.util.List;

public class SaleRentRatio extends BaseItemData {
    /**
     * 价格趋势 (售价趋势)
     */
    public static final String CODE_PRICE_TREND = "10";

    /**
     * 售租比趋势
     */
    public static final String CODE_SALE_RENT_RATIO_TREND = "14";

    private List<KeyValuePair> fj;
    private List<KeyValuePair> szb;

    public List<KeyValuePair> getFj() {
        return fj;
    }

    public List<KeyValuePair> getSzb() {
        return szb;
    }

    public void setFj(List<KeyValuePair> fj) {
        this.fj = fj;
    }

    public void setSzb(List<KeyValuePair> szb) {
        this.szb = szb;
    }

    /**
     * Items that are null or have an empty type code are skipped. Example: items with codes 10, 14
     * and 12 set fj and szb and ignore 12, and a repeated code overwrites the earlier list.
     */
    public void setData(List<ListItemData<KeyValuePair>> data) {
        if (ListUtils.notEmpty(data)) {
            for (ListItemData<KeyValuePair> item : data) {
                if (item == null || TextUtils.isEmpty(item.getTypeCode())) {
                    continue;
                }

                // Each item with a region overwrites the previous one, so the last such item in
                // the list decides the region.
                if (item.getRegion() != null) {
                    setRegion(item.getRegion());
                }

                switch (item.getTypeCode()) {
                    case CODE_PRICE_TREND:
                        fj = item.getDatas();
                        break;
                    case CODE_SALE_RENT_RATIO_TREND:
                        szb = item.getDatas();
                        break;
                }
            }
        }
    }
}
