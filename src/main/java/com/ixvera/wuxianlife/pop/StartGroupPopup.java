/*
 * Shows the details of one group purchase: the leader's avatar and name, the joined members, how
 * many more people are needed and the end time. setData fills the views, and setOnClickSubmit
 * gives the join button to the caller. A tap on the backdrop dismisses the popup.
 */
package com.ixvera.wuxianlife.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvera.commoncore.utils.ImageUtils;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.api.NetUrlUtils;
import com.ixvera.wuxianlife.pop.bean.GroupMemberDetailBean;

/**
 * 参团详情：团长、成员、还差人数、截止时间，按钮“参与拼团”
 */
public class StartGroupPopup extends PopupWindow {

    public StartGroupPopup(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_start_group, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        getContentView().setOnClickListener(v -> dismiss());
    }

    public void setData(GroupMemberDetailBean bean) {
        View view = getContentView();
        ImageUtils.getPic(NetUrlUtils.createPhotoUrl(bean.getHeadImg()), view.findViewById(R.id.iv_head), view.getContext(), R.mipmap.ic_default_header);
        ((TextView) view.findViewById(R.id.tv_name)).setText("团长：" + bean.getNickName());
        // Nicknames are joined with "、": members A and B give "A、B"; with no members the text ends
        // at "已参团：".
        String members = "";
        for (GroupMemberDetailBean.UserInfoBean user : bean.getUserInfoList()) {
            members += ("".equals(members) ? "" : "、") + user.getNickName();
        }
        ((TextView) view.findViewById(R.id.tv_members)).setText("已参团：" + members);
        ((TextView) view.findViewById(R.id.tv_need)).setText("还差" + bean.getNeeder() + "人拼成");
        ((TextView) view.findViewById(R.id.tv_time)).setText(bean.getEndTime() + " 结束");
    }

    public void setOnClickSubmit(View.OnClickListener listener) {
        // The popup does not close itself here; the listener decides what happens.
        getContentView().findViewById(R.id.tv_submit).setOnClickListener(listener);
    }
}
