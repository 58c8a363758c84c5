/*
 * Lists communities near a map point and opens a community's page when one is tapped. The point
 * arrives as a LatLng parcelable extra, and each load sends its latitude and longitude to the map
 * API. Results pass through CommunityUtils.initComms before setupData fills the list, and an error
 * fills the list with null. The city code extra is only logged.
 */
package com.qualalix.huigujia2.ui.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.qualalix.huigujia2.adapter.MyViewHolder;
import com.qualalix.huigujia2.adapter2.NearbyCommAdapter;
import com.qualalix.huigujia2.api2.ApiService2;
import com.qualalix.huigujia2.api2.exception.ApiException;
import com.qualalix.huigujia2.api2.observer.ApiItemsObserver;
import com.qualalix.huigujia2.api2.result.ApiItemsResult;
import com.qualalix.huigujia2.base.BaseRecyclerViewActivity;
import com.qualalix.huigujia2.model2.CommunityItem2;
import com.qualalix.huigujia2.network.RxSchedulers;
import com.qualalix.huigujia2.util.CommunityUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class NearbyCommunityListActivity extends BaseRecyclerViewActivity<CommunityItem2> {
    /**
     * Read from the "parcelable" extra in initExtra. getNearby500MeterCommunity reads its latitude
     * and longitude directly.
     */
    private LatLng mCenterLatLng; // 中心点坐标

    @Override
    public String getToolBarTitle() {
        return "楼盘小区";
    }

    @Override
    protected void initExtra(Intent intent) {
        super.initExtra(intent);
        // The "string" extra is logged and not stored.
        String cityCode = intent.getStringExtra("string");
        mCenterLatLng = intent.getParcelableExtra("parcelable");
        Logger.d("mCityCode:" + cityCode + "mCenterLatLng:" + mCenterLatLng);
    }

    @Override
    public BaseQuickAdapter<CommunityItem2, MyViewHolder> newAdapter() {
        NearbyCommAdapter nearbyAdapter = new NearbyCommAdapter();
        nearbyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A null item opens nothing. Otherwise the item is passed to CommunityActivity
                // under the "serializable" key.
                CommunityItem2 data = nearbyAdapter.getItem(position);
                if (data == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("serializable", data);
                ActivityUtils.startActivity(bundle, CommunityActivity.class);
            }
        });
        return nearbyAdapter;
    }

    @Override
    protected void loadData(int page) {
        // The page number is ignored, so every load, first or later, requests the same nearby
        // list.
        getNearby500MeterCommunity(mCenterLatLng);
    }

    /**
     * 附近楼盘小区
     */
    private void getNearby500MeterCommunity(LatLng centerLatLng) {
        ApiService2.getMapApi2().getNearbyComms(
                centerLatLng.latitude,
                centerLatLng.longitude
        ).compose(
                RxSchedulers.ioMain()
        ).compose(bindUntilDestroy()).subscribe(new ApiItemsObserver<CommunityItem2>() {
            @Override
            public void onApiSuccess(ApiItemsResult<CommunityItem2> response) {
                List<CommunityItem2> datas = response.getItems();
                // initComms runs on the returned list before setupData hands it to the adapter.
                CommunityUtils.initComms(datas);
                setupData(datas);
            }

            @Override
            public void onApiError(ApiException e) {
                super.onApiError(e);
                // After the base error handling, setupData(null) resets the list.
                setupData(null);
            }

            // onComplete and onStart are overridden with empty bodies.
            @Override
            public void onComplete() {
            }

            @Override
            public void onStart(Disposable d) {
            }
        });
    }
}
