/*
 * Shows one picture per cell: the img path is turned into a URL by NetUrlUtils and loaded with the
 * default picture as placeholder into the refund photo item layout; the video flag of PhotoBean is
 * not read here.
 */
package com.ixvera.wuxianlife.ui.home.adapter;

import android.content.Context;

import com.ixvera.commoncore.utils.ImageUtils;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.adapter.AFinalRecyclerViewAdapter;
import com.ixvera.wuxianlife.api.NetUrlUtils;
import com.ixvera.wuxianlife.ui.home.bean.PhotoBean;

/**
 * 图片九宫格
 */
public class PhotoAdapter extends AFinalRecyclerViewAdapter<PhotoBean> {

    public PhotoAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_refund_photo;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position, PhotoBean data) {
        ImageUtils.getPic(NetUrlUtils.createPhotoUrl(data.getImg()), holder.getView(R.id.iv_img), mContext, R.mipmap.ic_default_pic);
    }
}
