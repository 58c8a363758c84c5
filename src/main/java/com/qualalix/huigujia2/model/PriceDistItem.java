/*
 * One point of a price distribution: a price and its share, both stored as floats.
 */
package com.qualalix.huigujia2.model;

public class PriceDistItem {
    private float price; //价格
    private float percent; //占比

    public float getPrice() {
        return price;
    }

    public float getPercent() {
        return percent;
    }
}
