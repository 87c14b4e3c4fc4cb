/*
 * Binds cart rows with the same goods layout and the same static binder as the order form.
 */
package com.ixvera.wuxianlife.ui.mine.adapter;

import android.content.Context;

import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.adapter.AFinalRecyclerViewAdapter;
import com.ixvera.wuxianlife.ui.mine.bean.ConfirmOrderBean;

/**
 * 购物车商品行
 */
public class CartAdapter extends AFinalRecyclerViewAdapter<ConfirmOrderBean.GoodsBean> {

    public CartAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_order_goods;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position, ConfirmOrderBean.GoodsBean data) {
        // integral is false, so prices always show with the ¥ prefix rather than as points.
        SubmitOrderBusinessAdapter.bindGoods(mContext, holder.itemView, data, false);
    }
}
