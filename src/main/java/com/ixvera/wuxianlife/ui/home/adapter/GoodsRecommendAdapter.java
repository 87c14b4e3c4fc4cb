/*
 * Binds one product card: the picture path becomes a URL and loads with the default picture as
 * placeholder, then the goods name and the price are set.
 */
package com.ixvera.wuxianlife.ui.home.adapter;

import android.content.Context;

import com.ixvera.commoncore.utils.ImageUtils;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.adapter.AFinalRecyclerViewAdapter;
import com.ixvera.wuxianlife.api.NetUrlUtils;
import com.ixvera.wuxianlife.ui.home.bean.GoodsRecommendBean;
import com.ixvera.wuxianlife.utils.ArithUtils;

/**
 * 商品列表：图片、名称、价格，点击整行交给 OnItemClickListener
 */
public class GoodsRecommendAdapter extends AFinalRecyclerViewAdapter<GoodsRecommendBean> {

    public GoodsRecommendAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_goods_recommend;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position, GoodsRecommendBean data) {
        ImageUtils.getPic(NetUrlUtils.createPhotoUrl(data.getPicture()), holder.getView(R.id.iv_img), mContext, R.mipmap.ic_default_pic);
        holder.setText(R.id.tv_name, "" + data.getGoodsName());
        // The double price is passed through ArithUtils.saveSecond and the result is appended
        // after the yuan sign, so the sign and number share one TextView.
        holder.setText(R.id.tv_price, "¥" + ArithUtils.saveSecond(data.getPrice()));
    }
}
