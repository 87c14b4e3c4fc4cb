/*
 * Shows the goods list of one live stream and, when the fragment belongs to the broadcaster,
 * removes goods on tap. initData wires pull-to-refresh and load-more to the same request, builds
 * the list with its click handler and fires the first load. Every successful reply to
 * getLiveGoodsList replaces mGoodsBeans and hands it to the adapter. deleteGoods posts a removal
 * and, on a non-empty reply, drops the matching entries from that same list. The stream and
 * openLive arguments read in initView feed both requests and the tap check, so initView has to run
 * before any request.
 */
package com.ixvera.wuxianlife.ui.live.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.PreferenceProvider;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.api.NetUrlUtils;
import com.ixvera.wuxianlife.base.LazyBaseFragments;
import com.ixvera.wuxianlife.http.BaseCallBack;
import com.ixvera.wuxianlife.http.BaseOkHttpClientLive;
import com.ixvera.wuxianlife.ui.home.bean.SearchResultBean;
import com.ixvera.wuxianlife.ui.live.adapter.LiveGoodsListAdapter;
import com.ixvera.wuxianlife.ui.live.bean.AnchorBussinesShopWindowHome;
import com.ixvera.wuxianlife.ui.live.bean.LiveGoodsBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.cos.xml.utils.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class GroupGoodsFragment extends LazyBaseFragments{

    @BindView(R.id.rlv_livegoods)
    RecyclerView mRlvLiveGoods;

    @BindView(R.id.smart_livegoods)
    SmartRefreshLayout mSmartLiveGoods;

    @BindView(R.id.llyt_no_data)
    LinearLayout mViewNoData;

    private ArrayList<AnchorBussinesShopWindowHome.DataBean> goodsList = new ArrayList();
    private ArrayList<AnchorBussinesShopWindowHome.DataBean> mListAll = new ArrayList();
    private ArrayList<Integer> listIndex = new ArrayList();
    private Intent intent;
    private PreferenceProvider mPreferenceProvider;
    private LiveGoodsListAdapter liveGoodsListAdapter;
    //当前主播直播流
    private String stream;
    //是否主播
    private String openLive;
    /**
     * Goods currently shown by the adapter; each successful load replaces it wholesale, and
     * deleteGoods shrinks it in place.
     */
    private List<SearchResultBean> mGoodsBeans = new ArrayList<>();

    @Override
    public View bindLayout(LayoutInflater inflater) {
        return mRootView = inflater.inflate(R.layout.frag_normal_goods, null);
    }

    @Override
    public void initView() {
        // getArguments() returns null when the fragment was created without a bundle, so the
        // fragment must be given one; a missing key leaves the field null.
        stream = getArguments().getString("stream");
        openLive = getArguments().getString("openLive");
    }

    @Override
    public void initData() {
        // Load-more and refresh run the same request, which carries no page number, so either
        // gesture reloads the whole list.
        mSmartLiveGoods.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getLiveGoodsList();
            }
        });
        mSmartLiveGoods.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getLiveGoodsList();
            }
        });
        initRlv();
        // First load; it sends stream, so initView must already have read it.
        getLiveGoodsList();
    }

    private void initRlv() {


        mRlvLiveGoods.setLayoutManager(new LinearLayoutManager(mContext));
        liveGoodsListAdapter = new LiveGoodsListAdapter(mContext, new LinearLayoutHelper());
        mRlvLiveGoods.setAdapter(liveGoodsListAdapter);

        liveGoodsListAdapter.setOnButtonClickListener(new LiveGoodsListAdapter.OnButtonClickListener() {
            @Override
            public void onItemClick(SearchResultBean dataBean , int i) {
                // Only a fragment opened with openLive equal to "openLive" deletes goods on tap;
                // for any other value, including null, taps do nothing.
                if ("openLive".equals(openLive)){
                    // The reply removes the goods by its id, as the list may change before it
                    // arrives.
                    deleteGoods(dataBean.getId() + "",i);
                    liveGoodsListAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onItemLiveGoodsClick(LiveGoodsBean dataBean, int i) {

                if ("openLive".equals(openLive)){
                    deleteGoods(dataBean.getId() + "", i);
                    liveGoodsListAdapter.notifyDataSetChanged();
                }
            }



        });
    }
    /**
     * Stops both indicators on every outcome, since either gesture may have started the call. On
     * success the teamGoods array of the reply is parsed into SearchResultBean items. An empty
     * reply, an empty or null array, or a parse exception all hide the list and show the no-data
     * view. onError and onFailure leave the previous list and visibility as they were.
     */
    public void getLiveGoodsList() {

        BaseOkHttpClientLive.newBuilder().url(NetUrlUtils.LIVE_GOODSLIST)
                .addParam("stream", stream)
                .post().json()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                mSmartLiveGoods.finishRefresh();
                mSmartLiveGoods.finishLoadMore();

                if (!StringUtils.isEmpty(data)) {
                    try {
                        mGoodsBeans = JSONUtils.parserArray(data, "teamGoods", SearchResultBean.class);

                        if (mGoodsBeans == null || mGoodsBeans.isEmpty()) {
                            mRlvLiveGoods.setVisibility(View.GONE);
                            mViewNoData.setVisibility(View.VISIBLE);
                        } else {
                            // The adapter receives mGoodsBeans itself, so a goods that deleteGoods
                            // removes from that list leaves the adapter too.
                            liveGoodsListAdapter.setDatas(mGoodsBeans);
                            liveGoodsListAdapter.notifyDataSetChanged();
                            mRlvLiveGoods.setVisibility(View.VISIBLE);
                            mViewNoData.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        mRlvLiveGoods.setVisibility(View.GONE);
                        mViewNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    mRlvLiveGoods.setVisibility(View.GONE);
                    mViewNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(int code, String msg) {
                mSmartLiveGoods.finishRefresh();
                mSmartLiveGoods.finishLoadMore();

            }

            @Override
            public void onFailure(Call call, IOException e) {
                mSmartLiveGoods.finishRefresh();
                mSmartLiveGoods.finishLoadMore();

            }
        });
    }
    /**
     * Asks the server to drop goodsId from this stream. Only a non-empty reply changes the list;
     * errors and failures are ignored, so the goods stays shown.
     */
    private void deleteGoods(String goodsId,int i) {
        BaseOkHttpClientLive.newBuilder().url(NetUrlUtils.DELETE_LIVE_GOODS)
                .addParam("goods_id", goodsId)
                .addParam("stream", stream)
                .post().json()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                if (!StringUtils.isEmpty(data)){
                    // Removed by id: the tapped position may be stale by the time the reply arrives.
                    for (int j = mGoodsBeans.size() - 1; j >= 0; j--) {
                        if (goodsId.equals(mGoodsBeans.get(j).getId() + "")) {
                            mGoodsBeans.remove(j);
                        }
                    }
                    // Redraws the whole list, since a single reply may remove entries at several
                    // positions.
                    liveGoodsListAdapter.notifyDataSetChanged();
                    Log.i("LiveGoods",data+msg);
                }
            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }
}
