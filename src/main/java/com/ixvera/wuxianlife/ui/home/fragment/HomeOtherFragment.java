/*
 * Shows one top-level category: a four-column grid of its subcategories and a two-column, paged
 * goods grid. mId is the category from the arguments and mSelectId the one whose goods are listed;
 * tapping a subcategory switches mSelectId and reloads page 1. GoodsPageCallBack receives the
 * refresh layout, goods adapter and page, and reports the page it displayed through onPageShown,
 * which keeps mPage for load-more. loadData starts the subcategory and first goods requests
 * together.
 */
package com.ixvera.wuxianlife.ui.home.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.adapter.AFinalRecyclerViewAdapter;
import com.ixvera.wuxianlife.api.NetUrlUtils;
import com.ixvera.wuxianlife.base.LazyBaseFragments;
import com.ixvera.wuxianlife.configs.Constants;
import com.ixvera.wuxianlife.http.BaseCallBack;
import com.ixvera.wuxianlife.http.BaseOkHttpClient;
import com.ixvera.wuxianlife.http.GoodsPageCallBack;
import com.ixvera.wuxianlife.ui.home.activity.GoodsDetailActivity;
import com.ixvera.wuxianlife.ui.home.adapter.ClassifyAdapter;
import com.ixvera.wuxianlife.ui.home.adapter.GoodsRecommendAdapter;
import com.ixvera.wuxianlife.ui.home.bean.ClassifyBean;
import com.ixvera.wuxianlife.ui.home.bean.GoodsRecommendBean;
import com.ixvera.wuxianlife.widget.CustomRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.IOException;

import okhttp3.Call;

/**
 * 首页的一个分类：点二级分类只看它的商品，再点一次看全部
 */
public class HomeOtherFragment extends LazyBaseFragments {

    CustomRecyclerView rvClassify;
    CustomRecyclerView rvRecommend;
    SmartRefreshLayout refreshLayout;

    /**
     * Top-level category id from the arguments; it is also the parentId of the subcategory
     * request.
     */
    private String mId;
    /**
     * Category whose goods are requested; it starts equal to mId, which lists the whole category.
     */
    private String mSelectId;
    /**
     * Changed only in onPageShown; load-more asks for mPage + 1.
     */
    private int mPage = 1;
    private ClassifyAdapter mClassifyAdapter;
    private GoodsRecommendAdapter mGoodsAdapter;

    @Override
    public View bindLayout(LayoutInflater inflater) {
        return mRootView = inflater.inflate(R.layout.frag_home_other, null);
    }

    @Override
    public void initView() {
        // The fragment must be created with an "id" string in its arguments.
        mId = getArguments().getString("id");
        mSelectId = mId;
        rvClassify.setLayoutManager(new GridLayoutManager(mContext, 4));
        mClassifyAdapter = new ClassifyAdapter(mContext);
        rvClassify.setAdapter(mClassifyAdapter);
        mClassifyAdapter.setOnItemClickListener(new AFinalRecyclerViewAdapter.OnItemClickListener<ClassifyBean>() {
            @Override
            public void onItemClick(View view, int position, ClassifyBean data) {
                // Tapping the selected subcategory again falls back to mId, tapping another
                // switches to it: with mSelectId "12", tapping "12" gives mId and tapping "15"
                // gives "15".
                mSelectId = data.getId().equals(mSelectId) ? mId : data.getId();
                // The adapter is told first, so the highlight moves before the goods request
                // returns.
                mClassifyAdapter.setSelectId(mSelectId);
                // Page 1 restarts paging for the new selection.
                getGoods(1);
            }

            @Override
            public void onItemLongClick(View view, int position, ClassifyBean data) {

            }
        });
        rvRecommend.setLayoutManager(new GridLayoutManager(mContext, 2));
        mGoodsAdapter = new GoodsRecommendAdapter(mContext);
        rvRecommend.setAdapter(mGoodsAdapter);
        mGoodsAdapter.setOnItemClickListener(new AFinalRecyclerViewAdapter.OnItemClickListener<GoodsRecommendBean>() {
            @Override
            public void onItemClick(View view, int position, GoodsRecommendBean data) {
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                // Appending "" makes the extra a String even when the id is null, in which case it
                // is "null".
                intent.putExtra("id", data.getId() + "");
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position, GoodsRecommendBean data) {

            }
        });
        // Pull to refresh restarts at page 1; load-more below asks for the page after the last one
        // shown.
        refreshLayout.setOnRefreshListener(layout -> getGoods(1));
        refreshLayout.setOnLoadMoreListener(layout -> getGoods(mPage + 1));
    }

    @Override
    public void initData() {

    }

    @Override
    protected void loadData() {
        // Both requests are enqueued independently, so either list may fill first.
        getClassify();
        getGoods(1);
    }

    private void getClassify() {
        // Subcategories are requested by parentId = mId, so the grid stays the same while
        // mSelectId changes.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.CATEGORY_LIST)
                .addParam("parentId", mId)
                .get().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                // The response text is parsed into a ClassifyBean list that replaces the grid's
                // content.
                mClassifyAdapter.refreshList(JSONUtils.jsonString2Beans(data, ClassifyBean.class));
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast(getString(R.string.toast_service_error));
            }
        });
    }

    private void getGoods(final int page) {
        // Goods are requested for mSelectId with Constants.PAGE_SIZE items per page.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.CATEGORY_GOODS)
                .addParam("id", mSelectId)
                .addParam("pageNo", page + "")
                .addParam("pageSize", Constants.PAGE_SIZE + "")
                .get().build().enqueue(mContext, new GoodsPageCallBack(mContext, refreshLayout, mGoodsAdapter, page) {
            @Override
            protected void onPageShown(int page) {
                // The page is recorded only when the callback reports it shown, keeping load-more
                // in step with what is on screen.
                mPage = page;
            }
        });
    }
}
