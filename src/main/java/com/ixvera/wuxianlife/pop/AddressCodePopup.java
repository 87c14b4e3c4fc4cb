/*
 * Shows an address QR code image full screen over a translucent dark backdrop; the caller passes
 * the code through setCode, and any tap on the content dismisses the popup.
 */
package com.ixvera.wuxianlife.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.ixvera.commoncore.utils.ImageUtils;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.api.NetUrlUtils;

/**
 * 地址码二维码大图，点任意处关闭
 */
public class AddressCodePopup extends PopupWindow {

    private final Context mContext;
    private final ImageView mIvCode;

    public AddressCodePopup(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_address_code, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 0x66000000 is ARGB black at alpha 0x66, about 40% opacity, dimming what lies behind the
        // popup.
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        mContext = context;
        mIvCode = getContentView().findViewById(R.id.iv_code);
        getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 完整地址或服务器上的路径都可以
     */
    public void setCode(String code) {
        // The image loads through ImageUtils, with ic_default_pic shown as the placeholder.
        ImageUtils.getPic(NetUrlUtils.createPhotoUrl(code), mIvCode, mContext, R.mipmap.ic_default_pic);
    }
}
