// Stand-in for SmartRefreshLayout 1.x ClassicsFooter: a "load more" row (progress image + text) whose onFinish tells how long its finish state stays.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class ClassicsFooter extends LinearLayout {

    protected ImageView mProgressView;
    protected TextView mTitleText;
    protected boolean mNoMoreData;
    protected int mFinishDuration = 500;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicsFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        mProgressView = new ImageView(context);
        mProgressView.setImageResource(android.R.drawable.progress_indeterminate_horizontal);
        addView(mProgressView, new LayoutParams(size, size));
        mTitleText = new TextView(context);
        mTitleText.setText("上拉加载更多");
        mTitleText.setPadding(size / 2, size / 2, 0, size / 2);
        addView(mTitleText);
    }

    /** Called when loading ends; returns the milliseconds the finished state stays before the footer closes. */
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        mProgressView.setVisibility(GONE);
        mTitleText.setText(mNoMoreData ? "没有更多数据了" : success ? "加载完成" : "加载失败");
        return mNoMoreData ? 0 : mFinishDuration;
    }
}
