// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): pull its list down to refresh, up to load more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * A pull past 50dp while the list is at its top (bottom) calls the refresh (load-more) listener.
 * No new pull starts until the running one is finished, and no load-more after
 * finishLoadMoreWithNoMoreData until resetNoMoreData.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableLoadMore = true;
    private boolean mNoMoreData;
    private boolean mBusy;
    private float mDownY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
    }

    public void setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
    }

    public void finishRefresh() {
        mBusy = false;
    }

    public void finishLoadMore() {
        mBusy = false;
    }

    public void finishLoadMoreWithNoMoreData() {
        mBusy = false;
        mNoMoreData = true;
    }

    public void resetNoMoreData() {
        mNoMoreData = false;
    }

    /** Refreshes as if pulled; false while a pull is running. */
    public boolean autoRefresh() {
        if (mBusy) {
            return false;
        }
        mBusy = true;
        mRefreshListener.onRefresh(this);
        return true;
    }

    /** Loads more as if pulled; false while a pull is running, when it is off or there is no more data. */
    public boolean autoLoadMore() {
        if (mBusy || !mEnableLoadMore || mNoMoreData) {
            return false;
        }
        mBusy = true;
        mLoadMoreListener.onLoadMore(this);
        return true;
    }

    /** Takes the gesture over once it drags the list past its top or bottom. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        }
        float dy = ev.getY() - mDownY;
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        return dy > slop && !getChildAt(0).canScrollVertically(-1) || dy < -slop && !getChildAt(0).canScrollVertically(1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        float trigger = 50 * getResources().getDisplayMetrics().density;
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && dy > trigger) {
            autoRefresh();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && dy < -trigger) {
            autoLoadMore();
        }
        return true;
    }
}
