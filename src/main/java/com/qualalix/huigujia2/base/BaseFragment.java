/*
 * Base fragment that inflates the subclass layout, binds its views with ButterKnife and registers
 * with EventBus in onCreateView, then undoes both in onDestroyView. Arguments reach initExtra from
 * onCreate. onActivityCreated and setUserVisibleHint share three flags so that
 * onLazyLoadViewCreated runs once, at whichever of the two comes last while the fragment is
 * visible and its view is ready. The remaining helpers either forward to the host when it is a
 * BaseActivity, for the loading dialog and lifecycle binding, or forward to text utilities for
 * placeholder strings.
 */
package com.qualalix.huigujia2.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.qualalix.huigujia2.api2.result.ApiResult;
import com.qualalix.huigujia2.network.RetrofitUtils;
import com.qualalix.huigujia2.util.MyTextUtils;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment {
    /**
     * Placeholder returned by getSingleLine, and by getSingleFormattedText when its value is
     * empty.
     */
    private static final String SINGLE_LINE = "-";
    private Unbinder unbinder;
    /**
     * 标记当前Fragment是否可见，解决多次返回时加载的逻辑多余执行
     */
    private boolean mIsVisibleToUser = false;
    /**
     * 用于标记onActivityCreated是否执行完毕
     */
    private boolean mHasInitView = false;
    /**
     * 懒加载onLazyLoadViewCreated是否可执行，默认为true，执行过一次后会变为false
     */
    private boolean mLazyLoadEnable = true;

    /**
     * Layout resource inflated by onCreateView, so a subclass must return a valid layout id.
     */
    public abstract int getLayoutId();

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so values read from the arguments in initExtra are ready when
        // the views are bound; getArguments() is null when no arguments were set.
        initExtra(getArguments());
    }

    /**
     * 子类载上层取出相关参数
     *
     * @param bundle
     */
    protected void initExtra(Bundle bundle) {
    }

    @Nullable
    @Override // 禁止子类做的事：子类1.不需要inflate，2.不需要bind。
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding happens after inflation and before the view is returned, because subclasses use
        // the bound fields from onViewCreated on; the Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(BaseFragment.this, view);
        // Registration follows the view, not the instance: onDestroyView unregisters, so a
        // fragment whose view is rebuilt registers again without a duplicate.
        EventBus.getDefault().register(this);
        return view;
    }

    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHasInitView = true;
        // Handles the case where the visible hint came before the view was ready, so the load held
        // back by setUserVisibleHint runs here. Example: a page shown at once gets hint true
        // first, and then onActivityCreated loads it.
        if (mIsVisibleToUser) {
            if (mLazyLoadEnable) {
                onLazyLoadViewCreated();
                mLazyLoadEnable = false;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The flag is stored even when false, so onActivityCreated can tell whether to load later.
        mIsVisibleToUser = isVisibleToUser;
        // Handles the opposite order, where the view is ready and the page becomes visible
        // afterwards. mLazyLoadEnable is never set back to true, so across both paths the lazy
        // load runs at most once per fragment instance.
        if (mHasInitView && isVisibleToUser) {
            if (!mLazyLoadEnable) {
                return;
            }
            onLazyLoadViewCreated();
            mLazyLoadEnable = false;
        }
    }

    /**
     * 子类注意：onCreate 里面如果需要初始化数据，请放到 onLazyLoadViewCreated 里面
     */
    protected void onLazyLoadViewCreated() {
    }

    /**
     * Final so subclasses cannot skip the unbind and unregister calls, which must pair with
     * onCreateView. Until the view is created again, a visible hint defers the lazy load.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        mHasInitView = false;
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEvent e) {
    }

    protected BaseActivity getBaseActivity() {
        FragmentActivity activity = getActivity();
        // Null when the fragment is detached or the host is another activity type; the callers
        // below check for this.
        return activity instanceof BaseActivity ? ((BaseActivity) activity) : null;
    }

    /**
     * see {@link BaseActivity#bindUntilDestroy()}
     */
    @CheckResult
    protected <T> LifecycleTransformer<T> bindUntilDestroy() {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            return activity.bindUntilDestroy();
        }
        // Returns null without a BaseActivity host, so any caller that passes the result to
        // compose must be attached to one.
        return null;
    }


    protected boolean isSuccessAndBodyNotNull(ApiResult apiResult) {
        return RetrofitUtils.isSuccessAndBodyNotNull(apiResult);
    }

    /**
     * Does nothing without a BaseActivity host, and hideLoadingProgress behaves the same way.
     */
    protected void showLoadingProgress() {
        BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null) {
            baseActivity.showLoadingProgress();
        }
    }

    protected void hideLoadingProgress() {
        BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null) {
            baseActivity.hideLoadingProgress();
        }
    }

    protected String null2Length0(String string) {
        return MyTextUtils.null2Length0(string);
    }

    /**
     * textView must not be null; null text is replaced by whatever MyTextUtils.null2Length0
     * returns.
     */
    protected void setTextNull2Length0(TextView textView, String string) {
        textView.setText(null2Length0(string));
    }

    protected String null2SingleLine(String string) {
        return MyTextUtils.null2SingleLine(string);
    }

    /**
     * 全局单行填充字符串
     *
     * @return
     */
    protected String getSingleLine() {
        return SINGLE_LINE;
    }

    protected String getSingleFormattedText(String format, String origin) {
        // Example: format "%s kg" with origin "5" gives "5 kg", while a null or "" origin gives
        // "-" without using the format at all. The default locale governs how format renders
        // numbers.
        if (TextUtils.isEmpty(origin)) {
            return SINGLE_LINE;
        }
        return String.format(Locale.getDefault(), format, origin);
    }
}
