// Stand-in for SmartRefreshLayout 1.x SmartRefreshLayout: a FrameLayout around the content that runs a refresh on a pull-down or autoRefresh().
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * While refreshing, a "正在刷新..." line shows over the top of the content. A drag down from the
 * top of content that cannot scroll further up (by 60dp or more) starts a refresh, as autoRefresh() does.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRefreshListener refreshListener;
    private boolean enableRefresh = true;
    /**
     * enableLoadMore, enableAutoLoadMore and enableLoadMoreWhenContentNotFull are stored but never
     * read, because this stub has no footer and no pull-up loading. In SmartRefreshLayout these
     * flags control load-more.
     */
    private boolean enableLoadMore;
    private boolean enableAutoLoadMore;
    private boolean enableLoadMoreWhenContentNotFull;
    private boolean refreshing;
    private TextView header;
    private float downY;
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        enableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /** Enters the refreshing state and calls the refresh listener (posted); false if refresh is off or already running. */
    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || refreshing) {
            return false;
        }
        refreshing = true;
        showHeader(true);
        // The listener is posted to run on the next main-loop pass, with no header animation
        // before it. SmartRefreshLayout opens its header with an animation as part of an auto
        // refresh.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (refreshListener != null) {
                    refreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        // The header is hidden at once here, while SmartRefreshLayout animates it closed when a
        // refresh finishes.
        refreshing = false;
        showHeader(false);
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    private void showHeader(boolean show) {
        if (header == null) {
            if (!show) {
                return;
            }
            header = new TextView(getContext());
            header.setText("正在刷新...");
            header.setGravity(Gravity.CENTER);
            header.setTextColor(0xFF666666);
            header.setBackgroundColor(0xFFF5F5F5);
            int pad = dp(10);
            header.setPadding(pad, pad, pad, pad);
            addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        header.setVisibility(show ? VISIBLE : GONE);
        if (show) {
            header.bringToFront();
        }
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private boolean contentAtTop() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child.getVisibility() == VISIBLE && child.canScrollVertically(-1)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (enableRefresh && !refreshing && contentAtTop()
                        && ev.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return true;
        }
        if (action == MotionEvent.ACTION_UP && dragging) {
            dragging = false;
            if (ev.getY() - downY >= dp(60)) {
                autoRefresh();
            }
            return true;
        }
        if (action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
        }
        return dragging || super.onTouchEvent(ev);
    }
}
