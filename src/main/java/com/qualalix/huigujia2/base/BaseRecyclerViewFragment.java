/*
 * Fragment counterpart of the paged pull-to-refresh list. Views are bound by BaseFragment, and the
 * refresh layout and adapter are set up in onViewCreated. The first refresh waits for
 * BaseFragment's lazy-load hook, so a page that is not yet visible makes no request. Both refresh
 * and the adapter's load-more call the subclass loadData with the page held in mPage. The subclass
 * answers with setupData, which replaces or appends items, stops the indicators, sets the footer
 * from the page length and installs the empty view.
 */
package com.qualalix.huigujia2.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.util.ListUtils;

import java.util.List;

/**
 * 可下拉刷新的LinearLayout的recyclerView的基类
 */

public abstract class BaseRecyclerViewFragment<T> extends BaseFragment {

    @BindView(R.id.refreshLayout)
    protected SmartRefreshLayout mRefreshLayout;


    /**
     * Pages are one-based; a page shorter than getPageSize(), which is 20 by default, ends paging.
     */
    public static final int PAGE_START = 1;
    public static final int PAGE_SIZE = 20;


    protected int getPageSize() {
        return PAGE_SIZE;
    }

    protected int getPageStart() {
        return PAGE_START;
    }

    public BaseQuickAdapter<T, ? extends BaseViewHolder> getAdapter() {
        return mAdapter;
    }

    private BaseQuickAdapter<T, ? extends BaseViewHolder> mAdapter;
    /**
     * Current page: it starts and resets at PAGE_START, is incremented before each load-more
     * request, and is stepped back when that page fails.
     */
    private int mPage = PAGE_START;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_refresh_recycler_view;
    }


    /**
     * onViewCreated runs before onActivityCreated, where BaseFragment may first fire the lazy
     * load, so the adapter exists before any loadData or setupData call.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //下拉刷新部分
        initRefreshLayout();
        //listView部分
        initRecyclerView();

    }

    /**
     * Starting the refresh here, not in onViewCreated, holds the first request back until the
     * fragment is both visible and has its view; BaseFragment calls this at most once per
     * instance.
     */
    @Override
    protected void onLazyLoadViewCreated() {
        super.onLazyLoadViewCreated();
        //最后开启刷新
        mRefreshLayout.autoRefresh();
    }


    private void initRefreshLayout() {
        mRefreshLayout
                .setEnableLoadMore(false)
                .setEnableAutoLoadMore(false)
                .setEnableLoadMoreWhenContentNotFull(false)
                .setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshLayout) {
                        // Each pull resets to the first page, so setupData replaces the list
                        // rather than appending to it.
                        loadFirstPageData();
                    }
                });
    }

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    protected RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    private void initRecyclerView() {
        //设置listView
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        closeDefaultAnimator(mRecyclerView);

        mAdapter = newAdapter();
        if (mAdapter.isLoadMoreEnable()) {
            // Pre-increment: after page 1, the footer asks for page 2, and mPage already reads 2
            // in setupData, so the items are appended.
            mAdapter.setOnLoadMoreListener(() -> loadData(++mPage));
        }
        mAdapter.bindToRecyclerView(mRecyclerView);

    }

    private void setEmptyView() {
        // Installs the empty layout only when the adapter reports no empty view in use.
        if (mAdapter.getEmptyViewCount() == 0) {
            mAdapter.setEmptyView(R.layout.layout_empty_list, mRecyclerView);
        }
    }

    /**
     * 需要创建adapter
     *
     * @return
     */
    public abstract BaseQuickAdapter<T, ? extends BaseViewHolder> newAdapter();

    /**
     * 根据页码，执行加载数据，并在数据加载完毕后调用 {@link #setupData(List)}，这儿用于网络加载数据
     *
     * @param page 页码
     */
    protected abstract void loadData(int page);


    /**
     * 关闭RecyclerView默认的item动画
     */
    private void closeDefaultAnimator(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.ItemAnimator anim = recyclerView.getItemAnimator();
        if (anim == null) {
            return;
        }
        // Zero durations make item changes immediate, and turning off change animations stops
        // rebound rows from cross-fading.
        anim.setAddDuration(0);
        anim.setChangeDuration(0);
        anim.setMoveDuration(0);
        anim.setRemoveDuration(0);
        if (anim instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) anim).setSupportsChangeAnimations(false);
        }
    }

    protected boolean isFirstPage() {
        return mPage == PAGE_START;
    }

    protected void loadFirstPageData() {
        mPage = PAGE_START;
        loadData(mPage);
    }

    /**
     * Example with page size 20: a later page of 7 items or an empty list ends paging with the
     * no-more footer, while exactly 20 items keep load-more available.
     */
    protected void finishLoadMore(List<T> data) {
        if (data == null && !isFirstPage()) {
            // A later page that failed comes as null: the counter goes back to the last page
            // loaded, so the footer's retry asks for the failed page again.
            mPage--;
            getAdapter().loadMoreFail();
            return;
        }
        //本页面长度不足，我们就认为已经加载完了
        if (ListUtils.isEmpty(data) || data.size() < getPageSize()) {
            getAdapter().loadMoreEnd();
        } else {
            getAdapter().loadMoreComplete();
        }
    }

    /**
     * 这里可以直接传入list数据用于更新列表
     */
    protected void setupData(List<T> data) {
        // The first page replaces the data, even with an empty list; later pages append only
        // non-empty results.
        if (isFirstPage()) {
            getAdapter().setNewData(data);
        } else {
            if (ListUtils.notEmpty(data)) {
                getAdapter().addData(data);
            }
        }
        // Stops the pull indicator for every result, before the footer state is updated.
        mRefreshLayout.finishRefresh();
        finishLoadMore(data);
        setEmptyView();
    }

    @Override
    public void hideLoadingProgress() {
        super.hideLoadingProgress();
        // Also ends the refresh animation, so hiding the progress after a failed request does not
        // leave the pull indicator running.
        mRefreshLayout.finishRefresh();
    }


}
