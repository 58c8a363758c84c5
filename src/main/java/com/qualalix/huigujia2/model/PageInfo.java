/*
 * Holds one page of results with its index, size and totals; only the item list has a getter.
 */
package com.qualalix.huigujia2.model;

import java.util.List;

public class PageInfo<T> {
    private List<T> items; //具体项
    private int index; //请求的索引页
    private int size; //请求的每页项目数
    private int total_items; //总项目
    private int total_pages; //总页数

    public List<T> getItems() {
        return items;
    }
}
