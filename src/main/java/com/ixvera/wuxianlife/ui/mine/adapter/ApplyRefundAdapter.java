package com.ixvera.wuxianlife.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ixvera.commoncore.utils.ImageUtils;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.adapter.AFinalRecyclerViewAdapter;
import com.ixvera.wuxianlife.api.NetUrlUtils;
import com.ixvera.wuxianlife.ui.mine.bean.DetailGoodsBean;
import com.ixvera.wuxianlife.utils.ArithUtils;

/**
 * 申请退款的商品
 */
public class ApplyRefundAdapter extends AFinalRecyclerViewAdapter<DetailGoodsBean> {

    public ApplyRefundAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_detail_goods;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position, DetailGoodsBean data) {
        ImageUtils.getPic(NetUrlUtils.createPhotoUrl(data.getGoodsPicture()), (ImageView) holder.getView(R.id.iv_img), mContext, R.mipmap.ic_default_pic);
        holder.setText(R.id.tv_name, data.getGoodsName() + "");
        holder.setText(R.id.tv_spec, data.getSkuName() + "");
        holder.setText(R.id.tv_price, "¥" + ArithUtils.saveSecond(data.getPrice()));
        holder.setText(R.id.tv_num, "x" + data.getNum());
        holder.getView(R.id.tv_refund).setVisibility(View.GONE);
        holder.getView(R.id.tv_pay).setVisibility(View.GONE);
    }
}
