/*
 * Shows live rooms in a two-column grid with pull-to-refresh, and lets a signed-in user open a
 * room or start a broadcast. initView builds the grid, disables load-more and fires the first
 * fetch. getMainTopicLiveList reads currentPage and isRefresh, which onRefresh and onLoadMore set,
 * to decide whether a page replaces or extends mLiveInfoList. The publish button calls
 * getShopInfo, which, depending on the shop state the server returns, either opens
 * CreateLiveActivity or shows a popup leading to OpenShopActivity.
 */
package com.ixvera.wuxianlife.ui.live.fragment;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.StatusBarUtils;
import com.ixvera.commoncore.utils.StyledDialogUtils;
import com.ixvera.wuxianlife.MyApplication;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.adapter.AFinalRecyclerViewAdapter;
import com.ixvera.wuxianlife.api.NetUrlUtils;
import com.ixvera.wuxianlife.base.LazyBaseFragments;
import com.ixvera.wuxianlife.http.BaseCallBack;
import com.ixvera.wuxianlife.http.BaseOkHttpClient;
import com.ixvera.wuxianlife.http.BaseOkHttpClientLive;
import com.ixvera.wuxianlife.pop.WornPopup;
import com.ixvera.wuxianlife.ui.live.CreateLiveActivity;
import com.ixvera.wuxianlife.ui.live.LookLiveActivity;
import com.ixvera.wuxianlife.ui.live.adapter.LiveAdapter;
import com.ixvera.wuxianlife.ui.live.bean.LiveInfoBean;
import com.ixvera.wuxianlife.ui.live.bean.LiveListBean;
import com.ixvera.wuxianlife.ui.mine.activity.OpenShopActivity;
import com.ixvera.wuxianlife.ui.mine.bean.ShopDataBean;
import com.ixvera.wuxianlife.utils.LoginCheckUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.cos.xml.utils.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 生活首页直播
 */
public class HomeLiveFragment extends LazyBaseFragments implements OnRefreshLoadMoreListener {
    @BindView(R.id.iv_back)
    ImageView imgBack;
    @BindView(R.id.rlv_list)
    RecyclerView rlvList;
    @BindView(R.id.stf_layout)
    SmartRefreshLayout stfLayout;
    @BindView(R.id.iv_fabu)
    ImageView ivFabu;
    @BindView(R.id.view_no_data)
    View viewNoData;
    /**
     * Chooses between replacing and appending in the fetch callback; it stays true until a
     * load-more occurs.
     */
    private boolean isRefresh = true;
    /**
     * Page number sent with each fetch, starting at 1; only onLoadMore raises it, and onRefresh
     * resets it to 1.
     */
    private int currentPage = 1;
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    /**
     * Rows given to the adapter; after a refresh it is the list object from the parsed reply, and
     * later pages are appended to that same object.
     */
    private List<LiveInfoBean> mLiveInfoList = new ArrayList<>();
    private int mStatusBarHeight;
    private LiveAdapter liveAdapter;
    /**
     * Most recent popup built by getShopInfo; each call builds a new one.
     */
    private WornPopup mWornPopup;

    @Override
    public View bindLayout(LayoutInflater inflater) {
        return mRootView = inflater.inflate(R.layout.frag_home_live, null);
    }

    @Override
    public void initView() {
        mStatusBarHeight = StatusBarUtils.getStatusBarHeight(mContext);
        // Sizes the placeholder view to the status bar height so the title sits below the status
        // bar.
        statusBarView.getLayoutParams().height = mStatusBarHeight;
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        rlvList.setLayoutManager(manager);
        liveAdapter = new LiveAdapter(mContext);
        rlvList.setAdapter(liveAdapter);
        stfLayout.setOnRefreshLoadMoreListener(this);
        // With load-more off the user can only refresh, so currentPage stays 1 and every fetch
        // replaces the list.
        stfLayout.setEnableLoadMore(false);
        liveAdapter.setOnItemClickListener(new AFinalRecyclerViewAdapter.OnItemClickListener<LiveInfoBean>() {
            @Override
            public void onItemClick(View v, int position, LiveInfoBean data) {
                // check() returning true means sign-in is needed; the login screen opens and the
                // room is not opened.
                if (LoginCheckUtils.check()) {
                    LoginCheckUtils.showLogin(mContext);
                    return;
                }
                Intent intent = new Intent(mContext, LookLiveActivity.class);
                // LookLiveActivity receives the room owner's user id under the key liveinfoId.
                intent.putExtra("liveinfoId", data.getUser_id());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View v, int position, LiveInfoBean data) {

            }
        });
        // First fetch, run with currentPage 1 and isRefresh true, so its rows replace the empty
        // list.
        getMainTopicLiveList();
        ivFabu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginCheckUtils.check()) {
                    LoginCheckUtils.showLogin(mContext);
                    return;
                }
                getShopInfo();
            }
        });

    }

    /**
     * Shows a loading dialog, which every callback dismisses, then fetches the user's shop. Shop
     * state 1 stores the shop id as a string in preferences and opens CreateLiveActivity with -1.
     * Any other state, and any onError, shows a popup whose confirm button opens OpenShopActivity
     * and whose cancel does nothing. A null parse result or a network failure only dismisses the
     * dialog.
     */
    private void getShopInfo() {
        StyledDialogUtils.getInstance().loading(mContext);
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.SHOP_MY_DATA)
                .get().build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        ShopDataBean bean = JSONUtils.jsonString2Bean(data, ShopDataBean.class);
                        if (bean != null) {
                            switch (bean.getShopState()) {
                                case 1:
                                    MyApplication.mPreferenceProvider.setShopId(bean.getId() + "");
                                    CreateLiveActivity.startWithActiveId(mContext, -1);
                                    break;
                                default:
                                    mWornPopup = new WornPopup(mContext, new WornPopup.OnWornCallback() {
                                        @Override
                                        public void submit() {
                                            MyApplication.openActivity(mContext, OpenShopActivity.class);
                                        }

                                        @Override
                                        public void cancel() {

                                        }
                                    });
                                    mWornPopup.setButton("取消", "去开启");
                                    mWornPopup.setTitle("您还没有开通直播权限哦");
                                    // imgBack serves only to supply the window; the popup is
                                    // centred in it with no offset.
                                    mWornPopup.showAtLocation(imgBack, Gravity.CENTER, 0, 0);
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        mWornPopup = new WornPopup(mContext, new WornPopup.OnWornCallback() {
                            @Override
                            public void submit() {
                                MyApplication.openActivity(mContext, OpenShopActivity.class);
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                        mWornPopup.setButton("取消", "去开启");
                        mWornPopup.setTitle("您还没有开通直播权限哦");
                        mWornPopup.showAtLocation(imgBack, Gravity.CENTER, 0, 0);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        StyledDialogUtils.getInstance().dismissLoading();
                    }
                });
    }

    @Override
    public void initData() {

    }

    /**
     * Marks the next reply as an append and advances the page counter.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        getMainTopicLiveList();
        isRefresh = false;
        currentPage++;
    }

    /**
     * Marks the next reply as a replacement and resets the page counter to 1.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getMainTopicLiveList();
        currentPage = 1;
        isRefresh = true;
    }

    /**
     * Posts page, a page size of 10 and the stored user id. An empty reply changes nothing on
     * screen. Otherwise the list is shown first; a non-empty page then replaces mLiveInfoList on
     * refresh or is appended on load-more. An empty page on refresh hides the list behind the
     * no-data view, and on load-more only toasts that the end was reached. For example, a refresh
     * of 10 rows followed by load-mores of 4 and 0 rows leaves 14 rows and one toast. Errors and
     * failures only stop the indicators.
     */
    private void getMainTopicLiveList() {
        String id = MyApplication.mPreferenceProvider.getId();
        BaseOkHttpClientLive.newBuilder()
                .addParam("page", currentPage)
                .addParam("page_size", 10)
                .addParam("user_id", id)
                .url(NetUrlUtils.LIVE_SPMALL_LIST)
                .json().post().build().
                enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        stfLayout.finishLoadMore();
                        stfLayout.finishRefresh();
                        if (!StringUtils.isEmpty(data)) {
                            LiveListBean bean = JSONUtils.jsonString2Bean(data, LiveListBean.class);
                            // A reply that does not parse, or that has no data array, is treated
                            // as an empty page.
                            List<LiveInfoBean> pageList = bean == null ? null : bean.getData();
                            rlvList.setVisibility(View.VISIBLE);
                            viewNoData.setVisibility(View.GONE);
                            if (pageList != null && !pageList.isEmpty()) {
                                if (isRefresh) {
                                    mLiveInfoList = pageList;
                                } else {
                                    mLiveInfoList.addAll(pageList);
                                }
                                liveAdapter.refreshList(mLiveInfoList);
                            } else {
                                if (isRefresh) {
                                    rlvList.setVisibility(View.GONE);
                                    viewNoData.setVisibility(View.VISIBLE);
                                } else {
                                    toast("已经到底了");
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        stfLayout.finishLoadMore();
                        stfLayout.finishRefresh();
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        stfLayout.finishLoadMore();
                        stfLayout.finishRefresh();
                    }
                });
    }
}
