/*
 * Binds one open group-buy row: leader avatar and name, how many members are still needed, a
 * countdown to the end time, and a join button whose label shows whether the current user is
 * already in. The countdown text is computed once per bind, so it only changes when the row is
 * bound again.
 */
package com.ixvera.wuxianlife.ui.home.adapter;

import android.content.Context;

import com.ixvera.commoncore.utils.DateUtils;
import com.ixvera.commoncore.utils.ImageUtils;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.adapter.AFinalRecyclerViewAdapter;
import com.ixvera.wuxianlife.api.NetUrlUtils;
import com.ixvera.wuxianlife.ui.home.bean.GroupMemberBean;

import java.util.Locale;

/**
 * 正在拼单：团长、还差人数、剩余时间、去拼单（按钮和整行都交给 OnItemClickListener）
 */
public class GroupMemberAdapter extends AFinalRecyclerViewAdapter<GroupMemberBean> {

    public GroupMemberAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_group_member;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position, GroupMemberBean data) {
        ImageUtils.getPic(NetUrlUtils.createPhotoUrl(data.getHeadImg()), holder.getView(R.id.iv_head), mContext, R.mipmap.ic_default_header);
        holder.setText(R.id.tv_name, "" + data.getNickName());
        holder.setText(R.id.tv_need, "还差" + data.getNeeder() + "人拼成");
        // The end time is parsed by DateUtils and compared with System.currentTimeMillis(); the
        // difference is clamped at zero before dividing by 1000, so an end 3,725,000 ms away gives
        // left = 3725 and a past end gives 0.
        long left = Math.max(0, DateUtils.getTime(DateUtils.YmdHmsToDate(data.getEndTime())) - System.currentTimeMillis()) / 1000;
        // Example: 3725 becomes 01:02:05 (3725 / 3600 = 1, 3725 / 60 % 60 = 2, 3725 % 60 = 5);
        // hours do not wrap, so 100 hours shows 100:00:00.
        holder.setText(R.id.tv_time, String.format(Locale.CHINA, "剩余%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60));
        // Calling equals on the literal keeps a null teamPartType on the "去拼单" label.
        holder.setText(R.id.tv_join, "1".equals(data.getTeamPartType()) ? "已参团" : "去拼单");
        // The button passes its own view to the same row listener, so the listener can tell a
        // button tap from a row tap by the view it receives.
        holder.getView(R.id.tv_join).setOnClickListener(v -> mOnItemClickListener.onItemClick(v, position, data));
    }
}
