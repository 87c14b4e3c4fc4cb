/*
 * Binds one points-order card: order number, status text looked up by the numeric orderStatus, the
 * first goods picture, one text line per goods entry with a summed item count, and the paid amount
 * in points. Tapping the card starts OrderDetailActivity for a result with the order id and an
 * isIntegral flag, so the adapter must be built with an Activity as its context.
 */
package com.ixvera.wuxianlife.ui.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixvera.commoncore.utils.ImageUtils;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.adapter.AFinalRecyclerViewAdapter;
import com.ixvera.wuxianlife.api.NetUrlUtils;
import com.ixvera.wuxianlife.ui.mine.activity.OrderDetailActivity;
import com.ixvera.wuxianlife.ui.mine.bean.DetailGoodsBean;
import com.ixvera.wuxianlife.ui.mine.bean.OrderListBean;
import com.ixvera.wuxianlife.utils.ArithUtils;

import java.util.List;

/**
 * 积分订单列表：订单号、状态、商品、积分。点一行打开订单详情（请求码 101，回来时列表刷新）
 */
public class IntegralOrderListAdapter extends AFinalRecyclerViewAdapter<OrderListBean> {

    //订单状态 0..9 的文字（7、8 未用）
    private static final String[] STATUS = {"已取消", "待付款", "待发货", "待收货", "待评价", "已完成", "已关闭", "", "", "待确认"};

    public IntegralOrderListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_integral_order;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position, final OrderListBean data) {
        holder.setText(R.id.tv_order_no, "订单编号：" + data.getOrderNo());
        // orderStatus must parse as an integer from 0 to 9; for example "3" shows "待收货".
        holder.setText(R.id.tv_status, STATUS[Integer.parseInt(data.getOrderStatus())]);
        List<DetailGoodsBean> lines = data.getOrderGoodsDetailsVOList();
        // Only the first goods entry supplies the thumbnail, so each order needs at least one
        // entry.
        ImageUtils.getPic(NetUrlUtils.createPhotoUrl(lines.get(0).getGoodsPicture()), holder.getView(R.id.iv_img), mContext, R.mipmap.ic_default_pic);
        StringBuilder goods = new StringBuilder();
        int count = 0;
        for (DetailGoodsBean bean : lines) {
            // Each entry adds one line: goods name, SKU name and "x" plus quantity, separated by
            // two spaces.
            goods.append(bean.getGoodsName()).append("  ").append(bean.getSkuName()).append("  x").append(bean.getNum()).append("\n");
            // Quantities are summed rather than entries counted: entries with num 2 and 3 give
            // 共5件.
            count += bean.getNum();
        }
        // trim removes the newline left after the last entry.
        holder.setText(R.id.tv_goods, goods.toString().trim());
        holder.setText(R.id.tv_total, "共" + count + "件  合计：" + ArithUtils.saveSecond(data.getPayMoney()) + "积分");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("id", data.getId());
                intent.putExtra("isIntegral", true);
                ((Activity) mContext).startActivityForResult(intent, 101);
            }
        });
    }
}
