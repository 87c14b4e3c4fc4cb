/*
 * Image view that scales with CENTER_CROP, filling its bounds and cropping the overflow while
 * keeping the picture's aspect ratio.
 */
package com.ixvera.wuxianlife.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 首页图片（按比例裁剪铺满）
 */
public class CustomImageView extends ImageView {

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }
}
