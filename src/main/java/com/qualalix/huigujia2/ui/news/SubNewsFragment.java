/*
 * One page of the news pager: a paged list of news items for a single section. The section travels
 * in the arguments under the key "serializable" and is restored in initExtra. loadData receives a
 * page number and fetches that page using the base page size and the section's code. It hands the
 * list to setupData when the request completes. Clicking an item reports the view and opens the
 * item's link. Without a restored section, no data is ever requested.
 */
package com.qualalix.huigujia2.ui.news;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualalix.huigujia2.adapter.MyViewHolder;
import com.qualalix.huigujia2.adapter.NewsAdapter2;
import com.qualalix.huigujia2.api.ApiService;
import com.qualalix.huigujia2.api2.observer.ApiObserver;
import com.qualalix.huigujia2.api2.result.ApiResult;
import com.qualalix.huigujia2.base.BaseRecyclerViewFragment;
import com.qualalix.huigujia2.model.NameCodePair;
import com.qualalix.huigujia2.model.NewsItem;
import com.qualalix.huigujia2.network.RxSchedulers;
import com.qualalix.huigujia2.ui.community.PdfImageActivity;
import com.qualalix.huigujia2.ui.web.WebActivity;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.List;

public class SubNewsFragment extends BaseRecyclerViewFragment<NewsItem> {
    /**
     * Stays null when the arguments are missing or hold another type; loadData then does nothing.
     */
    private NameCodePair mNewsSection;

    public static SubNewsFragment newInstance(NameCodePair newsSection) {
        Bundle args = new Bundle();
        // The key must match the one read back in initExtra.
        args.putSerializable("serializable", newsSection);

        SubNewsFragment fragment = new SubNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initExtra(Bundle bundle) {
        super.initExtra(bundle);

        if (bundle != null) {
            Serializable serializable = bundle.getSerializable("serializable");
            // The instanceof test rejects both a missing value and a value of the wrong type.
            if (serializable instanceof NameCodePair) {
                mNewsSection = (NameCodePair) serializable;
            }
        }
    }

    @Override
    public BaseQuickAdapter<NewsItem, MyViewHolder> newAdapter() {
        NewsAdapter2 adapter = new NewsAdapter2();
        adapter.setEnableLoadMore(true);
        // Clicking an item reports a view of that news id to the server (the response is ignored)
        // and opens its link: a PDF in PdfImageActivity with the title, any other in WebActivity.
        adapter.addOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // BaseQuickAdapter returns null for a position outside its data, which the next
                // check ignores.
                NewsItem newsItem = adapter.getItem(position);
                if (newsItem == null) {
                    return;
                }

                newsClick(newsItem.getId());
                Bundle bundle = new Bundle();
                bundle.putString("extra_url", newsItem.getLinkUrl());
                bundle.putString("string", newsItem.getTitle());
                // Example: a link ending in "/report.pdf" opens PdfImageActivity, and one ending
                // in "/page.html" opens WebActivity. endsWith is case-sensitive, so a link ending
                // in ".PDF" goes to WebActivity.
                ActivityUtils.startActivity(bundle, null2Length0(newsItem.getLinkUrl()).endsWith(".pdf")
                        ? PdfImageActivity.class : WebActivity.class);
            }
        });
        return adapter;
    }

    @Override
    protected void loadData(int page) {
        // Without a section there is no code to query, so no request is sent.
        if (mNewsSection != null) {
            getNewsList(mNewsSection, page);
        }
    }

    private void getNewsList(NameCodePair section, int page) {
        ApiService.getNewsApi().getNewsList(page, getPageSize(), section.getCode())
                .compose(RxSchedulers.ioMain())
                .compose(bindUntilDestroy())
                .subscribe(new ApiObserver<List<NewsItem>>() {
                    // Each request gets a new observer, so this field holds only that page's list.
                    // It stays null unless the result passes the check.
                    private List<NewsItem> list;

                    @Override
                    public void onStart(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                        // setupData runs here with whatever onApiSuccess stored, so a failed or
                        // empty result passes null.
                        setupData(list);
                    }

                    @Override
                    public void onApiSuccess(ApiResult<List<NewsItem>> result) {
                        if (isSuccessAndBodyNotNull(result)) {
                            list = result.getBody();
                        }
                    }

                    @Override
                    public Activity getActivity() {
                        // The observer is given the fragment's base activity rather than a context
                        // of its own.
                        return getBaseActivity();
                    }
                });
    }

    private void newsClick(String id) {
        // The request is tied to the fragment's lifetime. The item's page is opened at once
        // without waiting for it, and every callback is empty.
        ApiService.getNewsApi().newsClick(id)
                .compose(RxSchedulers.ioMain())
                .compose(bindUntilDestroy())
                .subscribe(new ApiObserver<Object>() {
                    @Override
                    public void onStart(Disposable d) {
                    }

                    @Override
                    public void onApiSuccess(ApiResult<Object> result) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public Activity getActivity() {
                        return getBaseActivity();
                    }
                });
    }
}
