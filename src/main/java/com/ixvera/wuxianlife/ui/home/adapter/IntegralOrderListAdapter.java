package com.ixvera.wuxianlife.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixvera.commoncore.utils.ImageUtils;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.adapter.AFinalRecyclerViewAdapter;
import com.ixvera.wuxianlife.api.NetUrlUtils;
import com.ixvera.wuxianlife.ui.mine.activity.OrderDetailActivity;
import com.ixvera.wuxianlife.ui.mine.bean.DetailGoodsBean;
import com.ixvera.wuxianlife.ui.mine.bean.OrderListBean;
import com.ixvera.wuxianlife.utils.ArithUtils;

/**
 * 积分订单列表：订单号、状态、商品、积分。点一行打开订单详情（请求码 101，由所在的页面发起，回来时该页刷新）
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
        holder.setText(R.id.tv_status, STATUS[Integer.parseInt(data.getOrderStatus())]);
        StringBuilder goods = new StringBuilder();
        int count = 0;
        if (data.getOrderGoodsDetailsVOList() != null && data.getOrderGoodsDetailsVOList().size() > 0) {
            ImageUtils.getPic(NetUrlUtils.createPhotoUrl(data.getOrderGoodsDetailsVOList().get(0).getGoodsPicture()),
                    (ImageView) holder.getView(R.id.iv_img), mContext, R.mipmap.ic_default_pic);
            for (DetailGoodsBean bean : data.getOrderGoodsDetailsVOList()) {
                goods.append(goods.length() > 0 ? "\n" : "").append(bean.getGoodsName()).append("  ")
                        .append(bean.getSkuName()).append("  x").append(bean.getNum());
                count += bean.getNum();
            }
        }
        holder.setText(R.id.tv_goods, goods);
        holder.setText(R.id.tv_total, "共" + count + "件  合计：" + ArithUtils.saveSecond(data.getPayMoney()) + "积分");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("id", data.getId());
                intent.putExtra("isIntegral", true);
                hostOf(v).startActivityForResult(intent, 101);
            }
        });
    }

    /**
     * 列表所在的页面（它的视图包含这一行）
     */
    private Fragment hostOf(View row) {
        for (Fragment fragment : ((FragmentActivity) mContext).getSupportFragmentManager().getFragments()) {
            for (View v = row; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v == fragment.getView()) {
                    return fragment;
                }
            }
        }
        return null;
    }
}
