/*
 * Lets the user pick a city, or a district inside a city, and returns the choice to the caller as
 * the "serializable" extra with RESULT_OK. Cities come from the cache or the cities API, sorted,
 * and are shown under a located-city header and a recent-history header, with section decoration
 * and a side index bar; typing filters the loaded cities into a separate result list. When the
 * "pick_district" extra is true, any city choice loads that city's districts (fetched once per
 * city, then kept in a map) into an overlay panel, and a district tap returns it with its city
 * attached. A global layout listener detects the soft keyboard and shows a popup above it with a
 * hold-to-talk control whose recognized speech is written into the search field, which re-runs the
 * filter.
 */
package com.qualalix.huigujia2.ui.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.adapter2.CityPickAdapter2;
import com.qualalix.huigujia2.adapter2.CitySectionItemDecoration2;
import com.qualalix.huigujia2.adapter2.SearchCityHistoryAdapter2;
import com.qualalix.huigujia2.api2.ApiService2;
import com.qualalix.huigujia2.api2.observer.ApiItemsObserver;
import com.qualalix.huigujia2.api2.result.ApiItemsResult;
import com.qualalix.huigujia2.base.BaseActivity;
import com.qualalix.huigujia2.model2.RegionItem2;
import com.qualalix.huigujia2.network.RxSchedulers;
import com.qualalix.huigujia2.util.CacheUtils;
import com.qualalix.huigujia2.util.ListUtils;
import com.qualalix.huigujia2.util.LocationUtils;
import com.qualalix.huigujia2.util.SpeechEngine;
import com.qualalix.huigujia2.util.toast.ToastUtils;
import com.qualalix.huigujia2.widget.MyRecordTriggerView;
import com.qualalix.huigujia2.widget.MySideIndexBar;
import com.qualalix.huigujia2.widget.RecordTriggerView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import java8.util.function.Predicate;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

/**
 * Layout id and toolbar title come from getLayoutId and getToolBarTitle; the fields below are
 * bound by ButterKnife to views of that layout.
 */
public class CityPickActivity extends BaseActivity {
    @BindView(R.id.cp_side_index_bar)
    MySideIndexBar cp_side_index_bar;

    @BindView(R.id.cp_overlay)
    TextView cp_overlay;

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    @BindView(R.id.rv_search_result)
    RecyclerView rv_search_result;

    @BindView(R.id.iv_clear_input)
    ImageView iv_clear_input;

    @BindView(R.id.et_search)
    EditText et_search;

    /**
     * Panel that holds the district list; it is shown only once district data is ready and is
     * hidden again by tapping the search field or the close control.
     */
    @BindView(R.id.layout_district)
    View layout_district;

    @BindView(R.id.rv_district)
    RecyclerView rv_district;

    @BindView(R.id.layout_content)
    ViewGroup layout_content;

    /**
     * City whose districts are currently listed; each district tap copies it into the tapped
     * district with setCity before returning.
     */
    private RegionItem2 mSelectedCity;
    private CityPickAdapter2 mDistrictAdapter2;
    private CityPickAdapter2 mCityAdapter;
    private CityPickAdapter2 mSearchResultAdapter;

    /**
     * Non-null from the moment showKeyboardTopPopupWindow builds it until closePopupWindow nulls
     * it, so the next keyboard appearance inflates a fresh popup.
     */
    private PopupWindow mSoftKeyboardTopPopupWindow;
    /**
     * Keyboard state from the previous layout pass, used so the popup is closed only on a
     * shown-to-hidden change.
     */
    private boolean mIsSoftKeyBoardShowing = false;

    /**
     * Per-city cache of district lists filled by getDistricts; lookups depend on RegionItem2's
     * equals and hashCode, so a freshly built item finds an entry only if those treat it as the
     * same city.
     */
    private Map<RegionItem2, List<RegionItem2>> mDistrictMap2 = new HashMap<>();
    private SpeechEngine mSpeechEngine;

    /**
     * These popup views stay null until the popup is first inflated, which is why setDialogVisible
     * and the speech listener check them.
     */
    private View layout_dialog_container;
    private View layout_dialog;
    private TextView tv_speech_content;

    /**
     * Read in initExtra; when false, any city pick finishes the activity at once.
     */
    private boolean mShowDistrict;
    /**
     * Kept as a field so getCities2 can give it the fetched list when the data arrives after
     * initView.
     */
    private CitySectionItemDecoration2 decoration;

    @Override
    protected void initExtra(Intent intent) {
        super.initExtra(intent);
        // A missing extra gives false, so the picker then returns cities only.
        mShowDistrict = intent.getBooleanExtra("pick_district", false);
    }

    @Override
    public void initView() {
        // If the cache is empty, the list is built from that empty result and refilled when
        // getCities2 returns, which also hands the fetched list to the section decoration.
        List<RegionItem2> allCities2 = CacheUtils.getAllCities2();
        if (ListUtils.isEmpty(allCities2)) {
            getCities2();
        }

        recycler_view.setLayoutManager(new LinearLayoutManager(mActivity));
        mCityAdapter = new CityPickAdapter2(allCities2);
        mCityAdapter.bindToRecyclerView(recycler_view);
        mCityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RegionItem2 item = mCityAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                // mSelectedCity is set here and by onShowDistricts, for every path that opens
                // districts. District picks attach it as their city.
                mSelectedCity = item;
                if (mShowDistrict) {
                    onShowDistricts(item);
                } else {
                    onCityClick(item);
                }
            }
        });

        //添加定位城市header
        View loc_header = LayoutInflater.from(mActivity).inflate(R.layout.city_pick_header_loc_city, recycler_view, false);

        // The located-city header goes at position 0 and the history header at position 1; the
        // decoration later gets the header count so its section positions skip both.
        mCityAdapter.addHeaderView(loc_header, 0);
        TextView tv_loc_city = loc_header.findViewById(R.id.tv_loc_city);
        tv_loc_city.setText(null2Length0(LocationUtils.getCityName()));
        tv_loc_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The located city can only be chosen once LocationUtils has a name; until then
                // the tap does nothing. In city mode this path returns directly without adding the
                // city to the search history, unlike onCityClick.
                if (!TextUtils.isEmpty(LocationUtils.getCityName())) {
                    RegionItem2 item = new RegionItem2();
                    item.setName(LocationUtils.getCityName());
                    item.setCode(LocationUtils.getCityCode());
                    item.setBdLocation(LocationUtils.getLocation());
                    if (mShowDistrict) {
                        onShowDistricts(item);
                    } else {
                        Intent data = new Intent();
                        data.putExtra("serializable", item);
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    }
                }
            }
        });

        final View searchHistoryHeader = LayoutInflater.from(mActivity).inflate(R.layout.city_pick_header_search_history, recycler_view, false);
        mCityAdapter.addHeaderView(searchHistoryHeader, 1);

        RecyclerView rv_search_history = searchHistoryHeader.findViewById(R.id.rv_search_history);
        GridLayoutManager manager = new GridLayoutManager(mActivity, 3);
        rv_search_history.setLayoutManager(manager);

        // The saved history is kept newest first by cacheMapCityHistory, so taking the first three
        // shows the three most recent picks in a three-column grid.
        List<RegionItem2> list = StreamSupport.stream(CacheUtils.getMapSearchCities())
                .limit(3)
                .collect(Collectors.toList());
        final SearchCityHistoryAdapter2 historyAdapter = new SearchCityHistoryAdapter2(list);
        historyAdapter.bindToRecyclerView(rv_search_history);
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RegionItem2 item = historyAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                // In city mode a history pick goes through onCityClick, which moves that city to
                // the front of the saved history.
                if (mShowDistrict) {
                    onShowDistricts(item);
                } else {
                    onCityClick(item);
                }
            }
        });

        //添加索引
        decoration = new CitySectionItemDecoration2(mActivity, allCities2, mCityAdapter.getHeaderLayoutCount());
        recycler_view.addItemDecoration(decoration, 0);

        cp_side_index_bar.setNavigationBarHeight(BarUtils.getNavBarHeight());
        cp_side_index_bar.setOverlayTextView(cp_overlay)
                .setOnIndexChangedListener(new MySideIndexBar.OnIndexTouchedChangedListener() {
                    @Override
                    public void onIndexChanged(String index, int position) {
                        // The adapter turns the touched index letter into a scroll to that section
                        // of the main list.
                        mCityAdapter.scrollToSection(index);
                    }
                });

        rv_search_result.setLayoutManager(new LinearLayoutManager(mActivity));
        // Starts with no data; afterInputChanged fills it and toggles its visibility.
        mSearchResultAdapter = new CityPickAdapter2(null);
        mSearchResultAdapter.bindToRecyclerView(rv_search_result);
        mSearchResultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RegionItem2 item = mSearchResultAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                if (mShowDistrict) {
                    onShowDistricts(item);
                } else {
                    onCityClick(item);
                }
            }
        });

        // The listener fires on every layout pass of the window, which is how keyboard appearance
        // and height changes are noticed.
        getWindow().getDecorView().getViewTreeObserver()
                .addOnGlobalLayoutListener(new KeyboardOnGlobalChangeListener());

        initSpeechEngine(mActivity);

        //区县
        rv_district.setLayoutManager(new LinearLayoutManager(mActivity));
        // Starts empty; onShowDistricts or getDistricts supply the list for the chosen city.
        mDistrictAdapter2 = new CityPickAdapter2(null);
        mDistrictAdapter2.bindToRecyclerView(rv_district);
        mDistrictAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RegionItem2 item = mDistrictAdapter2.getItem(position);
                if (item == null) {
                    return;
                }
                // Each tap overwrites the district's city with the current mSelectedCity, so the
                // returned district carries the city whose panel was open.
                item.setCity(mSelectedCity);
                onDistrictClick(item);
            }
        });
    }

    @OnTextChanged(value = R.id.et_search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterInputChanged(Editable s) {
        // Searches only the cities currently loaded in mCityAdapter (headers are views, not data),
        // using a case-sensitive substring test; for example "an" matches "Xian" but not "AN".
        String input = s.toString();
        List<RegionItem2> list = null;
        boolean visible = true;
        // Empty input leaves list null, so setNewData(null) clears old results while the clear
        // icon and result list are hidden.
        if (TextUtils.isEmpty(input)) {
            visible = false;
        } else {
            // A LinkedList keeps matches in the source order, which is the sorted order of the
            // city list.
            list = new LinkedList<>();
            for (RegionItem2 city : mCityAdapter.getData()) {
                if (city == null) {
                    continue;
                }
                String cityName = city.getName();
                if (TextUtils.isEmpty(cityName)) {
                    continue;
                }
                if (cityName.contains(input)) {
                    list.add(city);
                }
            }
        }
        iv_clear_input.setVisibility(visible ? View.VISIBLE : View.GONE);
        rv_search_result.setVisibility(visible ? View.VISIBLE : View.GONE);
        mSearchResultAdapter.setNewData(list);
    }

    @OnClick(R.id.et_search)
    void onInputClick() {
        // Hides the district panel so it does not cover the search results about to appear.
        layout_district.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_clear_input)
    void onClearInputClick() {
        // Setting empty text fires afterInputChanged, which clears and hides the results and the
        // clear icon.
        et_search.setText("");
    }

    private void closePopupWindow() {
        // Acts only while the popup is showing; hiding the keyboard afterwards triggers another
        // layout pass, and that second call is a no-op because the field is already null.
        if (mSoftKeyboardTopPopupWindow != null && mSoftKeyboardTopPopupWindow.isShowing()) {
            mSoftKeyboardTopPopupWindow.dismiss();
            mSoftKeyboardTopPopupWindow = null;
            KeyboardUtils.hideSoftInput(mActivity);
        }
    }

    private void setDialogVisible(boolean visible) {
        // Before the popup is first built both views are null and this does nothing.
        if (layout_dialog_container != null && layout_dialog != null) {
            // A translucent backdrop is shown while recording; otherwise it is transparent so the
            // screen underneath stays visible.
            layout_dialog_container.setBackgroundResource(visible ? R.color.translucent : R.color.transparent);
            layout_dialog.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void showKeyboardTopPopupWindow(final int x, final int y, final int h) {
        // An existing popup is only moved; its width and height are kept, so a new h is applied
        // only when the popup is rebuilt.
        if (mSoftKeyboardTopPopupWindow != null && mSoftKeyboardTopPopupWindow.isShowing()) {
            updateKeyboardTopPopupWindow(x, y);
        } else {
            LayoutInflater inflater = getLayoutInflater();
            View view = inflater.inflate(R.layout.soft_keyboard_top_tool_view, null);
            layout_dialog_container = view.findViewById(R.id.layout_dialog_container);
            layout_dialog = view.findViewById(R.id.layout_dialog);
            // The recording dialog starts hidden and appears only after permission is granted.
            setDialogVisible(false);

            // Tapping the container area dismisses the popup and hides the keyboard.
            layout_dialog_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closePopupWindow();
                }
            });

            tv_speech_content = view.findViewById(R.id.tv_speech_content);
            tv_speech_content.setText("说出你要搜索的城市");

            MyRecordTriggerView tv_speech = view.findViewById(R.id.tv_speech);
            tv_speech.setOnTriggerListener(new RecordTriggerView.OnTriggerListener() {
                @Override
                public void onStateChange(int state) {
                    switch (state) {
                        case RecordTriggerView.STATE_VALID: //触发录音
                            // Permission is requested on every trigger, and recording starts only
                            // in the callback after a grant, so it begins asynchronously.
                            new RxPermissions(mActivity)
                                    .request(Manifest.permission.RECORD_AUDIO)
                                    .subscribe(new Consumer<Boolean>() {
                                        @Override
                                        public void accept(Boolean granted) throws Exception {
                                            if (granted) { //允许权限
                                                Logger.w("有效，开始录音");
                                                setDialogVisible(true);
                                                mSpeechEngine.startRecord(); //有效才开始录音
                                            } else {
                                                ToastUtils.showShort("语音搜索需要录音权限");
                                            }
                                        }
                                    });
                            break;
                        // Both cancel states discard the recording with cancelRecordMic, while
                        // submit uses stopRecordMic; every path hides the dialog.
                        case RecordTriggerView.STATE_CANCEL: //滑出范围，取消
                            Logger.e("滑出范围，取消本次录音");
                            mSpeechEngine.cancelRecordMic();
                            setDialogVisible(false);
                            break;
                        case RecordTriggerView.STATE_SUBMIT: //未滑出范围，提交
                            Logger.w("未滑出范围，提交本次录音");
                            mSpeechEngine.stopRecordMic();
                            setDialogVisible(false);
                            break;
                        case RecordTriggerView.STATE_INVALID: //无效，滑出范围
                            Logger.w("无效，滑出范围");
                            mSpeechEngine.cancelRecordMic();
                            setDialogVisible(false);
                            break;
                        default:
                            break;
                    }
                }
            });

            ImageView iv_wave = view.findViewById(R.id.iv_wave);
            // The wave animation is loaded with RESOURCE disk caching so the decoded drawable is
            // reused when the popup is rebuilt.
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(view.getContext())
                    .load(R.drawable.gif_wave)
                    .apply(options)
                    .into(iv_wave);

            // Width fills the parent and height is h, the visible area above the keyboard minus
            // the status bar and navigation offset. Focusable is later set to false and the input
            // method is marked as needed, so the search field and keyboard keep working while the
            // popup is up.
            mSoftKeyboardTopPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, h, true);
            mSoftKeyboardTopPopupWindow.setTouchable(true);
            mSoftKeyboardTopPopupWindow.setOutsideTouchable(false);
            mSoftKeyboardTopPopupWindow.setFocusable(false);
            mSoftKeyboardTopPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

            // With BOTTOM gravity, y is the keyboard height plus the navigation offset, which
            // places the popup's bottom edge on top of the keyboard.
            mSoftKeyboardTopPopupWindow.showAtLocation(layout_content, Gravity.BOTTOM, x, y);
        }
    }

    private void updateKeyboardTopPopupWindow(final int x, final int y) {
        if (mSoftKeyboardTopPopupWindow != null
                && mSoftKeyboardTopPopupWindow.isShowing()) {
            // Moves the popup to the new offsets while keeping its current size.
            mSoftKeyboardTopPopupWindow.update(x, y, mSoftKeyboardTopPopupWindow.getWidth(), mSoftKeyboardTopPopupWindow.getHeight());
        }
    }

    private void initSpeechEngine(Context context) {
        mSpeechEngine = new SpeechEngine(context);
        mSpeechEngine.init(context);
        mSpeechEngine.setSpeechListener(new SpeechEngine.SpeechListener() {
            @Override
            public void onSpeeching(String speech) {
                // Partial recognition text is shown live in the popup while the user speaks.
                if (tv_speech_content != null) {
                    tv_speech_content.setText(speech);
                }
            }

            @Override
            public void onSpeechEnd(String speech) {
                Logger.e("mSpeech:" + speech);
                if (tv_speech_content != null) {
                    tv_speech_content.setText(speech);
                }
                // Final text is written into the search field, which fires afterInputChanged and
                // shows results; the cursor goes to the end and the popup and keyboard close. A
                // null result leaves the popup open.
                if (speech != null) {
                    et_search.setText(speech);
                    et_search.setSelection(speech.length());
                    closePopupWindow();
                }
            }

            @Override
            public void onSpeechTimeout() {
                // A timeout stops the mic and hides the dialog, but the popup stays so the user
                // can try again.
                ToastUtils.showShort("未检测到有效声音");
                mSpeechEngine.stopRecordMic();
                setDialogVisible(false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops recording and releases the engine, then dismisses the popup so its window does not
        // outlive the activity.
        if (mSpeechEngine != null) {
            mSpeechEngine.stopRecordMic();
            mSpeechEngine.release();
        }
        if (mSoftKeyboardTopPopupWindow != null) {
            mSoftKeyboardTopPopupWindow.dismiss();
        }
    }

    @OnClick(R.id.tv_close_district)
    void onCloseDistrictClick() {
        layout_district.setVisibility(View.GONE);
    }

    private void getDistricts(final RegionItem2 item) {
        // Fetches districts by city code; bindUntilDestroy drops the result if the activity is
        // destroyed first, and the loading indicator spans start to completion.
        ApiService2.getMapApi2().getDistricts(item.getCode())
                .compose(RxSchedulers.ioMain())
                .compose(bindUntilDestroy())
                .subscribe(new ApiItemsObserver<RegionItem2>() {
                    @Override
                    public void onComplete() {
                        hideLoadingProgress();
                    }

                    @Override
                    public void onStart(Disposable d) {
                        showLoadingProgress();
                    }

                    @Override
                    public void onApiSuccess(ApiItemsResult<RegionItem2> response) {
                        // Only a successful response with a body is cached and shown, so a failed
                        // request leaves no map entry and the next tap retries.
                        if (isSuccessAndBodyNotNull(response)) {
                            List<RegionItem2> list = response.getItems();
                            mDistrictMap2.put(item, list);
                            layout_district.setVisibility(View.VISIBLE);
                            mDistrictAdapter2.setNewData(list);
                        }
                    }
                });
    }

    private void onShowDistricts(RegionItem2 item) {
        // Set here as well because the history, search and location paths reach this method
        // without setting it.
        mSelectedCity = item;
        // A cached city reopens the panel at once without a network call.
        if (mDistrictMap2.containsKey(item)) {
            layout_district.setVisibility(View.VISIBLE);
            mDistrictAdapter2.setNewData(mDistrictMap2.get(item));
        } else {
            getDistricts(item);
        }
    }

    /**
     * Unlike onCityClick, a district pick is returned without updating the city search history.
     */
    private void onDistrictClick(RegionItem2 item) {
        Intent data = new Intent();
        data.putExtra("serializable", item);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    private void onCityClick(RegionItem2 item) {
        // History is saved before finishing so the next open of the picker shows this city first.
        cacheMapCityHistory(item);
        Intent data = new Intent();
        data.putExtra("serializable", item);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    private void cacheMapCityHistory(final RegionItem2 item) {
        // Drops null entries and any entry with the same name as the pick, then puts the pick
        // first; for example history [A, B, C] with B picked becomes [B, A, C]. The saved list is
        // not shortened here; only the display in initView stops at three.
        List<RegionItem2> list = StreamSupport.stream(CacheUtils.getMapSearchCities())
                .filter(new Predicate<RegionItem2>() {
                    @Override
                    public boolean test(RegionItem2 regionItem) {
                        return regionItem != null && !TextUtils.equals(regionItem.getName(), item.getName());
                    }
                })
                .collect(Collectors.toList());
        list.add(0, item);
        CacheUtils.saveMapSearchCities(list);
    }

    private void getCities2() {
        ApiService2.getMapApi2().getCities()
                .compose(RxSchedulers.ioMain())
                .compose(bindUntilDestroy())
                .subscribe(new ApiItemsObserver<RegionItem2>() {
                    @Override
                    public void onComplete() {
                        hideLoadingProgress();
                    }

                    @Override
                    public void onStart(Disposable d) {
                        showLoadingProgress();
                    }

                    @Override
                    public void onApiSuccess(ApiItemsResult<RegionItem2> response) {
                        if (isSuccess(response)) {
                            List<RegionItem2> list = response.getItems();
                            // Sorting with CityComparator before use keeps the sections and index
                            // bar in order.
                            Collections.sort(list, new RegionItem2.CityComparator());
                            // The decoration gets the new list before the adapter, so the redraw
                            // caused by setNewData already uses the new sections.
                            decoration.setData(list);
                            mCityAdapter.setNewData(list);
                            // The sorted list is cached, so the next initView can use it without
                            // fetching.
                            CacheUtils.saveAllCities2(list);
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.city_pick_activity2;
    }

    @Override
    public String getToolBarTitle() {
        return "城市选择";
    }

    private class KeyboardOnGlobalChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Full display height from the default display, compared against the bottom of the visible
         * frame.
         */
        private int getScreenHeight() {
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            int screenHeight = display.getHeight();
            return screenHeight;
        }

        private int getScreenWidth() {
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            int screenWidth = display.getWidth();
            return screenWidth;
        }


        @Override
        public void onGlobalLayout() {
            final Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int screenHeight = getScreenHeight();
            // Screen height minus the visible bottom; for example, a 1920 screen with the visible
            // frame ending at 1100 gives 820.
            int keyboardHeight = screenHeight - r.bottom;
            boolean preShowing = mIsSoftKeyBoardShowing;
            // Anything over a fifth of the screen counts as a keyboard; with 1920, 820 > 384 does,
            // while a 126 gap from a navigation bar does not.
            if (Math.abs(keyboardHeight) > screenHeight / 5) { // 说明软键盘显示了
                mIsSoftKeyBoardShowing = true;

                // When the navigation bar is visible its height is added to y and taken off the
                // popup height.
                int offsetY = 0;
                if (BarUtils.isNavBarVisible(mActivity)) {
                    offsetY = BarUtils.getNavBarHeight();
                }
                int offsetX = getScreenWidth() / 2;
                // The popup height is the visible bottom minus the status bar and navigation
                // offset; for example 1100 - 63 - 126 = 911.
                showKeyboardTopPopupWindow(offsetX, keyboardHeight + offsetY, r.bottom - BarUtils.getStatusBarHeight() - offsetY);
            } else {
                // Closing only when the keyboard was showing on the last pass avoids dismissing on
                // unrelated layout passes.
                if (preShowing) {
                    closePopupWindow();
                }
                mIsSoftKeyBoardShowing = false;
            }
        }
    }
}
