/*
 * Shows one tab of paged orders in a pull-to-refresh list. initView turns the integer index
 * argument into a status code and picks a mode: code "6" shows refund records through
 * RefounOrderAdapter, and any other code shows orders through IntegralOrderListAdapter. Every
 * reload path (onResume, refreshData, pull-to-refresh, a request-101 activity result) sets mPage
 * to 1 and calls the matching fetcher, while load-more raises mPage first. The fetch callbacks
 * read mPage to decide between replacing the list and appending a page, and they drive the refresh
 * layout's finish and no-more-data states.
 */
package com.ixvera.wuxianlife.ui.home.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.LogUtils;
import com.ixvera.commoncore.utils.StyledDialogUtils;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.api.NetUrlUtils;
import com.ixvera.wuxianlife.base.LazyBaseFragments;
import com.ixvera.wuxianlife.configs.Constants;
import com.ixvera.wuxianlife.http.BaseCallBack;
import com.ixvera.wuxianlife.http.BaseOkHttpClient;
import com.ixvera.wuxianlife.ui.home.adapter.IntegralOrderListAdapter;
import com.ixvera.wuxianlife.ui.mine.adapter.RefounOrderAdapter;
import com.ixvera.wuxianlife.ui.mine.bean.OrderListBean;
import com.ixvera.wuxianlife.ui.mine.bean.RefounOrderBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class IntegralOrderFragment extends LazyBaseFragments {
    @BindView(R.id.rlv_order)
    RecyclerView rlvOrder;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * 获取不到数据
     */
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    /**
     * 没有获取到数据背景
     */
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;
    /**
     * Created only when mOrderStatus is not "6"; otherwise it stays null.
     */
    private IntegralOrderListAdapter mOrderListAdapter;
    /**
     * Holds only the page from the latest order response and is replaced on each success; the
     * accumulated rows live in the adapter.
     */
    private List<OrderListBean> mListBeans = new ArrayList<>();
    /**
     * Same role as mListBeans, for the refund endpoint.
     */
    private List<RefounOrderBean> mRefounOrderBeans = new ArrayList<>();
    private RefounOrderAdapter mRefounOrderAdapter;
    /**
     * Tab position from the arguments; read only in initView to choose mOrderStatus.
     */
    private int mIndex = 0;
    /**
     * 1-based page sent as pageNo; a value of 1 in a callback means a full replace, and higher
     * values mean an append.
     */
    private int mPage = 1;
    /**
     * Status code sent as orderStatus; it is empty for index 0 and for any index without a branch,
     * and "6" switches the fragment to refund mode.
     */
    private String mOrderStatus = "";


    @Override
    public View bindLayout(LayoutInflater inflater) {
        // Inflated without a parent and stored in the base class's mRootView.
        mRootView = inflater.inflate(R.layout.frag_order, null);
        return mRootView;
    }

    @Override
    public void initView() {
        // getArguments() must be non-null, and a missing index key yields 0. Example: index 5
        // gives "6" and refund mode; 1 and 3 both give "3", 2 and 4 both give "5", and 7, 8 or any
        // value above 9 keep the empty default.
        mIndex = getArguments().getInt("index");
        LogUtils.e("TAG", "mIndex=" + mIndex);
        if (mIndex == 0) {
            mOrderStatus = "";
        } else if (mIndex == 1) {
            mOrderStatus = "3";
        } else if (mIndex == 2) {
            mOrderStatus = "5";
        } else if (mIndex == 3) {
            mOrderStatus = "3";
        } else if (mIndex == 4) {
            mOrderStatus = "5";
        } else if (mIndex == 5) {
            mOrderStatus = "6";
        } else if (mIndex == 6) {
            mOrderStatus = "0";
        }else if (mIndex == 9) {
            mOrderStatus = "9";
        }
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        rlvOrder.setLayoutManager(manager);
        // Refund mode uses its own list type and endpoint; mOrderStatus is not changed after this
        // point, which keeps the adapter choice and the fetcher choice in step.
        if ("6".equals(mOrderStatus)) {
            mRefounOrderAdapter = new RefounOrderAdapter(mContext);
            rlvOrder.setAdapter(mRefounOrderAdapter);
        } else {
            mOrderListAdapter = new IntegralOrderListAdapter(mContext);
            rlvOrder.setAdapter(mOrderListAdapter);
        }
        // Listeners are set after the adapter exists because a refresh callback runs a fetch that
        // updates it.
        initRefreshLayout();
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    public void initData() {

    }

    /**
     * Lets a caller reload the first page, with the same effect as a pull-to-refresh.
     */
    public void refreshData() {
        mPage = 1;
        if ("6".equals(mOrderStatus)) {
            getRefoundList();
        } else {
            getOrderList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mPage = 1;
        if ("6".equals(mOrderStatus)) {
            getRefoundList();
        } else {
            getOrderList();
        }
    }

    private void getOrderList() {
        // A loading dialog is shown for each request and dismissed in every callback branch.
        StyledDialogUtils.getInstance().loading(mContext);
        // Example first request for index 1: orderStatus=3, pageNo=1,
        // pageSize=Constants.PAGE_SIZE.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.INTEGRAL_ORDER_LIST)
                .addParam("orderStatus", "" + mOrderStatus)
                .addParam("pageNo", "" + mPage)
                .addParam("pageSize", "" + Constants.PAGE_SIZE)
                .get().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String json, String msg) {
                StyledDialogUtils.getInstance().dismissLoading();
                // Reads the records array of the response; the null checks below treat a null
                // result like an empty page.
                mListBeans = JSONUtils.parserArray(json, "records", OrderListBean.class);
                // Page 1 replaces the adapter contents; an empty first page clears the list, shows
                // the no-data view and blocks further load-more.
                if (mPage == 1) {
                    refreshLayout.finishRefresh();
                    if (mListBeans != null && mListBeans.size() > 0) {
                        refreshLayout.resetNoMoreData();
                        mOrderListAdapter.refreshList(mListBeans);
                        llytNoData.setVisibility(View.GONE);
                    } else {
                        mOrderListAdapter.clear();
                        llytNoData.setVisibility(View.VISIBLE);
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // A later page ends the load-more spinner and appends; an empty later page
                    // marks the end, so the footer stops asking for pages until a first-page
                    // success calls resetNoMoreData.
                    refreshLayout.finishLoadMore();
                    if (mListBeans != null && mListBeans.size() > 0) {
                        mOrderListAdapter.appendToList(mListBeans);
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                StyledDialogUtils.getInstance().dismissLoading();
                // On an error the first page is cleared and the no-data view shown; for a later
                // page, load-more is closed with no more data and mPage keeps its raised value.
                if (mPage == 1) {
                    llytNoData.setVisibility(View.VISIBLE);
                    refreshLayout.finishRefresh();
                    mOrderListAdapter.clear();
                } else {
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure takes the same path as a server error.
                StyledDialogUtils.getInstance().dismissLoading();
                if (mPage == 1) {
                    llytNoData.setVisibility(View.VISIBLE);
                    refreshLayout.finishRefresh();
                    mOrderListAdapter.clear();
                } else {
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    private void getRefoundList() {
        StyledDialogUtils.getInstance().loading(mContext);
        // Refund mode sends no orderStatus, only the paging parameters.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.ORDER_REFOUND_LIST)
                .addParam("pageNo", "" + mPage)
                .addParam("pageSize", "" + Constants.PAGE_SIZE)
                .get().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String json, String msg) {
                StyledDialogUtils.getInstance().dismissLoading();
                mRefounOrderBeans = JSONUtils.parserArray(json, "records", RefounOrderBean.class);
                if (mPage == 1) {
                    refreshLayout.finishRefresh();
                    if (mRefounOrderBeans != null && mRefounOrderBeans.size() > 0) {
                        refreshLayout.resetNoMoreData();
                        mRefounOrderAdapter.refreshList(mRefounOrderBeans);
                        llytNoData.setVisibility(View.GONE);
                    } else {
                        mRefounOrderAdapter.clear();
                        llytNoData.setVisibility(View.VISIBLE);
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    refreshLayout.finishLoadMore();
                    if (mRefounOrderBeans != null && mRefounOrderBeans.size() > 0) {
                        mRefounOrderAdapter.appendToList(mRefounOrderBeans);
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                StyledDialogUtils.getInstance().dismissLoading();
                if (mPage == 1) {
                    llytNoData.setVisibility(View.VISIBLE);
                    refreshLayout.finishRefresh();
                    mRefounOrderAdapter.clear();
                } else {
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                StyledDialogUtils.getInstance().dismissLoading();
                if (mPage == 1) {
                    llytNoData.setVisibility(View.VISIBLE);
                    refreshLayout.finishRefresh();
                    mRefounOrderAdapter.clear();
                } else {
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    private void initRefreshLayout() {
        // The lambda parameter shadows the field of the same name; both refer to this layout.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            mPage = 1;
            if ("6".equals(mOrderStatus)) {
                getRefoundList();
            } else {
                getOrderList();
            }
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // mPage is raised before the request, so the callback sees a value above 1 and appends
            // the result.
            mPage++;
            if ("6".equals(mOrderStatus)) {
                getRefoundList();
            } else {
                getOrderList();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 reloads page 1 whatever the result code or data.
        if (requestCode == 101) {
            mPage = 1;
            if ("6".equals(mOrderStatus)) {
                getRefoundList();
            } else {
                getOrderList();
            }
        }
    }
}
