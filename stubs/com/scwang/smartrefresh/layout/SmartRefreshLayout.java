// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): a plain layout that calls refresh or load-more when pulled down or up.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import app.ui.LoadMoreCallback;
import app.ui.RefreshCallback;
import app.ui.RefreshHost;

public class SmartRefreshLayout extends LinearLayout implements RefreshHost {
    private static final int PULL_DISTANCE = 48;
    private RefreshCallback refreshListener;
    private LoadMoreCallback loadMoreListener;
    private boolean enableLoadMore = true;
    /**
     * Stored but never read, so nothing here loads more on its own when the content scrolls to its
     * end, unlike SmartRefreshLayout.
     */
    private boolean enableAutoLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnRefreshListener(RefreshCallback listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(LoadMoreCallback listener) {
        loadMoreListener = listener;
    }

    public void setEnableLoadMore(boolean enable) {
        enableLoadMore = enable;
    }

    public void setEnableAutoLoadMore(boolean enable) {
        enableAutoLoadMore = enable;
    }

    public boolean autoRefresh() {
        if (refreshing || refreshListener == null) {
            return false;
        }
        refreshing = true;
        refreshListener.onRefresh(this);
        return true;
    }

    private boolean loadMore() {
        if (loading || !enableLoadMore || loadMoreListener == null) {
            return false;
        }
        loading = true;
        loadMoreListener.onLoadMore(this);
        return true;
    }

    public void finishRefresh() {
        refreshing = false;
    }

    public void finishLoadMore() {
        loading = false;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && child.getClass().getName().indexOf("footer") < 0) {
                return child;
            }
        }
        return null;
    }

    /**
     * Acts only once the finger lifts past 48 dp and never intercepts, so no header or footer
     * follows the drag as it does in SmartRefreshLayout.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - downY;
            float slop = PULL_DISTANCE * getResources().getDisplayMetrics().density;
            View content = content();
            if (dy > slop && (content == null || !content.canScrollVertically(-1))) {
                autoRefresh();
            } else if (-dy > slop && (content == null || !content.canScrollVertically(1))) {
                loadMore();
            }
        }
        return false;
    }
}
