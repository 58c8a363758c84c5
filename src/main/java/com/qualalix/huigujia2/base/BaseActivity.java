/*
 * Gives every screen a shared frame. base_activity holds the toolbar, and onCreate inflates the
 * subclass layout from getLayoutId into layout_content. It then binds views, reads extras, sets
 * the title and calls initView, in that order. A BehaviorSubject of ActivityEvent serves as the
 * lifecycle, so requests composed with bindUntilDestroy end when onDestroy emits DESTROY. One
 * KProgressHUD, built on first use, is the loading indicator and is dismissed on destroy. The
 * remaining helpers wrap RetrofitUtils and MyTextUtils for answer checks and text defaults.
 */
package com.qualalix.huigujia2.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.api2.result.ApiResult;
import com.qualalix.huigujia2.network.RetrofitUtils;
import com.qualalix.huigujia2.util.MyTextUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.subjects.BehaviorSubject;

/**
 * Base activity: its own toolbar above the layout of getLayoutId(), ButterKnife, the extras
 * (initExtra) before initView, a loading HUD and requests bound to the activity's life.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Returned by getSingleLine: a hyphen that subclasses can show in place of a value.
     */
    private static final String SINGLE_LINE = "-";

    /**
     * Set to this in onCreate, so subclass inner classes and lambdas can refer to the activity as
     * BaseActivity.
     */
    protected BaseActivity mActivity;

    @BindView(R.id.layout_tool_bar)
    View layout_tool_bar;
    @BindView(R.id.tv_tool_bar_title)
    TextView tv_tool_bar_title;
    @BindView(R.id.tv_tool_bar_left2)
    View tv_tool_bar_left2;
    @BindView(R.id.tv_tool_bar_right)
    TextView tv_tool_bar_right;

    /**
     * Only CREATE and DESTROY are ever emitted. BehaviorSubject replays the latest one to any new
     * subscriber.
     */
    private final BehaviorSubject<ActivityEvent> mLifecycleSubject = BehaviorSubject.create();
    private KProgressHUD mLoadingProgress;

    public abstract int getLayoutId();

    public abstract void initView();

    public String getToolBarTitle() {
        return "";
    }

    protected void initExtra(Intent intent) {
    }

    @CallSuper
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // CREATE is emitted before any subclass code runs, so the subject already holds an event
        // when subclasses subscribe.
        mLifecycleSubject.onNext(ActivityEvent.CREATE);
        mActivity = this;
        setContentView(R.layout.base_activity);
        ViewGroup content = findViewById(R.id.layout_content);
        // attachToRoot true adds the subclass layout straight into layout_content, below the
        // toolbar.
        LayoutInflater.from(this).inflate(getLayoutId(), content, true);
        // Binding must come after both inflations; otherwise the toolbar fields and the subclass's
        // bound views would not be found.
        ButterKnife.bind(this);
        // Extras are read before setTitle and initView, so getToolBarTitle and initView can use
        // values taken from the intent.
        initExtra(getIntent());
        setTitle(getToolBarTitle());
        initView();
    }

    @OnClick(R.id.tv_tool_bar_left)
    void onToolBarLeftClick() {
        onBackPressed();
    }

    @OnClick(R.id.tv_tool_bar_left2)
    void onToolBarLeft2Click() {
        finish();
    }

    public void setTitle(String title) {
        tv_tool_bar_title.setText(title);
    }

    protected void hideToolBar() {
        layout_tool_bar.setVisibility(View.GONE);
    }

    protected View getToolBarLeft2() {
        return tv_tool_bar_left2;
    }

    protected TextView getToolBarRightTextView() {
        return tv_tool_bar_right;
    }

    /**
     * Content under a transparent status bar.
     */
    protected void setImmerseMode() {
        BarUtils.transparentStatusBar(this);
    }

    /**
     * Reuses a running instance of the started activity, closing those above it.
     */
    protected int getSingleTaskFlag() {
        return Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
    }

    public <T> LifecycleTransformer<T> bindUntilDestroy() {
        // Compose a request with this transformer so that its stream ends, and no callback runs,
        // once onDestroy emits DESTROY.
        return RxLifecycle.bindUntilEvent(mLifecycleSubject, ActivityEvent.DESTROY);
    }

    public void showLoadingProgress() {
        // The HUD is built once and reused. Because it is cancellable, the back key can dismiss it
        // while a request is still running.
        if (mLoadingProgress == null) {
            mLoadingProgress = KProgressHUD
                    .create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setCancellable(true)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);
        }
        // The isShowing check lets repeated calls, such as overlapping requests, share one HUD
        // instead of stacking several.
        if (!mLoadingProgress.isShowing()) {
            mLoadingProgress.show();
        }
    }

    public void hideLoadingProgress() {
        // Does nothing when the HUD was never built or is already hidden, so callers can call it
        // on every path.
        if (mLoadingProgress != null && mLoadingProgress.isShowing()) {
            mLoadingProgress.dismiss();
        }
    }

    protected boolean isSuccess(ApiResult apiResult) {
        return RetrofitUtils.isSuccess(apiResult);
    }

    protected boolean isSuccessAndBodyNotNull(ApiResult apiResult) {
        return RetrofitUtils.isSuccessAndBodyNotNull(apiResult);
    }

    /**
     * Trims surrounding whitespace, so a field holding only spaces reads as an empty string.
     */
    protected String getText(TextView textView) {
        return textView.getText().toString().trim();
    }

    protected String null2Length0(String string) {
        return MyTextUtils.null2Length0(string);
    }

    protected String null2SingleLine(String string) {
        return MyTextUtils.null2SingleLine(string);
    }

    protected String getSingleLine() {
        return SINGLE_LINE;
    }

    protected void setTextNull2Length0(TextView textView, String string) {
        textView.setText(null2Length0(string));
    }

    @Override
    protected void onDestroy() {
        mLifecycleSubject.onNext(ActivityEvent.DESTROY);
        // The HUD is dismissed before super.onDestroy, so its dialog does not outlive the
        // activity's window.
        hideLoadingProgress();
        super.onDestroy();
    }
}
