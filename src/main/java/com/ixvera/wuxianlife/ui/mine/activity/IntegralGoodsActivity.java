/*
 * Shows points-redeemable goods in a two-column grid that pages through the server list.
 * Pull-to-refresh reloads page 1, and load-more asks for the page after the last one shown. The
 * adapter's normal binding is reused, but the price cell is overwritten with the gift price and a
 * points suffix. A tap opens the goods detail screen marked as a points item. GoodsPageCallBack
 * loads the results into the adapter and reports back the page it displayed, and that report is
 * the only place mPage changes.
 */
package com.ixvera.wuxianlife.ui.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.wuxianlife.MyApplication;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.adapter.AFinalRecyclerViewAdapter;
import com.ixvera.wuxianlife.api.NetUrlUtils;
import com.ixvera.wuxianlife.base.BaseActivity;
import com.ixvera.wuxianlife.configs.Constants;
import com.ixvera.wuxianlife.http.BaseOkHttpClient;
import com.ixvera.wuxianlife.http.GoodsPageCallBack;
import com.ixvera.wuxianlife.ui.home.activity.GoodsDetailActivity;
import com.ixvera.wuxianlife.ui.home.adapter.GoodsRecommendAdapter;
import com.ixvera.wuxianlife.ui.home.bean.GoodsRecommendBean;
import com.ixvera.wuxianlife.utils.ArithUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.BindView;

/**
 * 积分商城：积分商品列表，点击按积分兑换
 */
public class IntegralGoodsActivity extends BaseActivity {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rlv_order)
    RecyclerView rlvGoods;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    /**
     * Last page the callback confirmed as shown. Load-more requests mPage + 1, so the counter
     * moves in onPageShown rather than when a request is sent.
     */
    private int mPage = 1;
    private GoodsRecommendAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_goods;
    }

    @Override
    protected void initData() {
        initTitle("积分商城");
        tvNoData.setText("暂无积分商品");
        rlvGoods.setLayoutManager(new GridLayoutManager(mContext, 2));
        mAdapter = new GoodsRecommendAdapter(mContext) {
            @Override
            protected void bindData(BaseViewHolder holder, int position, GoodsRecommendBean data) {
                super.bindData(holder, position, data);
                // Must run after super.bindData, otherwise the superclass would set the price text
                // after this and replace the points price.
                holder.setText(R.id.tv_price, ArithUtils.saveSecond(data.getGiftPrice()) + "积分");
            }
        };
        rlvGoods.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new AFinalRecyclerViewAdapter.OnItemClickListener<GoodsRecommendBean>() {
            @Override
            public void onItemClick(View view, int position, GoodsRecommendBean data) {
                Bundle bundle = new Bundle();
                // The id is sent as a string, and isIntegral tells the detail screen it was opened
                // from the points mall.
                bundle.putString("id", data.getId() + "");
                bundle.putBoolean("isIntegral", true);
                MyApplication.openActivity(mContext, GoodsDetailActivity.class, bundle);
            }

            @Override
            public void onItemLongClick(View view, int position, GoodsRecommendBean data) {

            }
        });
        // A refresh always restarts from page 1, while load-more continues from the page last
        // reported.
        refreshLayout.setOnRefreshListener(layout -> getGoods(1));
        refreshLayout.setOnLoadMoreListener(layout -> getGoods(mPage + 1));
        getGoods(1);
    }

    private void getGoods(final int page) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.INTEGRAL_GOODS_LIST)
                .addParam("pageNo", page + "")
                .addParam("pageSize", Constants.PAGE_SIZE + "")
                .get().build().enqueue(mContext, new GoodsPageCallBack(mContext, refreshLayout, mAdapter, page) {
            @Override
            protected void onPageShown(int page) {
                mPage = page;
                // The empty view depends on the adapter's item count after each shown page, so it
                // is visible only while the adapter holds no items.
                llytNoData.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }
}
