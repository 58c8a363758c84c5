/*
 * Fills a recycler screen with the facility list passed in by the caller, titled with the
 * community name. There is no paging: each loadData call pushes the whole list and then marks
 * loading as finished.
 */
package com.qualalix.huigujia2.ui.community;

import android.content.Intent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualalix.huigujia2.adapter2.SchoolAdapter2;
import com.qualalix.huigujia2.base.BaseRecyclerViewActivity;
import com.qualalix.huigujia2.model2.Facility;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

/*
 * 附近学校
 */
public class SchoolActivity2 extends BaseRecyclerViewActivity<Facility> {

    private String mCommunityName;
    private List<Facility> mSchoolList;

    @Override
    public BaseQuickAdapter<Facility, ? extends BaseViewHolder> newAdapter() {
        SchoolAdapter2 adapter = new SchoolAdapter2();
        // Load-more is enabled so that loadData can close it with loadMoreEnd after the single
        // batch.
        adapter.setEnableLoadMore(true);
        return adapter;
    }

    @Override
    public String getToolBarTitle() {
        return String.format(Locale.getDefault(), "%s附近学校", null2Length0(mCommunityName));
    }

    @Override
    protected void initExtra(Intent intent) {
        super.initExtra(intent);
        mCommunityName = intent.getStringExtra("community");

        Serializable serializable = intent.getSerializableExtra("serializable");
        // If the extra is missing or is not a List, mSchoolList stays null. The element type is
        // not checked by the cast.
        if (serializable instanceof List) {
            mSchoolList = (List<Facility>) serializable;
        }
    }

    @Override
    protected void loadData(int page) {
        // The page number is ignored, so every call sets the same full list.
        setupData(mSchoolList);
        getAdapter().loadMoreEnd();
    }
}
