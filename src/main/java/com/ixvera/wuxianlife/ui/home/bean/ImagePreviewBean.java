/*
 * Wraps one image URL as an IThumbViewInfo for the preview library. Parcelling writes only the URL
 * and CREATOR rebuilds from it, so the bounds are an empty Rect both before and after a round
 * trip.
 */
package com.ixvera.wuxianlife.ui.home.bean;

import android.graphics.Rect;
import android.os.Parcel;

import com.previewlibrary.enitity.IThumbViewInfo;

/**
 * 大图预览的一张图片
 */
public class ImagePreviewBean implements IThumbViewInfo {

    private final String url;

    public ImagePreviewBean(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Rect getBounds() {
        return new Rect();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the URL is written, so createFromParcel must read exactly one string back.
        dest.writeString(url);
    }

    public static final Creator<ImagePreviewBean> CREATOR = new Creator<ImagePreviewBean>() {
        @Override
        public ImagePreviewBean createFromParcel(Parcel in) {
            return new ImagePreviewBean(in.readString());
        }

        @Override
        public ImagePreviewBean[] newArray(int size) {
            return new ImagePreviewBean[size];
        }
    };
}
