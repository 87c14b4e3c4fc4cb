/*
 * Handles the response for one page of a paged goods list shown in a SmartRefreshLayout and a
 * recycler adapter. Each instance serves one request and carries that request's page number. On
 * success it stops both spinners and parses the page. It then replaces the list for page 1 or
 * appends for later pages, tells the subclass through onPageShown, and turns load-more off or back
 * on by comparing the adapter's count with the server total. Errors and network failures only stop
 * the spinners and show a toast, leaving the list as it was.
 */
package com.ixvera.wuxianlife.http;

import android.content.Context;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.adapter.AFinalRecyclerViewAdapter;
import com.ixvera.wuxianlife.ui.home.bean.GoodsRecommendBean;
import com.ixvera.wuxianlife.ui.home.bean.HomeDataBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.IOException;

import okhttp3.Call;

/**
 * 分页商品列表的回调：第 1 页替换列表，之后的页追加；收起刷新和加载，取完时不再加载更多
 */
public abstract class GoodsPageCallBack extends BaseCallBack<String> {

    private final Context mContext;
    private final SmartRefreshLayout mRefreshLayout;
    private final AFinalRecyclerViewAdapter<GoodsRecommendBean> mAdapter;
    private final int mPage;

    public GoodsPageCallBack(Context context, SmartRefreshLayout refreshLayout, AFinalRecyclerViewAdapter<GoodsRecommendBean> adapter, int page) {
        mContext = context;
        mRefreshLayout = refreshLayout;
        mAdapter = adapter;
        mPage = page;
    }

    /**
     * 这一页已显示
     */
    protected abstract void onPageShown(int page);

    @Override
    public void onSuccess(String data, String msg) {
        // Both spinners are stopped because the same callback type serves pull-to-refresh and
        // load-more, and it does not know which one started the request.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        HomeDataBean.PageBean bean = JSONUtils.jsonString2Bean(data, HomeDataBean.PageBean.class);
        if (mPage == 1) {
            mAdapter.refreshList(bean.getRecords());
        } else {
            mAdapter.appendToList(bean.getRecords());
        }
        onPageShown(mPage);
        // E.g. with a total of 25, load-more stays on while 20 items are shown and turns off at
        // 25. resetNoMoreData lets a new page 1 turn loading back on after an earlier end.
        if (mAdapter.getItemCount() >= bean.getTotal()) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mRefreshLayout.resetNoMoreData();
        }
    }

    @Override
    public void onError(int code, String msg) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        ToastUtils.show(mContext, msg);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        ToastUtils.show(mContext, mContext.getString(R.string.toast_service_error));
    }
}
