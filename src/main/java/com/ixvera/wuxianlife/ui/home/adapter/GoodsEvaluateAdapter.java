/*
 * Binds one review per row: the avatar path is turned into a URL and loaded with the default
 * header as placeholder, then the nickname, the star count on a CustomRatingBar, the text and the
 * creation time are set.
 */
package com.ixvera.wuxianlife.ui.home.adapter;

import android.content.Context;

import com.ixvera.commoncore.utils.ImageUtils;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.adapter.AFinalRecyclerViewAdapter;
import com.ixvera.wuxianlife.api.NetUrlUtils;
import com.ixvera.wuxianlife.ui.home.bean.GoodsEvaluateBean;
import com.ixvera.wuxianlife.widget.CustomRatingBar;

/**
 * 商品评价：用户、星级、内容、时间
 */
public class GoodsEvaluateAdapter extends AFinalRecyclerViewAdapter<GoodsEvaluateBean> {

    public GoodsEvaluateAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_goods_evaluate;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position, GoodsEvaluateBean data) {
        ImageUtils.getPic(NetUrlUtils.createPhotoUrl(data.getHeadImg()), holder.getView(R.id.iv_head), mContext, R.mipmap.ic_default_header);
        // Concatenating with an empty string turns a null field into the text "null" rather than
        // handing setText a null; the content and time lines below do the same.
        holder.setText(R.id.tv_name, "" + data.getNickName());
        ((CustomRatingBar) holder.getView(R.id.rb_star)).setStar(data.getStar());
        holder.setText(R.id.tv_content, "" + data.getContent());
        holder.setText(R.id.tv_time, "" + data.getCreateTime());
    }
}
