/*
 * Wraps one SaleRentRatio as an event payload, set at construction and read through getData.
 */
package com.qualalix.huigujia2.event;

import com.qualalix.huigujia2.model.SaleRentRatio;

public class SaleRentRatioEvent {

    private SaleRentRatio data;

    public SaleRentRatioEvent(SaleRentRatio data) {
        this.data = data;
    }

    public SaleRentRatio getData() {
        return data;
    }
}
