/*
 * Shows the rooms returned for a code passed in by the caller, filters them as the user types, and
 * returns the chosen room or a hand-typed room number to the calling screen. initExtra stores the
 * code. initView starts the room request and then builds the list. The response fills mRooms,
 * which afterInputChanged filters into the adapter. Tapping a row returns a Room2, while
 * onInputClick switches to a manual entry field whose toolbar button returns a String. Both paths
 * set RESULT_OK and then close the screen.
 */
package com.qualalix.huigujia2.ui.choose_house;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.adapter.RoomItemsAdapter;
import com.qualalix.huigujia2.api2.ApiService2;
import com.qualalix.huigujia2.api2.exception.ApiException;
import com.qualalix.huigujia2.api2.observer.ApiItemsObserver;
import com.qualalix.huigujia2.api2.result.ApiItemsResult;
import com.qualalix.huigujia2.base.BaseActivity;
import com.qualalix.huigujia2.model2.Room2;
import com.qualalix.huigujia2.network.RxSchedulers;
import com.qualalix.huigujia2.util.ListUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RoomItemsActivity extends BaseActivity {

    @BindView(R.id.rv_items)
    RecyclerView rv_items;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.iv_clear_input)
    ImageView iv_clear_input;
    @BindView(R.id.layout_et)
    LinearLayout layout_et;
    @BindView(R.id.layout_items)
    LinearLayout layout_items;
    @BindView(R.id.layout_input)
    LinearLayout layout_input;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.et_building_num)
    EditText et_building_num;
    private RoomItemsAdapter mAdapter;
    /**
     * Lookup key sent to getRoom; it stays null if the caller put no "string" extra.
     */
    private String code = null;
    /**
     * Unfiltered list from the server. Filtering builds new lists for the adapter and never
     * changes this one, so every search starts from all rooms.
     */
    private List<Room2> mRooms;

    @Override
    protected void initExtra(Intent intent) {
        super.initExtra(intent);
        code = intent.getStringExtra("string");
    }


    @Override
    public void initView() {
        // The request is started before the adapter exists, so onApiSuccess relies on the response
        // arriving after initRecyclerView has created mAdapter.
        getRoom(code);
        initRecyclerView(mActivity);
    }

    private void initRecyclerView(Context context) {
        rv_items.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new RoomItemsAdapter();
        rv_items.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter may hold a filtered list, so the row is looked up in the adapter's
                // own data and not in mRooms.
                Room2 room = mAdapter.getItem(position);
                Intent intent = new Intent();
                // The caller reads the chosen room under the key "serializable". A manual entry
                // comes back under "string" instead.
                intent.putExtra("serializable", room);
                setResult(Activity.RESULT_OK, intent);
                // Closing through onBackPressed delivers the result set just above.
                onBackPressed();
            }
        });

    }



    @OnClick(R.id.iv_clear_input)
    void onClearInputClick() {
        et_search.setText("");
        KeyboardUtils.hideSoftInput(mActivity);
    }

    @OnTextChanged(value = R.id.et_search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterInputChanged(Editable editable) {
        String input = editable.toString();

        // An empty box hides both the no-match tip and the clear icon, even when no rooms have
        // loaded.
        if (TextUtils.isEmpty(input)) {
            tv_tips.setVisibility(View.GONE);
            iv_clear_input.setVisibility(View.GONE);
        } else {
            iv_clear_input.setVisibility(View.VISIBLE);
        }

        // Until the rooms have loaded, mRooms is null and typing only toggles the clear icon.
        if (ListUtils.notEmpty(mRooms)) {
            List<Room2> roomList = new ArrayList<>();
            // match the typed text literally, not as a regular expression
            Pattern p = Pattern.compile(Pattern.quote(input));
            for (int i = 0; i < mRooms.size(); i++) {
                // find() looks for the text anywhere in the house number, so "02" matches both
                // "1021" and "302". An empty input matches every room, which restores the full
                // list after clearing.
                Matcher matcher = p.matcher(mRooms.get(i).getHouse_number());
                if (matcher.find()) {
                    roomList.add(mRooms.get(i));
                }
            }
            if (!roomList.isEmpty()) {
                mAdapter.setNewData(roomList);
                tv_tips.setVisibility(View.GONE);
            } else {
                // The adapter is still given the empty list, so the previous matches are removed
                // while the tip is shown.
                mAdapter.setNewData(roomList);
                tv_tips.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.layout_input})
    void onInputClick() {
        // Hides the list and the entry row and shows the manual field, changing the screen from
        // picking to typing.
        layout_items.setVisibility(View.GONE);
        layout_input.setVisibility(View.GONE);
        layout_et.setVisibility(View.VISIBLE);

        setTitle("输入室号");

        TextView tvRight = getToolBarRightTextView();
        tvRight.setText("完成");
        // Each call replaces the toolbar button's listener, so tapping the entry row again does
        // not stack handlers.
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String num = et_building_num.getText().toString();
                // A blank entry sets no result, so the screen closes without returning a number;
                // Android then reports RESULT_CANCELED unless a result was set earlier.
                if (!TextUtils.isEmpty(num)) {
                    Intent intent = new Intent();
                    intent.putExtra("string", num);
                    setResult(Activity.RESULT_OK, intent);
                }
                onBackPressed();
            }
        });
    }

    private void getRoom(String code) {
        ApiService2.getCommunityApi()
                .getRoom(code)
                .compose(RxSchedulers.ioMain())
                .compose(bindUntilDestroy())
                .subscribe(new ApiItemsObserver<Room2>() {
                    @Override
                    public void onComplete() {
                        hideLoadingProgress();
                    }

                    @Override
                    public void onStart(Disposable d) {
                        // The progress indicator shown when the subscription starts is hidden
                        // again in onComplete.
                        showLoadingProgress();
                    }

                    @Override
                    public void onApiSuccess(ApiItemsResult<Room2> result) {
                        mRooms = result.getItems();
                        // An empty response leaves the list and the tip as the layout defines them
                        // and hands no data to the adapter.
                        if (!mRooms.isEmpty()) {
                            rv_items.setVisibility(View.VISIBLE);
                            tv_tips.setVisibility(View.GONE);
                            mAdapter.setNewData(mRooms);
                        }
                    }

                    @Override
                    public void onApiError(ApiException ex) {

                    }
                });
    }


    @Override
    public int getLayoutId() {
        return R.layout.room_items_activity;
    }

    @Override
    public String getToolBarTitle() {
        return "室号";
    }

}
