/*
 * Binds address rows and shows the check mark only on the row whose id matches the id passed to
 * setSelectId. Only the edit label gets a click listener here. It calls the shared item-click
 * listener with that label as the view, so a handler can recognise an edit press by the view's id.
 */
package com.ixvera.wuxianlife.ui.mine.adapter;

import android.content.Context;
import android.view.View;

import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.adapter.AFinalRecyclerViewAdapter;
import com.ixvera.wuxianlife.ui.mine.bean.AddressBean;

/**
 * 收货地址行：点“编辑”时把 tv_edit 交给 onItemClick
 */
public class AddressAdapter extends AFinalRecyclerViewAdapter<AddressBean> {

    //当前选中的地址id
    private String mSelectId;

    public AddressAdapter(Context context) {
        super(context);
    }

    public void setSelectId(String selectId) {
        mSelectId = selectId;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_address;
    }

    @Override
    protected void bindData(BaseViewHolder holder, final int position, final AddressBean data) {
        holder.setText(R.id.tv_name, data.getReciverName() + "  " + data.getReciverTelephone());
        holder.setText(R.id.tv_address, data.getAreap() + data.getAreac() + data.getAreax() + data.getAreas() + data.getDetailedAddress());
        // data.getId() is the receiver of equals, so each row needs a non-null id. A null selected
        // id marks no row.
        holder.getView(R.id.iv_select).setVisibility(data.getId().equals(mSelectId) ? View.VISIBLE : View.GONE);
        holder.getView(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, position, data);
            }
        });
    }
}
