/*
 * A bottom-anchored dialog that walks the user from province to city to district through one
 * shared list. mSelectedRegionIndex (0, 1 or 2) says which level a row tap fills. A tap stores the
 * item, writes its name into the matching header and loads the next level. That level comes from
 * the RegionUtils cache when present, otherwise from getCities or getDistricts, whose success
 * callbacks cache the result, swap the adapter data and advance the index. A district tap reports
 * all three picks to the listener and dismisses. Tapping the province or city header steps back a
 * level, and requests are tracked in mDisposables so the view's destruction cancels them.
 */
package com.qualalix.huigujia2.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.adapter.MyViewHolder;
import com.qualalix.huigujia2.api2.ApiService2;
import com.qualalix.huigujia2.api2.observer.ApiItemsObserver;
import com.qualalix.huigujia2.api2.result.ApiItemsResult;
import com.qualalix.huigujia2.model2.RegionItem2;
import com.qualalix.huigujia2.network.RxSchedulers;
import com.qualalix.huigujia2.util.ListUtils;
import com.qualalix.huigujia2.util.RegionUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class MyRegionPickerDialog extends DialogFragment {

    /**
     * Bound by ButterKnife in onCreateView, so these view fields are null before then and again
     * after onDestroyView unbinds.
     */
    @BindView(R.id.rv_prov)
    RecyclerView rv;

    @BindView(R.id.tv_prov)
    TextView tv_prov;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.tv_district)
    TextView tv_district;

    /**
     * Invoked without a null check when a district is picked, so the constructor must be given a
     * listener.
     */
    private OnSelectListener mOnSelectListener;
    private RegionAdapter mAdapter;
    private Unbinder unbinder;
    private KProgressHUD mLoadingProgress;
    /**
     * Full province list, shown first and restored whenever the province header is tapped.
     */
    private List<RegionItem2> mProvinces;
    /**
     * Level that the next row tap fills: 0 province, 1 city, 2 district; it only advances once
     * that level's list is on screen.
     */
    private int mSelectedRegionIndex;
    /**
     * Current picks, possibly preset through the constructor; stepping back to a higher level does
     * not clear the lower ones until they are picked again.
     */
    private RegionItem2 mProvince;
    private RegionItem2 mCity;
    private RegionItem2 mDistrict;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * All inputs are kept in fields rather than in an arguments Bundle.
     */
    public MyRegionPickerDialog(List<RegionItem2> provinces, OnSelectListener onSelectListener, RegionItem2 province, RegionItem2 city, RegionItem2 district) {
        mProvinces = provinces;
        mOnSelectListener = onSelectListener;
        mProvince = province;
        mCity = city;
        mDistrict = district;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_district_picker, container, false);
        // Binding must happen before onViewCreated, which uses rv and the header views straight
        // away.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // A city or district request still running ends with the dialog's view.
        mDisposables.clear();
        // Unbinding nulls the bound views and detaches their click listeners.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog's window exists by onStart, so it is restyled here: no default background,
        // pinned to the bottom, full width, height fitted to the content.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
        // A preset province and city open the dialog at the district level. If the district list
        // is cached the index goes straight to 2; if not, the index stays at 1 and getDistricts'
        // success advances it to 2.
        if (mProvince != null && mCity != null) {
            setRegion(tv_prov, mProvince);
            setRegion(tv_city, mCity);
            highLightTextView(tv_district);
            List<RegionItem2> districtList = RegionUtils.getDistrictList(mCity);
            mAdapter.setNewData(districtList);
            if (ListUtils.isEmpty(districtList)) {
                mSelectedRegionIndex = 1;
                getDistricts(mCity);
            } else {
                mSelectedRegionIndex = 2;
            }
        }
        // With a preset district too, the headers are rewritten after highLightTextView so the
        // district name replaces the placeholder, and the matching row is highlighted.
        if (mProvince != null && mCity != null && mDistrict != null) {
            highLightTextView(tv_district);
            setRegion(tv_prov, mProvince);
            setRegion(tv_city, mCity);
            setRegion(tv_district, mDistrict);
            mAdapter.setSelectedItem(mDistrict);
            final List<RegionItem2> districtList = RegionUtils.getDistrictList(mCity);
            mAdapter.setNewData(districtList);
            if (districtList != null) {
                // Posting defers the scroll until after the new adapter data has been laid out;
                // indexOf relies on RegionItem2 equality to find the preset district.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        rv.scrollToPosition(districtList.indexOf(mDistrict));
                    }
                });
            }
        }
    }

    private void initRecyclerView() {
        mAdapter = new RegionAdapter(mProvinces);
        mAdapter.bindToRecyclerView(rv);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RegionItem2 item = mAdapter.getItem(position);
                if (item == null) return;
                // Each case fills one level, then moves on to the next level's list.
                switch (mSelectedRegionIndex) {
                    case 0: {
                        mProvince = item;
                        setRegion(tv_prov, item);
                        highLightTextView(tv_city);
                        List<RegionItem2> cityList = RegionUtils.getCityList(item);
                        // Only a null list means not yet cached and triggers a request; a cached
                        // list, even an empty one, is shown at once and the index advances.
                        if (cityList == null) {
                            // The index stays at 0 until the request succeeds, so taps during
                            // loading still pick a province.
                            getCities(item);
                        } else {
                            mAdapter.setNewData(cityList);
                            changeRegionIndex();
                        }
                        break;
                    }
                    case 1: {
                        mCity = item;
                        setRegion(tv_city, item);
                        highLightTextView(tv_district);
                        List<RegionItem2> districtList = RegionUtils.getDistrictList(item);
                        if (districtList == null) {
                            getDistricts(item);
                        } else {
                            mAdapter.setNewData(districtList);
                            changeRegionIndex();
                        }
                        break;
                    }
                    // The last level does not advance the index; it hands the picks to the
                    // listener and closes the dialog.
                    case 2: {
                        mDistrict = item;
                        setRegion(tv_district, item);
                        mOnSelectListener.onSelect(mProvince, mCity, mDistrict);
                        dismiss();
                    }
                }
            }
        });
    }

    @OnClick(R.id.iv_close_dialog)
    void onClickClose() {
        dismiss();
    }

    @OnClick(R.id.tv_prov)
    void onClickProvince() {
        // Going back resets the list to provinces and blanks the lower headers, but mCity and
        // mDistrict keep their old values.
        mSelectedRegionIndex = 0;
        mAdapter.setNewData(mProvinces);
        highLightTextView(tv_prov);
        clearTextView(tv_city);
        clearTextView(tv_district);
    }

    @OnClick(R.id.tv_city)
    void onClickCity() {
        mSelectedRegionIndex = 1;
        // With no province chosen, only the index and headers change and the list keeps what it
        // showed.
        if (mProvince != null) {
            List<RegionItem2> list = RegionUtils.getCityList(mProvince);
            mAdapter.setNewData(list);
            // No cached cities drops the index back to 0; getCities' success then advances it to
            // 1, so the next tap is treated as a city.
            if (ListUtils.isEmpty(list)) {
                mSelectedRegionIndex = 0;
                getCities(mProvince);
            }
        }
        highLightTextView(tv_city);
        clearTextView(tv_district);
    }

    private void setRegion(TextView tv, RegionItem2 region) {
        // A null name is shown as an empty string.
        tv.setText(StringUtils.null2Length0(region.getName()));
    }

    private void clearTextView(TextView tv) {
        tv.setText("");
    }

    /**
     * Resets all three headers to the normal colour, then marks the given header as the level
     * being chosen by replacing its text with the placeholder. Callers that want a name shown
     * there must set it afterwards.
     */
    private void highLightTextView(TextView textView) {
        int colorNormal = ColorUtils.getColor(R.color.textColorPrimaryDark);
        int colorHighLight = ColorUtils.getColor(R.color.colorPrimary);
        tv_prov.setTextColor(colorNormal);
        tv_city.setTextColor(colorNormal);
        tv_district.setTextColor(colorNormal);
        textView.setText("请选择");
        textView.setTextColor(colorHighLight);
    }

    public void showLoadingProgress() {
        // The HUD is built once, on first use, and reused for every later request.
        if (mLoadingProgress == null) {
            mLoadingProgress = KProgressHUD
                    .create(getActivity())
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setCancellable(true)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);
        }
        if (!mLoadingProgress.isShowing()) {
            mLoadingProgress.setLabel(null);
            mLoadingProgress.show();
        }
    }

    public void hideLoadingProgress() {
        if (mLoadingProgress != null && mLoadingProgress.isShowing()) {
            mLoadingProgress.dismiss();
        }
    }

    public interface OnSelectListener {

        void onSelect(RegionItem2 province, RegionItem2 city, RegionItem2 district);
    }

    /**
     * Highlights the row whose code matches selectedItem's code, so a different object with the
     * same code still counts as selected.
     */
    @SuppressWarnings("ConstantConditions")
    private static class RegionAdapter extends BaseQuickAdapter<RegionItem2, MyViewHolder> {

        /**
         * Static, so both colours are read once when the class is first used.
         */
        private static final int colorNormal = ColorUtils.getColor(R.color.textColorPrimaryDark);
        private static final int colorSelected = ColorUtils.getColor(R.color.colorPrimary);
        private RegionItem2 selectedItem;

        public RegionAdapter(@Nullable List<RegionItem2> data) {
            super(R.layout.region_recycle_item, data);
        }

        public void setSelectedItem(RegionItem2 selectedItem) {
            this.selectedItem = selectedItem;
        }

        @Override
        protected void convert(MyViewHolder helper, RegionItem2 item) {
            if (item == null) return;
            boolean isSelected = selectedItem != null && TextUtils.equals(item.getCode(), selectedItem.getCode());
            helper.setText(R.id.tv_name, item.getName())
                    .setTextColor(R.id.tv_name, isSelected ? colorSelected : colorNormal);
        }
    }

    // Steps province -> city -> district, wrapping back to province.
    private void changeRegionIndex() {
        mSelectedRegionIndex = ++mSelectedRegionIndex % 3;
    }

    private void getCities(final RegionItem2 prov) {
        // The subscription is added to mDisposables in onStart so onDestroyView can cancel it. The
        // loading HUD shows while the request runs and is hidden in onComplete.
        ApiService2.getDictApi2().getCities(prov.getCode())
                .compose(RxSchedulers.<ApiItemsResult<RegionItem2>>ioMain())
                .subscribe(new ApiItemsObserver<RegionItem2>() {
                    @Override
                    public void onComplete() {
                        hideLoadingProgress();
                    }

                    @Override
                    public void onStart(Disposable d) {
                        mDisposables.add(d);
                        showLoadingProgress();
                    }

                    @Override
                    public void onApiSuccess(ApiItemsResult<RegionItem2> result) {
                        // Caching under the province lets a later tap on the same province, or on
                        // the city header, skip the request. changeRegionIndex then moves the
                        // index from 0 to 1.
                        RegionUtils.putCityList(prov, result.getItems());
                        mAdapter.setNewData(result.getItems());
                        changeRegionIndex();
                    }
                });
    }

    /**
     * Same as getCities but for a city's districts.
     */
    private void getDistricts(final RegionItem2 city) {
        ApiService2.getDictApi2().getDistricts(city.getCode())
                .compose(RxSchedulers.<ApiItemsResult<RegionItem2>>ioMain())
                .subscribe(new ApiItemsObserver<RegionItem2>() {
                    @Override
                    public void onComplete() {
                        hideLoadingProgress();
                    }

                    @Override
                    public void onStart(Disposable d) {
                        mDisposables.add(d);
                        showLoadingProgress();
                    }

                    @Override
                    public void onApiSuccess(ApiItemsResult<RegionItem2> result) {
                        // Caches under the city and moves the index from 1 to 2, so the next tap
                        // picks a district.
                        RegionUtils.putDistrictList(city, result.getItems());
                        mAdapter.setNewData(result.getItems());
                        changeRegionIndex();
                    }
                });
    }
}
