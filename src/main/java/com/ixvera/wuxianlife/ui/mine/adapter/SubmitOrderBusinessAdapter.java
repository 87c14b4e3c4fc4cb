/*
 * Binds one row per shop on the order form and inflates a goods view under it for each of the
 * shop's items. The static bindGoods fills a single goods view and is also called by CartAdapter.
 * Any change to item_order_goods or to bindGoods therefore affects both screens. The integral flag
 * set here decides whether prices show as points or as money.
 */
package com.ixvera.wuxianlife.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvera.commoncore.utils.ImageUtils;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.adapter.AFinalRecyclerViewAdapter;
import com.ixvera.wuxianlife.api.NetUrlUtils;
import com.ixvera.wuxianlife.ui.mine.bean.ConfirmOrderBean;
import com.ixvera.wuxianlife.utils.ArithUtils;

/**
 * 填写订单：每个店铺一行，下面是它的商品
 */
public class SubmitOrderBusinessAdapter extends AFinalRecyclerViewAdapter<ConfirmOrderBean.ShopBean> {

    //积分商品：价格显示为积分
    private boolean isIntegral;

    public SubmitOrderBusinessAdapter(Context context) {
        super(context);
    }

    public void setIntegral(boolean integral) {
        isIntegral = integral;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_submit_order_shop;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position, ConfirmOrderBean.ShopBean data) {
        holder.setText(R.id.tv_shop_name, data.getShopName() + "");
        LinearLayout llytGoods = holder.getView(R.id.llyt_goods);
        // The container belongs to a recycled row and may still hold the previous shop's goods, so
        // it is cleared first. A null goods list then leaves it empty.
        llytGoods.removeAllViews();
        if (null == data.getGoodsList()) {
            return;
        }
        for (ConfirmOrderBean.GoodsBean goods : data.getGoodsList()) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_goods, llytGoods, false);
            bindGoods(mContext, view, goods, isIntegral);
            llytGoods.addView(view);
        }
    }

    /**
     * 一行商品：图片、名称、规格、单价、数量（购物车共用）
     */
    static void bindGoods(Context context, View view, ConfirmOrderBean.GoodsBean goods, boolean integral) {
        ImageUtils.getPic(NetUrlUtils.createPhotoUrl(goods.getGoodsPicture()), view.findViewById(R.id.iv_img), context, R.mipmap.ic_default_pic);
        ((TextView) view.findViewById(R.id.tv_name)).setText(goods.getGoodsName() + "");
        ((TextView) view.findViewById(R.id.tv_spec)).setText(goods.getSkuName() + "");
        // The saveSecond result gets a 积分 suffix in points mode and a ¥ prefix otherwise.
        String price = ArithUtils.saveSecond(goods.getPrice());
        ((TextView) view.findViewById(R.id.tv_price)).setText(integral ? price + "积分" : "¥" + price);
        ((TextView) view.findViewById(R.id.tv_num)).setText("x" + goods.getNum());
    }
}
