package com.ixvera.wuxianlife.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.commoncore.utils.ImageUtils;
import com.ixvera.commoncore.utils.StringUtils;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.adapter.AFinalRecyclerViewAdapter;
import com.ixvera.wuxianlife.api.NetUrlUtils;
import com.ixvera.wuxianlife.ui.mine.bean.DetailGoodsBean;
import com.ixvera.wuxianlife.utils.ArithUtils;

import java.util.Arrays;

/**
 * 订单详情的商品行：已付款且没过退款期的可申请退款，待评价的订单可评价（评价按钮 tv_pay 交给条目监听）
 */
public class DetailGoodsAdapter extends AFinalRecyclerViewAdapter<DetailGoodsBean> {

    private boolean mIntegral;
    //"1" 为已过退款期
    private String mOverdue = "";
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
        ImageUtils.getPic(NetUrlUtils.createPhotoUrl(data.getGoodsPicture()), (ImageView) holder.getView(R.id.iv_img), mContext, R.mipmap.ic_default_pic);
        holder.setText(R.id.tv_name, data.getGoodsName() + "");
        holder.setText(R.id.tv_spec, data.getSkuName() + "");
        String price = mIntegral ? data.getIntegral() + "积分" : "¥" + ArithUtils.saveSecond(data.getPrice());
        holder.setText(R.id.tv_price, (mIsTeam == 1 ? "拼团价 " : "") + price);
        holder.setText(R.id.tv_num, "x" + data.getNum());

        TextView tvRefund = holder.getView(R.id.tv_refund);
        boolean paid = Arrays.asList("2", "3", "4", "5", "9").contains(mOrderStatue);
        if (!StringUtils.isEmpty(data.getRefundStatus())) {
            tvRefund.setText("1".equals(data.getRefundStatus()) ? "退款中" : "2".equals(data.getRefundStatus()) ? "拒绝退款" : "退款完成");
            tvRefund.setVisibility(View.VISIBLE);
            tvRefund.setOnClickListener(null);
        } else if (paid && !"1".equals(mOverdue)) {
            tvRefund.setText("申请退款");
            tvRefund.setVisibility(View.VISIBLE);
            tvRefund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnReFundListener != null) {
                        mOnReFundListener.onAddress(data);
                    }
                }
            });
        } else {
            tvRefund.setVisibility(View.GONE);
        }

        TextView tvPay = holder.getView(R.id.tv_pay);
        if ("4".equals(mOrderStatue) && !data.isEvaluated()) {
            tvPay.setVisibility(View.VISIBLE);
            tvPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, position, data);
                    }
                }
            });
        } else {
            tvPay.setVisibility(View.GONE);
        }
    }
}
