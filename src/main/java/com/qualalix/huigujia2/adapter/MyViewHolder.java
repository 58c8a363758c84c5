package com.qualalix.huigujia2.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The app's row holder for its BaseQuickAdapter lists.
 */
public class MyViewHolder extends BaseViewHolder {

    /**
     * BaseQuickAdapter builds its holders through a public constructor that takes the row View.
     */
    public MyViewHolder(View view) {
        super(view);
    }
}
