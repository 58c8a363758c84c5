/*
 * Collects the inputs for a house price enquiry within one community and submits them as JSON.
 * Every picker, activity result, text handler and event handler writes into the single
 * EnquiryInputEntity2 in mData2, and most of them repost it through mInputLiveData. That
 * LiveData's observer enables tv_next when the entity reports its parameters complete. Choices
 * build on each other: region, then community (request 3), then building (request 4, keyed by
 * code), then room (request 5, keyed by building_id), and a new community wipes everything after
 * it. A successful submission opens one of two result screens, depending on whether an area was
 * entered, and then resets the form.
 */
package com.qualalix.huigujia2.ui.eval;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ActivityUtils;
import com.contrarywind.interfaces.IPickerViewData;
import com.google.gson.Gson;
import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.api2.ApiService2;
import com.qualalix.huigujia2.api2.observer.ApiItemsObserver;
import com.qualalix.huigujia2.api2.result.ApiItemsResult;
import com.qualalix.huigujia2.base.BaseFragment;
import com.qualalix.huigujia2.event.OnGotoEnquiryEvent;
import com.qualalix.huigujia2.model.HouseDict;
import com.qualalix.huigujia2.model.NameCodePair;
import com.qualalix.huigujia2.model2.Buildings2;
import com.qualalix.huigujia2.model2.CommunityItem2;
import com.qualalix.huigujia2.model2.EnquiryInputEntity2;
import com.qualalix.huigujia2.model2.EnquiryResult2;
import com.qualalix.huigujia2.model2.LocatingInfo;
import com.qualalix.huigujia2.model2.RegionItem2;
import com.qualalix.huigujia2.model2.Room2;
import com.qualalix.huigujia2.model2.SearchItem2;
import com.qualalix.huigujia2.network.RetrofitUtils;
import com.qualalix.huigujia2.network.RxSchedulers;
import com.qualalix.huigujia2.ui.choose_house.HouseItemsActivity;
import com.qualalix.huigujia2.ui.choose_house.RoomItemsActivity;
import com.qualalix.huigujia2.ui.common.SearchActivity;
import com.qualalix.huigujia2.ui.community.CommunityActivity;
import com.qualalix.huigujia2.ui.eval.enquiry.EnquiryResultActivity;
import com.qualalix.huigujia2.util.DictUtils;
import com.qualalix.huigujia2.util.HouseTypeUtils;
import com.qualalix.huigujia2.util.ListUtils;
import com.qualalix.huigujia2.util.LocationUtils;
import com.qualalix.huigujia2.util.MyTextUtils;
import com.qualalix.huigujia2.util.RegionUtils;
import com.qualalix.huigujia2.util.toast.ToastUtils;
import com.qualalix.huigujia2.widget.MyOptionsPickerBuilder;
import com.qualalix.huigujia2.widget.MyRegionPickerDialog;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//小区内询价页面
public class EnquiryFragment extends BaseFragment {

    @BindView(R.id.tv_choose_region)
    TextView tv_choose_region;

    @BindView(R.id.tv_community)
    TextView tv_community;

    @BindView(R.id.et_floor_num)
    EditText et_floor_num;
    @BindView(R.id.et_total_floor_num)
    EditText et_total_floor_num;
    @BindView(R.id.et_area)
    EditText et_area;

    @BindView(R.id.tv_building_num)
    TextView tv_building_num;
    @BindView(R.id.tv_room_num)
    TextView tv_room_num;
    @BindView(R.id.tv_house_towards)
    TextView tv_house_towards;

    @BindView(R.id.btn_toggle)
    ToggleButton btn_toggle;
    @BindView(R.id.layout_more_info)
    View layout_more_info;

    @BindView(R.id.tv_house_type)
    TextView tv_house_type;
    @BindView(R.id.tv_house_structure)
    TextView tv_house_structure;

    @BindView(R.id.tv_year_count)
    TextView tv_year_count;
    @BindView(R.id.tv_building_year)
    TextView tv_building_year;

    @BindView(R.id.tv_next)
    TextView tv_next;

    /**
     * The single request entity shared by all handlers. It is changed in place, so after each
     * change the same reference must be set on mInputLiveData again before the button state is
     * re-evaluated.
     */
    private EnquiryInputEntity2 mData2;

    //数据字典
    private List<NameCodePair> mHouseTowardsList, mHouseStructureList;
    /**
     * These lists and the two NameCodePair lists above are filled from the house dictionary in
     * initExtra. Until the dictionary arrives they stay null, and the towards, year and structure
     * pickers do not open.
     */
    private List<String> mHouseYearCountList;

    /**
     * Created in onViewCreated rather than initExtra because its observer writes to tv_next, which
     * exists only once the view is bound.
     */
    private MutableLiveData<EnquiryInputEntity2> mInputLiveData;

    /**
     * The current region choice, used to preselect the region dialog and to gate the community
     * search. Location updates may set the first two; the dialog and OnGotoEnquiryEvent set all
     * three.
     */
    private RegionItem2 mProvince, mCity, mDistrict;

    /**
     * Number of the chosen community, sent to the building list as its "string" extra.
     */
    private String code = null;
    /**
     * Id of the chosen building, sent to the room list. It is reset to null whenever the community
     * changes.
     */
    private String building_id = null;

    /**
     * Returns a fragment with an empty argument bundle; all working state is built in initExtra.
     */
    public static EnquiryFragment newInstance() {

        Bundle args = new Bundle();

        EnquiryFragment fragment = new EnquiryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initExtra(Bundle extras) {
        super.initExtra(extras);

        // The entity is created here so that it exists before onViewCreated hands it to
        // initDataObserver as the first value.
        mData2 = new EnquiryInputEntity2();
        //获取数据字典
        MutableLiveData<HouseDict> dictLiveData = new MutableLiveData<>();
        // This observer is scoped to the fragment's lifecycle. It copies the three dictionary
        // lists and ignores a null dictionary, which leaves the pickers inactive.
        dictLiveData.observe(this, new Observer<HouseDict>() {
            @Override
            public void onChanged(HouseDict houseDict) {
                if (houseDict == null) return;

                mHouseTowardsList = houseDict.getTowards();
                mHouseYearCountList = houseDict.getPeriods();
                mHouseStructureList = houseDict.getStructure();
            }
        });
        //查看缓存
        HouseDict localHouseDict = DictUtils.getHouseDict();
        // A cached dictionary is delivered at once with setValue; otherwise the request fills the
        // same LiveData later, so the lists arrive through one path either way.
        if (null == localHouseDict) {
            //没有缓存，请求接口
            DictUtils.requestHouseDict(dictLiveData, getBaseActivity());
        } else {
            dictLiveData.setValue(localHouseDict);
        }

        // Shared location LiveData; only a fix with a non-empty city code is used.
        MutableLiveData<LocatingInfo> locationLiveData = LocationUtils.getLocatingLiveData();
        locationLiveData.observe(this, new Observer<LocatingInfo>() {
            @Override
            public void onChanged(LocatingInfo locatingInfo) {
                // Only mProvince and mCity are preset: mData2 is not touched and mDistrict keeps
                // its value. The location therefore preselects the region dialog without counting
                // as a chosen region.
                if (locatingInfo != null && !TextUtils.isEmpty(locatingInfo.getCityCode())) {
                    //没有定位数据就不要赋值地区
                    mProvince = new RegionItem2();
                    mProvince.setCode(locatingInfo.getProvinceCode());
                    mProvince.setName(locatingInfo.getProvinceName());

                    mCity = new RegionItem2();
                    mCity.setCode(locatingInfo.getCityCode());
                    mCity.setName(locatingInfo.getCityName());
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.enquiry_input_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after the view is bound so that the observer can reach tv_next.
        initDataObserver(mData2);
    }

    private void initDataObserver(EnquiryInputEntity2 defData) {
        mInputLiveData = new MutableLiveData<>();
        // Recomputes the next button from paramsIsOk on every post. Because the same object is
        // posted each time, the observer sees every in-place change made before that post.
        mInputLiveData.observe(this, new Observer<EnquiryInputEntity2>() {
            @Override
            public void onChanged(EnquiryInputEntity2 entity) {
                tv_next.setEnabled(entity.paramsIsOk());
            }
        });

        // The initial setValue gives tv_next a correct enabled state before any input.
        mInputLiveData.setValue(defData);
    }

    @OnCheckedChanged(R.id.btn_toggle)
    void onToggleButton(CompoundButton buttonView, boolean isChecked) {
        // Expands or collapses the optional fields and swaps the arrow drawable on the right of
        // the toggle to match. clearInput unchecks the toggle, which collapses the section through
        // this handler.
        layout_more_info.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        buttonView.setCompoundDrawablesWithIntrinsicBounds(0, 0, isChecked ? R.drawable.ic_blue_up : R.drawable.ic_blue_down, 0);
    }

    @OnClick(R.id.tv_choose_region)
    void onChooseRegionClick() {
        // The dialog needs the province tree; if it has not been loaded, the user only gets the
        // region error toast.
        if (ListUtils.notEmpty(RegionUtils.getProvinces())) {
            // Opens with the current province, city and district preselected. On selection all
            // three are stored as objects for the next opening and as id and name pairs in mData2,
            // which is then reposted.
            MyRegionPickerDialog myRegionPickerDialog = new MyRegionPickerDialog(RegionUtils.getProvinces(), new MyRegionPickerDialog.OnSelectListener() {
                @Override
                public void onSelect(RegionItem2 province, RegionItem2 city, RegionItem2 district) {
                    mProvince = province;
                    mCity = city;
                    mDistrict = district;

                    mData2.setProvince_id(province.getCode());
                    mData2.setProvince_name(province.getName());
                    mData2.setCity_id(city.getCode());
                    mData2.setCity_name(city.getName());
                    mData2.setDistrict_id(district.getCode());
                    mData2.setDistrict_name(district.getName());
                    mInputLiveData.setValue(mData2);

                    // The label joins the three picker texts with " / ", so names A, B and C give
                    // "A / B / C".
                    String text = MyTextUtils.join(" / ", Arrays.asList(province.getPickerViewText(), city.getPickerViewText(), district.getPickerViewText()));
                    tv_choose_region.setText(text);
                }
            }, mProvince, mCity, mDistrict);
            myRegionPickerDialog.show(getChildFragmentManager(), "");
        } else {
            RegionUtils.toastProvinceDataErr();
        }
    }

    @OnClick(R.id.tv_community)
    void onChooseCommunityClick() {
        // The search is scoped by city and district codes, so both must be present; the province
        // is not checked here.
        if (mCity == null || TextUtils.isEmpty(mCity.getCode())
                || mDistrict == null || TextUtils.isEmpty(mDistrict.getCode())) {
            ToastUtils.showShort("请选择地区");
            return;
        }

        // Request 3 asks SearchActivity to pick a community within that city and district.
        Intent intent = new Intent(getBaseActivity(), SearchActivity.class);
        intent.putExtra("city_code", mCity.getCode());
        intent.putExtra("district_code", mDistrict.getCode());
        intent.putExtra("choose_community", true);
        startActivityForResult(intent, 3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 3 returns a SearchItem2 under "serializable"; a missing intent or any other
        // payload is ignored.
        if (3 == requestCode) {
            if (data != null) {
                Serializable serializable = data.getSerializableExtra("serializable");
                if (serializable instanceof SearchItem2) {
                    SearchItem2 item = (SearchItem2) serializable;
                    // code is kept for the building picker, while the community number and name go
                    // into mData2.
                    code = item.getCode();
                    tv_community.setText(null2Length0(item.getName()));
                    //选择小区
                    mData2.setCommunity_number(item.getCode());
                    mData2.setName(item.getName());
                    mInputLiveData.setValue(mData2);

                    //清空后面的选择
                    tv_building_num.setText("");
                    // Everything that depends on the community is wiped: building, room, floors,
                    // area and all optional fields. Emptying the EditTexts runs their bound text
                    // handlers, which copy the empty strings into mData2 and post it again.
                    tv_room_num.setText("");
                    mData2.setBuilding_number(null);
                    mData2.setHouse_number(null);
                    building_id = null;
                    et_floor_num.setText("");
                    et_total_floor_num.setText("");
                    et_area.setText("");
                    tv_house_type.setText("");
                    tv_house_structure.setText("");
                    tv_house_towards.setText("");
                    tv_building_year.setText("");
                    tv_year_count.setText("");
                    mData2.setHouse_type(null);
                    mData2.setStructure(null);
                    mData2.setStructure_name(null);
                    mData2.setToward(null);
                    mData2.setToward_name(null);
                    mData2.setBuilding_year(null);
                    mData2.setProperty_years(null);
                }
            }

        }

        // Request 4 may return a plain building number in "string", a Buildings2 in
        // "serializable", or both. When the object is present it overrides the string and also
        // supplies building_id for the room picker.
        if (requestCode == 4) {
            if (data != null) {
                String buildingNumber = data.getStringExtra("string");
                tv_building_num.setText(null2Length0(buildingNumber));
                mData2.setBuilding_number(buildingNumber);
                Serializable serializable = data.getSerializableExtra("serializable");
                if (serializable instanceof Buildings2) {
                    Buildings2 buildings2 = (Buildings2) serializable;
                    tv_building_num.setText(null2Length0(buildings2.getBuilding_number()));
                    mData2.setBuilding_number(buildings2.getBuilding_number());
                    building_id = buildings2.getBuilding_id();
                }
            }
        }

        // Request 5 follows the same pattern with a room number. A Room2 also fills floor, total
        // floor and area from the room and its building, and those EditText changes repost mData2
        // through their text handlers.
        if (requestCode == 5) {
            if (data != null) {
                String houseNumber = data.getStringExtra("string");
                tv_room_num.setText(null2Length0(houseNumber));
                mData2.setHouse_number(houseNumber);
                Serializable serializable = data.getSerializableExtra("serializable");
                if (serializable instanceof Room2) {
                    Room2 room2 = (Room2) serializable;
                    tv_room_num.setText(null2Length0(room2.getHouse_number()));
                    mData2.setHouse_number(room2.getHouse_number());
                    et_floor_num.setText(null2Length0(room2.getHouse_floor()));
                    et_total_floor_num.setText(null2Length0(room2.getCommunity_building().getTotal_floor()));
                    et_area.setText(null2Length0(room2.getBuilding_area()));
                    // Only the first four characters of the building time are shown, so a value
                    // starting with year Y shows "Y年". This step sets only the label.
                    String building_time = room2.getCommunity_building().getBuilding_time();
                    if (building_time != null) {
                        String substring = building_time.substring(0, 4);
                        tv_building_year.setText(null2Length0(substring + "年"));
                    }
                }
            }
        }
    }

    @OnClick(R.id.tv_house_type)
    void onClickHouseType() {
        showHouseTypePicker2();
    }

    /**
     * Three wheels for rooms, halls and toilets; the selected indices pick one pair from each
     * list.
     */
    private void showHouseTypePicker2() {
        List<NameCodePair> roomList = HouseTypeUtils.getRoomList();
        List<NameCodePair> hallList = HouseTypeUtils.getHallList();
        List<NameCodePair> toiletList = HouseTypeUtils.getToiletList();

        OptionsPickerView views = new MyOptionsPickerBuilder(getBaseActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3, View v) {
                NameCodePair room = roomList.get(option1);
                NameCodePair hall = hallList.get(option2);
                NameCodePair toilet = toiletList.get(option3);

                setTextNull2Length0(tv_house_type, MyTextUtils.join(" / ", Arrays.asList(room.getName(), hall.getName(), toilet.getName())));
                // The label joins the names with " / ", while mData2 stores the codes
                // comma-separated, so codes r, h and t become "r,h,t".
                mData2.setHouse_type(room.getCode() + "," + hall.getCode() + "," + toilet.getCode());
            }
        }).build();
        views.setNPicker(roomList, hallList, toiletList);
        views.show();
    }

    @OnClick(R.id.tv_house_towards)
    void onClickHouseTowards() {
        // Does nothing until the dictionary has loaded.
        if (ListUtils.notEmpty(mHouseTowardsList)) {
            showHouseTowardsPicker(mHouseTowardsList);
        }
    }

    private void showHouseTowardsPicker(List<NameCodePair> list) {
        OptionsPickerView views = new MyOptionsPickerBuilder(getBaseActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The selected index maps back into the same list that was passed to the builder,
                // and a null entry is skipped.
                NameCodePair item = list.get(options1);
                if (item == null) {
                    return;
                }

                setTextNull2Length0(tv_house_towards, item.getName());
                // Stores the code for the request and the name beside it.
                mData2.setToward(item.getCode());
                mData2.setToward_name(item.getName());
            }
        }).build(list);

        views.show();
    }

    @OnClick(R.id.tv_year_count)
    void onClickYearCount() {
        // The same dictionary guard as the other pickers.
        if (ListUtils.notEmpty(mHouseYearCountList)) {
            showYearCountPicker(mHouseYearCountList);
        }
    }

    private void showYearCountPicker(List<String> list) {
        OptionsPickerView views = new MyOptionsPickerBuilder(getBaseActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String year = list.get(options1);
                if (year == null) {
                    return;
                }

                // The label appends 年 to the raw entry, while mData2 keeps the entry itself.
                setTextNull2Length0(tv_year_count, year + "年");
                mData2.setProperty_years(year);
            }
        }).build(list);

        views.show();
    }

    @OnClick(R.id.tv_building_year)
    void onChooseBuildingYear() {
        showBuildingYearPicker(getBaseActivity());
    }

    /**
     * A time picker whose setType flags switch on only the first column, so only a year is chosen.
     */
    private void showBuildingYearPicker(Context context) {
        TimePickerView pw = new TimePickerBuilder(context, new OnTimeSelectListener() {
            // Two formatters are held by the listener, one for the stored value and one for the
            // label. A date in year Y stores "Y" and shows "Y年", both formatted with the default
            // locale.
            private SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy", Locale.getDefault());
            private SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年", Locale.getDefault());

            @Override
            public void onTimeSelect(Date date, View v) {
                mData2.setBuilding_year(sdf1.format(date));
                String text = sdf2.format(date);
                tv_building_year.setText(text);
            }
        })
                .setType(new boolean[]{true, false, false, false, false, false})
                .build();
        pw.show();
    }

    @OnClick(R.id.tv_house_structure)
    void onClickHouseStructure() {
        if (ListUtils.notEmpty(mHouseStructureList)) {
            showHouseStructurePicker(mHouseStructureList);
        }
    }

    private void showHouseStructurePicker(List<NameCodePair> list) {
        // Built through the two-argument build overload, chosen by the IPickerViewData cast on
        // null. Selection is handled like the towards picker.
        OptionsPickerView views = new MyOptionsPickerBuilder(getBaseActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                NameCodePair item = list.get(options1);
                if (item == null) {
                    return;
                }

                setTextNull2Length0(tv_house_structure, item.getName());
                mData2.setStructure(item.getCode());
                mData2.setStructure_name(item.getName());
            }
        }).build(list, (IPickerViewData) null);

        views.show();
    }

    /**
     * code is null until a community has been chosen, and again once the input is cleared, so the
     * building picker receives null in that case.
     */
    @OnClick(R.id.tv_building_num)
    void onChooseBuildingNumClick() {
        // Request 4; the result is handled in onActivityResult.
        Intent intent = new Intent(getBaseActivity(), HouseItemsActivity.class);
        intent.putExtra("string", code);
        startActivityForResult(intent, 4);
    }

    /**
     * building_id is null until a building has been chosen, and again once the community changes
     * or is cleared.
     */
    @OnClick(R.id.tv_room_num)
    void onChooseRoomNumClick() {
        // Request 5; the result is handled in onActivityResult.
        Intent intent = new Intent(getBaseActivity(), RoomItemsActivity.class);
        intent.putExtra("string", building_id);
        startActivityForResult(intent, 5);
    }

    @OnTextChanged(value = {R.id.et_floor_num}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onFloorNumChanged(Editable s) {
        // Copies the raw text, even an empty string, into mData2 and reposts it so the button
        // state follows typing. The two handlers below do the same for total floor and area.
        mData2.setLocated_floor(s.toString());
        mInputLiveData.setValue(mData2);
    }

    @OnTextChanged(value = {R.id.et_total_floor_num}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onTotalFloorNumChanged(Editable s) {
        mData2.setTotal_floor(s.toString());
        mInputLiveData.setValue(mData2);
    }

    @OnTextChanged(value = {R.id.et_area}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onAreaChanged(Editable s) {
        mData2.setFloor_area(s.toString());
        mInputLiveData.setValue(mData2);
    }

    @OnClick(R.id.tv_next)
    void onNextClick() {
        // The floor check runs only when both fields have text. For example, floor 12 with a total
        // of 10 shows a toast and stops, while 10 of 10 passes. Other checks are left to
        // paramsIsOk through the button state.
        if (!TextUtils.isEmpty(et_floor_num.getText().toString()) && !TextUtils.isEmpty(et_total_floor_num.getText().toString())) {
            int floor = Integer.parseInt(et_floor_num.getText().toString());
            int floorTotal = Integer.parseInt(et_total_floor_num.getText().toString());
            if (floor > floorTotal) {
                ToastUtils.showLong("所在层不能大于总楼层");
                return;
            }
        }

        if (mData2 != null) {
            getHouseEnquiry2(mData2);
        }
    }

    private void getHouseEnquiry2(EnquiryInputEntity2 value) {
        // The whole entity is serialized with Gson, so every field, as currently set, goes into
        // the request body.
        String s = new Gson().toJson(value);
        RequestBody requestBody = RetrofitUtils.getRequestBody(s);
        // The loading progress runs from subscription start to completion, and the stream passes
        // through the base fragment's bindUntilDestroy transformer.
        ApiService2.getCommunityApi().getHouseEnquiry(requestBody)
                .compose(RxSchedulers.ioMain())
                .compose(bindUntilDestroy())
                .subscribe(new ApiItemsObserver<EnquiryResult2>() {
                    @Override
                    public void onStart(Disposable d) {
                        showLoadingProgress();
                    }

                    @Override
                    public void onComplete() {
                        hideLoadingProgress();
                    }

                    @Override
                    public void onApiSuccess(ApiItemsResult<EnquiryResult2> result) {
                        // Only the first result item is used; without one, nothing opens and the
                        // input stays as entered.
                        EnquiryResult2 firstItem = result.getFirstItem();
                        if (firstItem != null) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("serializable", firstItem);
                            // An empty area selects the community result screen, otherwise the
                            // house result screen; both receive the item under "serializable".
                            if (TextUtils.isEmpty(value.getFloor_area())) {
                                //社区询价（小区内询价+小区列表询价）
                                ActivityUtils.startActivity(bundle, CommunityActivity.class);
                            } else {
                                //楼盘询价
                                ActivityUtils.startActivity(bundle, EnquiryResultActivity.class);
                            }

                            // The form resets only after a result screen has been started.
                            clearInput();
                        }
                    }
                });
    }

    /**
     * Resets the region, community and optional house fields in mData2 together with their labels,
     * collapses the extra section, and posts once at the end so the button state is recomputed.
     * The floor and area EditTexts are emptied, and their text watchers clear mData2 in turn; the
     * building and room numbers are cleared with their labels.
     */
    private void clearInput() {
        // The region objects are dropped too, so the next region dialog opens with no preselection
        // and the community search is blocked until a region is chosen again.
        mProvince = null;
        mCity = null;
        mDistrict = null;

        mData2.setProvince_id(null);
        mData2.setProvince_name(null);
        mData2.setCity_id(null);
        mData2.setCity_name(null);
        mData2.setDistrict_id(null);
        mData2.setDistrict_name(null);
        setTextEmpty(tv_choose_region);

        code = null;
        mData2.setCommunity_number(null);
        mData2.setName(null);
        setTextEmpty(tv_community);

        setTextEmpty(et_floor_num);
        setTextEmpty(et_total_floor_num);
        setTextEmpty(et_area);
        setTextEmpty(tv_building_num);
        setTextEmpty(tv_room_num);
        mData2.setBuilding_number(null);
        mData2.setHouse_number(null);
        building_id = null;

        mData2.setToward(null);
        mData2.setToward_name(null);
        setTextEmpty(tv_house_towards);

        mData2.setHouse_type(null);
        setTextEmpty(tv_house_type);

        mData2.setStructure(null);
        mData2.setStructure_name(null);
        setTextEmpty(tv_house_structure);

        mData2.setProperty_years(null);
        setTextEmpty(tv_year_count);

        mData2.setBuilding_year(null);
        setTextEmpty(tv_building_year);

        // Unchecking runs onToggleButton, which hides the optional section.
        btn_toggle.setChecked(false);

        mInputLiveData.setValue(mData2);
    }

    private void setTextEmpty(TextView textView) {
        // Every cleared label goes through the same base-class setter, with null as the text.
        setTextNull2Length0(textView, null);
    }

    /**
     * A main-thread event that prefills region and community from a CommunityItem2; a null
     * community is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnGotoEnquiryEvent event) {
        CommunityItem2 community = event.getCommunity();
        if (community != null) {
            // Each missing region part leaves its object and its mData2 fields as they were and
            // adds an empty name to the joined label.
            String provinceName = "";
            RegionItem2 province = community.getProvince();
            if (province != null) {
                mProvince = province;
                provinceName = province.getName();
                mData2.setProvince_id(province.getCode());
                mData2.setProvince_name(province.getName());
            }

            String cityName = "";
            RegionItem2 city = community.getCity();
            if (city != null) {
                mCity = city;
                cityName = city.getName();
                mData2.setCity_id(city.getCode());
                mData2.setCity_name(city.getName());
            }

            String districtName = "";
            RegionItem2 district = community.getDistrict();
            if (district != null) {
                mDistrict = district;
                districtName = district.getName();
                mData2.setDistrict_id(district.getCode());
                mData2.setDistrict_name(district.getName());
            }

            String communityName = community.getName();
            // code is set so the building picker can open straight away, and building_id is
            // cleared so a room needs a new building choice. The building and room labels and the
            // other fields are left as they were.
            code = community.getNumber();
            building_id = null;
            mData2.setCommunity_number(community.getNumber());
            mData2.setName(community.getName());
            // Uses postValue rather than setValue, so the button observer runs on a later
            // main-thread pass.
            mInputLiveData.postValue(mData2);

            String text = MyTextUtils.join(" / ", Arrays.asList(provinceName, cityName, districtName));
            tv_choose_region.setText(text);
            setTextNull2Length0(tv_community, communityName);
        }
    }
}
