/*
 * Inherits every binding rule of DetailGoodsAdapter unchanged, with no fields or overrides.
 */
package com.ixvera.wuxianlife.ui.mine.adapter;

import android.content.Context;

/**
 * 申请退款的商品：订单详情的商品行，不带按钮（没有订单状态）
 */
public class ApplyRefundAdapter extends DetailGoodsAdapter {

    public ApplyRefundAdapter(Context context) {
        super(context);
    }
}
