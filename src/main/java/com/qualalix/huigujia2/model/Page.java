/*
 * Wraps a PageInfo under the page key; getItems returns null when page is absent.
 */
package com.qualalix.huigujia2.model;

import java.util.List;

public class Page<T> {

    private PageInfo<T> page;

    public PageInfo<T> getPage() {
        return page;
    }

    public List<T> getItems() {
        return page == null ? null : page.getItems();
    }
}
