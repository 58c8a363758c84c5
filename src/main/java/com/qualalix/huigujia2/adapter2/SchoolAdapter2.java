/*
 * Fills school rows from Facility entries. Each row gets the name, a location line joining an
 * optional description with the walking distance, and an icon chosen from the item's subcategory
 * code.
 */
package com.qualalix.huigujia2.adapter2;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.adapter.MyViewHolder;
import com.qualalix.huigujia2.model2.Facility;

import java.util.Locale;

public class SchoolAdapter2 extends BaseQuickAdapter<Facility, MyViewHolder> {

    public SchoolAdapter2() {
        super(R.layout.school_recycle_item);
    }

    @Override
    protected void convert(MyViewHolder helper, Facility item) {
        if (item == null) return;

        helper.setText(R.id.tv_school_name, item.getName());

        // The description and a " | " separator are added only when the description is non-empty.
        // Otherwise the line holds just the distance text.
        StringBuilder builder = new StringBuilder();
        String description = item.getDescription();
        if (!TextUtils.isEmpty(description)) {
            builder.append(description).append(" ").append("|").append(" ");
        }
        // The distance goes in through %s, so it is shown exactly as getDistance returns it, with
        // no numeric formatting.
        builder.append(String.format(Locale.getDefault(),"距离小区步行%sm",item.getDistance()));
        helper.setText(R.id.tv_school_location,builder);

       int resId = R.drawable.ic_middle_school;
        //幼儿园
        if("101".equals(item.getSubCategoryCode())){
            resId = R.drawable.ic_kindergarten;
            //小学
        }else if("102".equals(item.getSubCategoryCode())){
            resId = R.drawable.ic_primary_school;
            //中学
        }else if("103".equals(item.getSubCategoryCode())||"104".equals(item.getSubCategoryCode())){
            resId = R.drawable.ic_middle_school;
            //大学
        }else if("105".equals(item.getSubCategoryCode())){
            resId = R.drawable.ic_university;
        }else {
            resId = R.drawable.ic_other_school;
        }

        helper.setImageResource(R.id.iv_school_type,resId);
    }
}
