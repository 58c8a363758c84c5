/*
 * Adds a generic datas list to the type and region inherited from BaseItemData.
 */
package com.qualalix.huigujia2.model2;

import java.util.List;

public class ListItemData<T> extends BaseItemData {

    List<T> datas;

    public List<T> getDatas() {
        return datas;
    }
}
