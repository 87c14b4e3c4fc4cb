/*
 * Binds each live session row in a list: cover image, status label, title and anchor name.
 */
package com.ixvera.wuxianlife.ui.live.adapter;

import android.content.Context;

import com.ixvera.commoncore.utils.ImageUtils;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.adapter.AFinalRecyclerViewAdapter;
import com.ixvera.wuxianlife.api.NetUrlUtils;
import com.ixvera.wuxianlife.ui.live.bean.LiveInfoBean;

/**
 * 直播列表：封面、标题、主播、状态
 */
public class LiveAdapter extends AFinalRecyclerViewAdapter<LiveInfoBean> {

    public LiveAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_live;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position, LiveInfoBean data) {
        // The cover path goes through createPhotoUrl first; ic_default_wide is passed to the image
        // loader as the fallback picture.
        ImageUtils.getPic(NetUrlUtils.createPhotoUrl(data.getCover()), holder.getView(R.id.iv_cover), mContext, R.mipmap.ic_default_wide);
        // Only status 1 reads 直播中; every other value, including 0, shows 未开播.
        holder.setText(R.id.tv_status, data.getStatus() == 1 ? "直播中" : "未开播");
        holder.setText(R.id.tv_title, data.getTitle());
        holder.setText(R.id.tv_anchor, data.getAnchor());
    }
}
