/*
 * Binds one avatar per team member. A member flagged empty shows ic_team_empty, and any other
 * member loads its head image with ic_default_header as the placeholder.
 */
package com.ixvera.wuxianlife.ui.mine.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.ixvera.commoncore.utils.ImageUtils;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.adapter.AFinalRecyclerViewAdapter;
import com.ixvera.wuxianlife.api.NetUrlUtils;
import com.ixvera.wuxianlife.ui.mine.bean.OrderDetailBean;

/**
 * 拼团成员头像，空位显示占位图
 */
public class TeamHeaderAdapter extends AFinalRecyclerViewAdapter<OrderDetailBean.UserInfoListBean> {

    public TeamHeaderAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_team_header;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position, OrderDetailBean.UserInfoListBean data) {
        ImageView ivHead = holder.getView(R.id.iv_head);
        // Empty slots are beans whose flag was set through setEmpty. Their head image is never
        // requested.
        if (data.isEmpty()) {
            ivHead.setImageResource(R.mipmap.ic_team_empty);
        } else {
            ImageUtils.getPic(NetUrlUtils.createPhotoUrl(data.getHeadImg()), ivHead, mContext, R.mipmap.ic_default_header);
        }
    }
}
