/*
 * Renders one category cell: the icon path goes through NetUrlUtils to ImageUtils with the default
 * picture as placeholder, and the name is tinted with the theme color when its id equals the
 * selected id. setSelectId stores that id and redraws the list, so the highlight follows the
 * latest call.
 */
package com.ixvera.wuxianlife.ui.home.adapter;

import android.content.Context;
import android.widget.TextView;

import com.ixvera.commoncore.utils.ImageUtils;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.adapter.AFinalRecyclerViewAdapter;
import com.ixvera.wuxianlife.api.NetUrlUtils;
import com.ixvera.wuxianlife.ui.home.bean.ClassifyBean;

/**
 * 分类：图标和名称，选中的分类名称标红
 */
public class ClassifyAdapter extends AFinalRecyclerViewAdapter<ClassifyBean> {

    /**
     * Null until setSelectId runs; equals against null is false, so every name stays black until
     * then.
     */
    private String mSelectId;

    public ClassifyAdapter(Context context) {
        super(context);
    }

    public void setSelectId(String selectId) {
        mSelectId = selectId;
        // The whole list is rebound because two rows change color at once: the one losing the
        // selection and the one gaining it.
        notifyDataSetChanged();
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_classify;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position, ClassifyBean data) {
        ImageUtils.getPic(NetUrlUtils.createPhotoUrl(data.getIcon()), holder.getView(R.id.iv_icon), mContext, R.mipmap.ic_default_pic);
        TextView name = holder.getView(R.id.tv_name);
        name.setText(data.getName());
        name.setTextColor(mContext.getResources().getColor(data.getId().equals(mSelectId) ? R.color.theme : R.color.text_black));
    }
}
