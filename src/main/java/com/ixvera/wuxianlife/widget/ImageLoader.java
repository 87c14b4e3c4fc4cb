/*
 * Image loader for the zoomable preview: each path goes to Glide for the given view, and a failed
 * load shows the app's default picture.
 */
package com.ixvera.wuxianlife.widget;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixvera.wuxianlife.R;
import com.previewlibrary.loader.IZoomMediaLoader;

/**
 * 大图预览用 Glide 加载图片
 */
public class ImageLoader implements IZoomMediaLoader {

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).error(R.mipmap.ic_default_pic).into(imageView);
    }
}
