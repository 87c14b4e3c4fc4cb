/*
 * Loads a network image into an ImageView through Glide, using one placeholder drawable both while
 * loading and on error.
 */
package com.ixvera.commoncore.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageUtils {

    /**
     * 加载网络图片，加载中和失败时显示占位图
     */
    public static void getPic(String url, ImageView imageView, Context context, int placeholder) {
        // Glide.with throws for an activity that is already destroyed, so the load is skipped here
        // instead.
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }
}
