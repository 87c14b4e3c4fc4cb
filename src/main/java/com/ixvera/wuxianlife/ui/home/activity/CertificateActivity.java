/*
 * Shows one shop certificate image from intent extras. The title is chosen from the type extra,
 * and an empty-state message replaces the image when no photo path is given.
 */
package com.ixvera.wuxianlife.ui.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.commoncore.utils.ImageUtils;
import com.ixvera.commoncore.utils.StringUtils;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.api.NetUrlUtils;
import com.ixvera.wuxianlife.base.BaseActivity;

import butterknife.BindView;

/**
 * 店铺证书：type "1" 营业执照、"2" 商标证书、"3" 授权证书，photo 为图片路径
 */
public class CertificateActivity extends BaseActivity {

    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_certificate;
    }

    @Override
    protected void initData() {
        String type = getIntent().getStringExtra("type");
        // Any type other than "1" or "2", including a missing extra, gets the authorisation
        // certificate title.
        String title = "1".equals(type) ? "营业执照" : "2".equals(type) ? "商标证书" : "授权证书";
        initTitle(title);
        String photo = getIntent().getStringExtra("photo");
        // The literal text "null" is treated as missing, the same as null or an empty string.
        if (StringUtils.isEmpty(photo) || "null".equals(photo)) {
            ivPhoto.setVisibility(View.GONE);
            // The message reuses the chosen title, so each certificate type gets its own
            // empty-state text.
            tvEmpty.setText("店铺暂未上传" + title);
            return;
        }
        tvEmpty.setVisibility(View.GONE);
        // The stored path goes through NetUrlUtils.createPhotoUrl before it is loaded into the
        // image view.
        ImageUtils.getPic(NetUrlUtils.createPhotoUrl(photo), ivPhoto, mContext, R.mipmap.ic_default_wide);
    }
}
