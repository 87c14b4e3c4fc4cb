/*
 * Binds the goods rows of one order. What each row shows depends on the item and on order-wide
 * state set through the setters. The refund label shows the item's refund status, an
 * apply-for-refund button, or nothing. The evaluate button reports clicks through the shared item
 * listener, and refund requests go to onReFundListener. The setters only store values, so they
 * must be called before the rows bind, or the rows must be rebound afterwards.
 */
package com.ixvera.wuxianlife.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvera.commoncore.utils.ImageUtils;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.adapter.AFinalRecyclerViewAdapter;
import com.ixvera.wuxianlife.api.NetUrlUtils;
import com.ixvera.wuxianlife.ui.mine.bean.DetailGoodsBean;
import com.ixvera.wuxianlife.utils.ArithUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 订单详情的商品行：已付款且没过退款期的可申请退款，待评价的订单可评价（评价按钮 tv_pay 交给条目监听）
 */
public class DetailGoodsAdapter extends AFinalRecyclerViewAdapter<DetailGoodsBean> {

    //退款状态 1..3 的文字
    private static final String[] REFUND_STATUS = {"", "退款中", "拒绝退款", "退款完成"};
    //已付款的订单状态
    private static final List<String> PAID = Arrays.asList("2", "3", "4", "5", "9");

    private boolean mIntegral;
    //"1" 为已过退款期
    private String mOverdue = "";
    /**
     * Starts empty, which is in neither PAID nor equal to "4". Until it is set, no refund or
     * evaluate button shows.
     */
    private String mOrderStatue = "";
    private int mIsTeam;
    private onReFundListener mOnReFundListener;

    public DetailGoodsAdapter(Context context) {
        super(context);
    }

    public interface onReFundListener {
        void onAddress(DetailGoodsBean bean);
    }

    public void setOnReFundListener(onReFundListener listener) {
        mOnReFundListener = listener;
    }

    public void setIntegral(boolean integral) {
        mIntegral = integral;
    }

    public void setmOverdue(String overdue) {
        mOverdue = overdue;
    }

    public void setmOrderStatue(String orderStatue) {
        mOrderStatue = orderStatue;
    }

    public void setmIsTeam(int isTeam) {
        mIsTeam = isTeam;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_detail_goods;
    }

    @Override
    protected void bindData(BaseViewHolder holder, final int position, final DetailGoodsBean data) {
        ImageUtils.getPic(NetUrlUtils.createPhotoUrl(data.getGoodsPicture()), holder.getView(R.id.iv_img), mContext, R.mipmap.ic_default_pic);
        holder.setText(R.id.tv_name, data.getGoodsName() + "");
        holder.setText(R.id.tv_spec, data.getSkuName() + "");
        // In points mode the integer points field is used instead of price, so 300 shows as 300积分.
        // A team order (isTeam 1) gets a 拼团价 prefix.
        String price = mIntegral ? data.getIntegral() + "积分" : "¥" + ArithUtils.saveSecond(data.getPrice());
        holder.setText(R.id.tv_price, (mIsTeam == 1 ? "拼团价 " : "") + price);
        holder.setText(R.id.tv_num, "x" + data.getNum());

        TextView tvRefund = holder.getView(R.id.tv_refund);
        // Rows are recycled, so visibility and the click listener are reset before the branches
        // below decide them again.
        tvRefund.setVisibility(View.VISIBLE);
        tvRefund.setOnClickListener(null);
        // A non-null refund status is parsed and used as an index into REFUND_STATUS, so "2" shows
        // 拒绝退款. Otherwise refund is offered only for a paid order status when mOverdue is not "1";
        // the default empty string counts as not overdue.
        if (data.getRefundStatus() != null) {
            tvRefund.setText(REFUND_STATUS[Integer.parseInt(data.getRefundStatus())]);
        } else if (PAID.contains(mOrderStatue) && !"1".equals(mOverdue)) {
            tvRefund.setText("申请退款");
            tvRefund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnReFundListener.onAddress(data);
                }
            });
        } else {
            tvRefund.setVisibility(View.GONE);
        }

        View tvPay = holder.getView(R.id.tv_pay);
        // Visible only for order status "4" on items not yet evaluated. The listener is still
        // attached otherwise, but it cannot be reached while the view is gone.
        tvPay.setVisibility("4".equals(mOrderStatue) && !data.isEvaluated() ? View.VISIBLE : View.GONE);
        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, position, data);
            }
        });
    }
}
