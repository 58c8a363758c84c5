/*
 * Community search screen where typed text, a tapped hot or history tag, an incoming extra or
 * recognised speech ends up in the search box and, at two or more characters, queries the
 * community API scoped by city and district. Tag taps work by calling setText on the box, which
 * fires afterInputChanged and so doSearch. Tapping a result moves it to the front of the cached
 * history, then either returns it to the caller or opens the community screen. A global layout
 * listener infers the soft keyboard from the visible window frame and places a popup above it with
 * a hold-to-record trigger wired to the speech engine. The adapters are created first in initView
 * because the text-change callback and the search callbacks use them.
 */
package com.qualalix.huigujia2.ui.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.listener.OnBtnClickL;
import com.library.flowlayout.FlowLayoutManager;
import com.library.flowlayout.SpaceItemDecoration;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.adapter.HotSearchAdapter;
import com.qualalix.huigujia2.adapter2.SearchAdapter2;
import com.qualalix.huigujia2.api2.ApiService2;
import com.qualalix.huigujia2.api2.exception.ApiException;
import com.qualalix.huigujia2.api2.observer.ApiItemsObserver;
import com.qualalix.huigujia2.api2.result.ApiItemsResult;
import com.qualalix.huigujia2.base.BaseActivity;
import com.qualalix.huigujia2.model2.SearchItem2;
import com.qualalix.huigujia2.network.RxSchedulers;
import com.qualalix.huigujia2.ui.community.CommunityActivity;
import com.qualalix.huigujia2.util.CacheUtils;
import com.qualalix.huigujia2.util.ListUtils;
import com.qualalix.huigujia2.util.SpeechEngine;
import com.qualalix.huigujia2.util.UserUtils;
import com.qualalix.huigujia2.util.toast.ToastUtils;
import com.qualalix.huigujia2.widget.MyDialog;
import com.qualalix.huigujia2.widget.MyRecordTriggerView;
import com.qualalix.huigujia2.widget.RecordTriggerView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Iterator;
import java.util.List;

import java8.util.function.Predicate;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

/**
 * City code, district code, initial query and the choose flag all come from the launch intent in
 * initExtra and stay fixed for the life of the activity.
 */
public class SearchActivity extends BaseActivity {

    @BindView(R.id.layout_search_root)
    ViewGroup layout_search_root;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.iv_clear_input)
    ImageView iv_clear_input;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.layout_assist_search)
    ViewGroup layout_assist_search;
    @BindView(R.id.rv_hot_search)
    RecyclerView rv_hot_search;
    @BindView(R.id.layout_search_history)
    ViewGroup layout_search_history;
    @BindView(R.id.rv_search_history)
    RecyclerView rv_search_history;

    private SearchAdapter2 mSearchAdapter;
    private HotSearchAdapter mHotSearchAdapter;
    private HotSearchAdapter mSearchHistoryAdapter;
    /**
     * When true, a tapped result goes back to the caller with RESULT_OK under "serializable" and
     * this screen finishes, instead of opening the community screen.
     */
    private boolean mChooseCommunity;
    /**
     * Initial query from the intent; it is only searched when it has at least two characters.
     */
    private String mSearchInput;
    /**
     * Passed unchanged to every community search and to the hot search; getStringExtra yields null
     * when the extra is absent, and that null is passed on as is.
     */
    private String mCityCode;
    /**
     * Used only by the community search; the hot search takes the city code alone.
     */
    private String mDistrictCode;

    @Override
    public int getLayoutId() {
        return R.layout.search_activity;
    }

    @Override
    public String getToolBarTitle() {
        return null;
    }

    @Override
    protected void initExtra(Intent intent) {
        super.initExtra(intent);
        mCityCode = intent.getStringExtra("city_code");
        mDistrictCode = intent.getStringExtra("district_code");
        mSearchInput = intent.getStringExtra("search_input");
        mChooseCommunity = intent.getBooleanExtra("choose_community", false);
    }

    @Override
    public void initView() {
        // The history and hot-tag adapters and the result adapter are built before any text is
        // set, since setting text runs afterInputChanged, which uses mSearchAdapter.
        initSearchHistory();
        initHotSearch();
        initSearch(mActivity);
        // Hot tags are fetched once per creation, for the city only.
        getHotSearch(mCityCode);

        // Same two-character minimum that doSearch applies, so a one-letter extra is not sent.
        if (!TextUtils.isEmpty(mSearchInput) && mSearchInput.length() >= 2) {
            speechSearch(mSearchInput);
        }

        // Runs on every layout pass of the decor view, which is how keyboard show and hide are
        // noticed and the popup is placed or moved.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardOnGlobalChangeListener());

        // The engine must exist before the popup's record trigger can be used; the popup is only
        // built once the keyboard first appears.
        initSpeechEngine(mActivity);
    }

    private void speechSearch(String searchInput) {
        et_search.setText(searchInput);
        et_search.setSelection(searchInput.length());
        searchCommunity(searchInput, mCityCode, mDistrictCode);
    }

    @OnTextChanged(value = R.id.et_search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterInputChanged(Editable editable) {
        // Empty text hides the clear icon and empties the result list; doSearch then shows the
        // assist panel again.
        String searchInput = editable.toString();
        if (TextUtils.isEmpty(searchInput)) {
            iv_clear_input.setVisibility(View.GONE);
            mSearchAdapter.setNewData(null);
        } else {
            iv_clear_input.setVisibility(View.VISIBLE);
        }
        doSearch(searchInput);
    }

    private void doSearch(String searchInput) {
        // Example: "ab" hides the assist panel and sends a request; "a" shows the panel and sends
        // nothing.
        if (!TextUtils.isEmpty(searchInput) && searchInput.length() >= 2) {
            layout_assist_search.setVisibility(View.GONE);
            searchCommunity(searchInput, mCityCode, mDistrictCode);
        } else {
            layout_assist_search.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.iv_clear_input)
    void onClearInputClick() {
        // Setting empty text fires afterInputChanged, which clears the results and shows the
        // assist panel.
        et_search.setText("");
        KeyboardUtils.hideSoftInput(mActivity);
    }

    @OnClick(R.id.iv_clear_search_history)
    void onClearSearchHistory() {
        // Clears both the shown tags and the cached history.
        mSearchHistoryAdapter.setNewData(null);
        CacheUtils.clearSearchHistory();
    }

    @OnClick(R.id.tv_cancel)
    void onCancelClick() {
        onBackPressed();
    }

    private void initSearch(Context context) {
        recycler_view.setLayoutManager(new LinearLayoutManager(context));
        mSearchAdapter = new SearchAdapter2();
        mSearchAdapter.bindToRecyclerView(recycler_view);
        mSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                KeyboardUtils.hideSoftInput(view);
                // A null item means the position has no data; nothing is saved or opened then.
                SearchItem2 searchItem = mSearchAdapter.getItem(position);
                if (searchItem == null) return;

                //保存历史搜索
                List<SearchItem2> searchHistory = mSearchHistoryAdapter.getData();
                // Removes every history entry whose name equals the tapped one, so a name appears
                // once. Entries with a null or empty name never match and are kept.
                Iterator<SearchItem2> iterator = searchHistory.iterator();
                while (iterator.hasNext()) {
                    SearchItem2 historyItem = iterator.next();
                    if (historyItem == null || TextUtils.isEmpty(historyItem.getName())) continue;
                    if (historyItem.getName().equals(searchItem.getName())) {
                        iterator.remove();
                    }
                }
                // Newest first: with history [A, B, C], tapping B gives [B, A, C]. The list is not
                // capped here; the six-entry cap applies only when history is loaded.
                searchHistory.add(0, searchItem);
                // The adapter's own list was changed in place, so the view has to be told to
                // redraw.
                mSearchHistoryAdapter.notifyDataSetChanged();
                // The whole list is written to the cache, so the saved order matches what is
                // shown.
                CacheUtils.saveSearchHistory(mSearchHistoryAdapter.getData());

                //小区选择
                if (mChooseCommunity) {
                    // The full SearchItem2 is returned as a Serializable extra; the return below
                    // keeps the community screen from also opening.
                    Intent intent = new Intent();
                    intent.putExtra("serializable", searchItem);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    return;
                }

                //小区点位
                Bundle bundle = new Bundle();
                // Same key as the result path, so the receiving screen reads the item under
                // "serializable" either way.
                bundle.putSerializable("serializable", searchItem);
                ActivityUtils.startActivity(bundle, CommunityActivity.class);
            }
        });
    }

    @OnClick(R.id.layout_assist_search)
    void onLayoutAssistSearchClick() {
        KeyboardUtils.hideSoftInput(mActivity);
    }

    private void initHotSearch() {
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        // Spaces the flow-laid tags 5dp apart; the history list below uses the same spacing.
        rv_hot_search.addItemDecoration(new SpaceItemDecoration(ConvertUtils.dp2px(5)));
        rv_hot_search.setLayoutManager(flowLayoutManager);
        mHotSearchAdapter = new HotSearchAdapter();
        mHotSearchAdapter.bindToRecyclerView(rv_hot_search);
        mHotSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                KeyboardUtils.hideSoftInput(view);
                SearchItem2 searchItem = mHotSearchAdapter.getItem(position);
                if (searchItem == null) return;
                String hotSearch = searchItem.getName();
                // setText fires afterInputChanged, so a tag of two or more characters starts a
                // search; a one-character tag only fills the box. The cursor is moved to the end
                // so typing continues after the tag.
                if (!TextUtils.isEmpty(hotSearch)) {
                    et_search.setText(hotSearch);
                    et_search.setSelection(hotSearch.length());
                }
            }
        });
    }

    private void initSearchHistory() {
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        rv_search_history.addItemDecoration(new SpaceItemDecoration(ConvertUtils.dp2px(5)));
        rv_search_history.setLayoutManager(flowLayoutManager);
        mSearchHistoryAdapter = new HotSearchAdapter();
        mSearchHistoryAdapter.bindToRecyclerView(rv_search_history);
        mSearchHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                KeyboardUtils.hideSoftInput(view);
                SearchItem2 searchItem = mSearchHistoryAdapter.getItem(position);
                if (searchItem == null) return;
                String historySearch = searchItem.getName();
                // Same path as a hot tag: the text change runs the search.
                if (!TextUtils.isEmpty(historySearch)) {
                    et_search.setText(historySearch);
                    et_search.setSelection(historySearch.length());
                }
            }
        });
        List<SearchItem2> searchHistory = CacheUtils.getSearchHistory();
        // Null cache entries are dropped before the first six are kept; because new taps go to
        // index 0, those six are the most recent.
        searchHistory = StreamSupport.stream(searchHistory).filter(new Predicate<SearchItem2>() {
            @Override
            public boolean test(SearchItem2 item) {
                return item != null;
            }
        }).limit(6).collect(Collectors.toList());
        mSearchHistoryAdapter.setNewData(searchHistory);
        // The section is hidden when nothing survives the filter, for example on first use with an
        // empty cache.
        layout_search_history.setVisibility(searchHistory.size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * name is final so the success callback can compare it with the current box text.
     */
    private void searchCommunity(final String name, String cityCode, String districtCode) {
        ApiService2.getCommunityApi().searchCommunity(name, cityCode, districtCode)
                .compose(RxSchedulers.ioMain())
                .compose(bindUntilDestroy())
                .subscribe(new ApiItemsObserver<SearchItem2>() {
                    @Override
                    public void onStart(Disposable d) {

                    }

                    @Override
                    public void onApiSuccess(ApiItemsResult<SearchItem2> result) {
                        // An answer for an older input, or for a box cleared since, is dropped.
                        if (!TextUtils.equals(name, et_search.getText().toString())) return;
                        // The query text is passed to the adapter together with the items.
                        List<SearchItem2> searchItems = result.getItems();
                        mSearchAdapter.setNewData(searchItems, name);
                        // The empty view is attached only when the answer has no items; a
                        // non-empty answer leaves any earlier empty view in place for the adapter
                        // to use later.
                        if (ListUtils.isEmpty(searchItems)) {
                            setEmptyView();
                        }
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        // The base observer handles the error first; the screen then shows the
                        // same empty view as for no results.
                        super.onApiError(e);
                        setEmptyView();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void setEmptyView() {
        // An empty-view count of zero means none is attached yet, so the view is inflated and
        // wired once and then reused for later empty answers.
        if (mSearchAdapter.getEmptyViewCount() == 0) {
            View emptyView = LayoutInflater.from(mActivity).inflate(R.layout.layout_empty_search, recycler_view, false);
            mSearchAdapter.setEmptyView(emptyView);
            TextView tv_manual_eval = emptyView.findViewById(R.id.tv_manual_eval);
            // INVISIBLE keeps the manual-evaluation label's space in the layout; its visibility is
            // decided once, when the view is first inflated.
            tv_manual_eval.setVisibility(UserUtils.isZCHBusiness() ? View.VISIBLE : View.INVISIBLE);
            emptyView.findViewById(R.id.tv_custom_service).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view's own context is used to host the dialog.
                    showTelDialog(v.getContext());
                }
            });
        }
    }

    /**
     * The left button only closes the dialog; the right one closes it and opens the dialer with
     * the number filled in. ACTION_DIAL does not place the call, so no call permission is needed.
     */
    private void showTelDialog(Context context) {

        MyDialog dialog = new MyDialog(context);
        dialog.content("0000-00000000").btnText("取消", "呼叫").show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "0000-00000000");
                intent.setData(data);
                startActivity(intent);
            }
        });
    }

    /**
     * The hot search has no onApiError override, so failures are left to the base observer and the
     * tags stay as they were.
     */
    private void getHotSearch(String cityCode) {
        ApiService2.getCommunityApi().getHotSearch(cityCode)
                .compose(RxSchedulers.ioMain())
                .compose(bindUntilDestroy())
                .subscribe(new ApiItemsObserver<SearchItem2>() {
                    @Override
                    public void onStart(Disposable d) {

                    }

                    @Override
                    public void onApiSuccess(ApiItemsResult<SearchItem2> result) {
                        // Tags are replaced only when the base check on the result passes.
                        if (!isSuccessAndBodyNotNull(result)) return;
                        mHotSearchAdapter.setNewData(result.getItems());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //软键盘
    private PopupWindow mSoftKeyboardTopPopupWindow;
    /**
     * Holds the previous pass's decision, so the popup is closed only on the change from showing
     * to hidden.
     */
    private boolean mIsSoftKeyBoardShowing = false;

    private class KeyboardOnGlobalChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private int getScreenHeight() {
            return ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        }

        private int getScreenWidth() {
            return ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        }

        @Override
        public void onGlobalLayout() {
            final Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int screenHeight = getScreenHeight();
            // Keyboard height is the screen height minus the bottom of the visible frame.
            int keyHeight = screenHeight - r.bottom;
            boolean isKeyBoardShowing = mIsSoftKeyBoardShowing;
            // Over one fifth of the screen counts as a keyboard. Example: screen 2000, frame
            // bottom 1200, gives 800, above 400, so showing; frame bottom 1900 gives 100, so
            // hidden.
            mIsSoftKeyBoardShowing = Math.abs(keyHeight) > screenHeight / 5;
            if (mIsSoftKeyBoardShowing) {
                int navHeight = 0;
                if (BarUtils.isNavBarVisible(mActivity)) {
                    navHeight = BarUtils.getNavBarHeight();
                }
                // Example: screen 2000, frame bottom 1200, status bar 60, visible nav bar 120
                // gives a y offset of 800 + 120 = 920 and a popup height of 1200 - 60 - 120 =
                // 1020.
                showKeyboardTopPopupWindow(getScreenWidth() / 2, keyHeight + navHeight, r.bottom - BarUtils.getStatusBarHeight() - navHeight);
            } else {
                // Closing is done only on the transition, so later layouts while hidden do
                // nothing.
                if (isKeyBoardShowing) {
                    //关闭popupWindow
                    closePopupWindow();
                }
            }
        }
    }

    /**
     * Nulling the field makes the next show inflate and wire a fresh popup; the keyboard is hidden
     * too, so closing from a tap or after speech also drops it.
     */
    private void closePopupWindow() {
        if (mSoftKeyboardTopPopupWindow != null && mSoftKeyboardTopPopupWindow.isShowing()) {
            mSoftKeyboardTopPopupWindow.dismiss();
            mSoftKeyboardTopPopupWindow = null;
            KeyboardUtils.hideSoftInput(mActivity);
        }
    }

    private View layout_dialog_container;
    private View layout_dialog;

    private void setDialogVisible(boolean visible) {
        // Does nothing before the popup view exists.
        if (layout_dialog_container == null || layout_dialog == null) return;
        // Dims the container and shows the recording panel while recording, and makes both clear
        // otherwise.
        layout_dialog_container.setBackgroundResource(visible ? R.color.translucent : R.color.transparent);
        layout_dialog.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    private TextView tv_speech_content;

    private void showKeyboardTopPopupWindow(int x, int y, int softKeyboardTopViewHeight) {
        // While the popup is up, later layout passes only move it and keep its width and height,
        // so the height from the first show stays.
        if (mSoftKeyboardTopPopupWindow != null && mSoftKeyboardTopPopupWindow.isShowing()) {
            updateKeyboardTopPopupWindow(x, y);
            return;
        }

        View softKeyboardTopView = getLayoutInflater().inflate(R.layout.soft_keyboard_top_tool_view, null);
        layout_dialog_container = softKeyboardTopView.findViewById(R.id.layout_dialog_container);
        layout_dialog = softKeyboardTopView.findViewById(R.id.layout_dialog);
        setDialogVisible(false);
        layout_dialog_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closePopupWindow();
            }
        });
        tv_speech_content = softKeyboardTopView.findViewById(R.id.tv_speech_content);
        MyRecordTriggerView speechView = softKeyboardTopView.findViewById(R.id.tv_speech);
        speechView.setOnTriggerListener(new RecordTriggerView.OnTriggerListener() {
            @Override
            public void onStateChange(int state) {
                // Cancel and invalid call cancelRecordMic, submit calls stopRecordMic; all three
                // hide the panel.
                switch (state) {
                    case RecordTriggerView.STATE_CANCEL:
                        Logger.e("滑出范围，取消本次录音");
                        mSpeechEngine.cancelRecordMic();
                        setDialogVisible(false);
                        break;
                    case RecordTriggerView.STATE_VALID:
                        // The permission request is asynchronous: recording and the panel start
                        // only in the callback once it is granted, and a denial shows a toast and
                        // leaves the panel hidden.
                        new RxPermissions(mActivity)
                                .request(Manifest.permission.RECORD_AUDIO)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean granted) throws Exception {
                                        if (granted) {
                                            Logger.w("有效，开始录音");
                                            setDialogVisible(true);
                                            mSpeechEngine.startRecord();
                                        } else {
                                            ToastUtils.showShort("语音搜索需要录音权限");
                                        }
                                    }
                                });
                        break;
                    case RecordTriggerView.STATE_INVALID:
                        Logger.w("无效，滑出范围");
                        mSpeechEngine.cancelRecordMic();
                        setDialogVisible(false);
                        break;
                    case RecordTriggerView.STATE_SUBMIT:
                        Logger.w("未滑出范围，提交本次录音");
                        mSpeechEngine.stopRecordMic();
                        setDialogVisible(false);
                        break;
                    default:
                        break;
                }
            }
        });
        ImageView iv_wave = softKeyboardTopView.findViewById(R.id.iv_wave);
        // RESOURCE caches the decoded animation on disk, so the popup can reuse it when it is
        // rebuilt.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(softKeyboardTopView.getContext())
                .load(R.drawable.gif_wave)
                .apply(options)
                .into(iv_wave);
        mSoftKeyboardTopPopupWindow = new PopupWindow(softKeyboardTopView
                , ViewGroup.LayoutParams.MATCH_PARENT
                , softKeyboardTopViewHeight, true);
        mSoftKeyboardTopPopupWindow.setTouchable(true);
        mSoftKeyboardTopPopupWindow.setOutsideTouchable(false);
        // This later call overrides the focusable true passed to the constructor.
        mSoftKeyboardTopPopupWindow.setFocusable(false);
        mSoftKeyboardTopPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Anchored to the screen root with bottom gravity, using the offsets worked out in
        // onGlobalLayout.
        mSoftKeyboardTopPopupWindow.showAtLocation(layout_search_root, Gravity.BOTTOM, x, y);
    }

    private void updateKeyboardTopPopupWindow(int x, int y) {
        if (mSoftKeyboardTopPopupWindow != null && mSoftKeyboardTopPopupWindow.isShowing()) {
            // Only the position changes; the current width and height are passed back unchanged.
            mSoftKeyboardTopPopupWindow.update(x, y, mSoftKeyboardTopPopupWindow.getWidth(), mSoftKeyboardTopPopupWindow.getHeight());
        }
    }

    //语音转文字
    private SpeechEngine mSpeechEngine;

    private void initSpeechEngine(Activity activity) {
        mSpeechEngine = new SpeechEngine(activity);
        mSpeechEngine.init(activity);
        // Partial text goes live into the popup label; the final text replaces the box text, and
        // at two or more characters it also searches and closes the popup.
        mSpeechEngine.setSpeechListener(new SpeechEngine.SpeechListener() {
            @Override
            public void onSpeechEnd(String speechText) {
                Logger.e("mSpeech:" + speechText);
                if (tv_speech_content != null) {
                    tv_speech_content.setText(speechText);
                }
                if (speechText != null) {
                    et_search.setText(speechText);
                    et_search.setSelection(speechText.length());
                }
                if (speechText != null && speechText.length() >= 2) {
                    doSearch(speechText);
                    closePopupWindow();
                }
            }

            @Override
            public void onSpeeching(String speech) {
                if (tv_speech_content != null) {
                    tv_speech_content.setText(speech);
                }
            }

            @Override
            public void onSpeechTimeout() {
                ToastUtils.showShort("未检测到有效声音");
                mSpeechEngine.stopRecordMic();
                setDialogVisible(false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any recording and releases the engine, then dismisses a popup that is still
        // referenced, so neither outlives the activity.
        if (mSpeechEngine != null) {
            mSpeechEngine.stopRecordMic();
            mSpeechEngine.release();
        }
        if (mSoftKeyboardTopPopupWindow != null) {
            mSoftKeyboardTopPopupWindow.dismiss();
        }
    }
}
