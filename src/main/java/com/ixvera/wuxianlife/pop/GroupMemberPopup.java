/*
 * Shows the groups currently forming in a RecyclerView. setData replaces the rows and sets the row
 * click listener, and a tap on the backdrop dismisses the popup. The adapter is created once in
 * the constructor, so setData can be called again to swap in a new list.
 */
package com.ixvera.wuxianlife.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.adapter.AFinalRecyclerViewAdapter;
import com.ixvera.wuxianlife.ui.home.adapter.GroupMemberAdapter;
import com.ixvera.wuxianlife.ui.home.bean.GroupMemberBean;

import java.util.List;

/**
 * 正在拼单的团（更多拼团）
 */
public class GroupMemberPopup extends PopupWindow {

    private final GroupMemberAdapter mAdapter;

    public GroupMemberPopup(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_group_member, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        RecyclerView rvList = getContentView().findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new GroupMemberAdapter(context);
        rvList.setAdapter(mAdapter);
        getContentView().setOnClickListener(v -> dismiss());
    }

    public void setData(List<GroupMemberBean> list, AFinalRecyclerViewAdapter.OnItemClickListener<GroupMemberBean> listener) {
        mAdapter.refreshList(list);
        // The listener is handed to the adapter as is; handling a chosen group, including closing
        // this popup, is left to it.
        mAdapter.setOnItemClickListener(listener);
    }
}
