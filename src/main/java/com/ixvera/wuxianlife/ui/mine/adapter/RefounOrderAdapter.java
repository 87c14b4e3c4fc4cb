/*
 * Binds refund records into the integral-order row layout: order number, status text, goods
 * picture, a goods line and the requested refund amount. Each bind attaches a fresh click listener
 * that captures that row's record. A recycled row therefore opens RefundDetailActivity with the id
 * of the record it currently shows.
 */
package com.ixvera.wuxianlife.ui.mine.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ixvera.commoncore.utils.ImageUtils;
import com.ixvera.wuxianlife.MyApplication;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.adapter.AFinalRecyclerViewAdapter;
import com.ixvera.wuxianlife.api.NetUrlUtils;
import com.ixvera.wuxianlife.ui.mine.activity.RefundDetailActivity;
import com.ixvera.wuxianlife.ui.mine.bean.RefounOrderBean;
import com.ixvera.wuxianlife.utils.ArithUtils;

/**
 * 退款/售后列表（行的样子同积分订单），点一行看退款详情
 */
public class RefounOrderAdapter extends AFinalRecyclerViewAdapter<RefounOrderBean> {

    //退款状态 1..3 的文字
    private static final String[] STATUS = {"", "退款申请中", "拒绝退款", "退款完成"};

    public RefounOrderAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_integral_order;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position, final RefounOrderBean data) {
        holder.setText(R.id.tv_order_no, "订单编号：" + data.getOrderNo());
        // The refund status string is parsed and used as an index into STATUS, so "1" shows 退款申请中
        // and "3" shows 退款完成.
        holder.setText(R.id.tv_status, STATUS[Integer.parseInt(data.getRefundStatus())]);
        ImageUtils.getPic(NetUrlUtils.createPhotoUrl(data.getGoodsPicture()), holder.getView(R.id.iv_img), mContext, R.mipmap.ic_default_pic);
        // Name, spec and count share one line separated by two spaces, e.g. "Tea  500g  x2".
        holder.setText(R.id.tv_goods, data.getGoodsName() + "  " + data.getSkuName() + "  x" + data.getNum());
        holder.setText(R.id.tv_total, "退款金额：" + ArithUtils.saveSecond(data.getRefundRequireMoney()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", data.getId());
                MyApplication.openActivity(mContext, RefundDetailActivity.class, bundle);
            }
        });
    }
}
