/*
 * Shows the buildings of one community and lets the user pick one. initExtra reads the community
 * code, and initView sets up the list and then requests the buildings, whose answer fills the
 * adapter. A tap returns the tapped Buildings2 through setResult and closes the screen.
 */
package com.qualalix.huigujia2.ui.choose_house;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.adapter2.BuildingsAdapter2;
import com.qualalix.huigujia2.api2.ApiService2;
import com.qualalix.huigujia2.api2.observer.ApiItemsObserver;
import com.qualalix.huigujia2.api2.result.ApiItemsResult;
import com.qualalix.huigujia2.base.BaseActivity;
import com.qualalix.huigujia2.model2.Buildings2;
import com.qualalix.huigujia2.network.RxSchedulers;
import com.qualalix.huigujia2.util.ListUtils;

import io.reactivex.disposables.Disposable;

/**
 * Lists the buildings of the community whose code is passed in and returns the picked Buildings2
 * to the caller under "serializable".
 */
public class HouseItemsActivity extends BaseActivity {

    @BindView(R.id.rv_items)
    RecyclerView rv_items;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    private BuildingsAdapter2 mAdapter;
    /**
     * Stays null if the caller passed no "string" extra, and is then sent to the request as null.
     */
    private String code = null;

    @Override
    protected void initExtra(Intent intent) {
        super.initExtra(intent);
        // The "string" extra is the community code sent to getBuildings.
        code = intent.getStringExtra("string");
    }

    @Override
    public void initView() {
        // The adapter must exist before getBuildings runs, because its answer calls
        // mAdapter.setNewData.
        initRecyclerView(mActivity);
        getBuildings(code);
    }

    private void initRecyclerView(Context context) {
        rv_items.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new BuildingsAdapter2();
        rv_items.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The tapped item goes out under the "serializable" key, which is the key the
                // caller must read.
                intent.putExtra("serializable", mAdapter.getItem(position));
                // Set before onBackPressed so the result is in place when the activity finishes.
                setResult(Activity.RESULT_OK, intent);
                onBackPressed();
            }
        });
    }

    /**
     * A loading indicator is shown from subscription until onComplete, and the items arrive
     * through ApiItemsObserver's onApiSuccess.
     */
    private void getBuildings(String code) {
        ApiService2.getCommunityApi()
                .getBuildings(code)
                .compose(RxSchedulers.ioMain())
                .compose(bindUntilDestroy())
                .subscribe(new ApiItemsObserver<Buildings2>() {
                    @Override
                    public void onStart(Disposable d) {
                        showLoadingProgress();
                    }

                    @Override
                    public void onApiSuccess(ApiItemsResult<Buildings2> result) {
                        // An empty answer keeps the tip "暂无楼栋" in place of the list.
                        if (ListUtils.notEmpty(result.getItems())) {
                            rv_items.setVisibility(View.VISIBLE);
                            tv_tips.setVisibility(View.GONE);
                            // setNewData replaces any items the adapter held before.
                            mAdapter.setNewData(result.getItems());
                        }
                    }

                    @Override
                    public void onComplete() {
                        hideLoadingProgress();
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.house_items_activity;
    }

    @Override
    public String getToolBarTitle() {
        return "楼栋";
    }
}
