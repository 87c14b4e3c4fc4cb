// Stand-in for ImagePreview (com.previewlibrary): gathers the images and opens GPreviewActivity.
package com.previewlibrary;

import android.app.Activity;
import android.content.Intent;

import com.previewlibrary.enitity.IThumbViewInfo;

import java.util.ArrayList;
import java.util.List;

public class GPreviewBuilder {

    public enum IndicatorType {
        Number
    }

    private final Activity mActivity;
    private final Intent mIntent;

    private GPreviewBuilder(Activity activity) {
        mActivity = activity;
        mIntent = new Intent(activity, GPreviewActivity.class);
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    public <T extends IThumbViewInfo> GPreviewBuilder setData(List<T> data) {
        ArrayList<String> urls = new ArrayList<>();
        for (T image : data) {
            // Only the URL is kept, and getBounds is never read, so the preview does not open from
            // the thumbnail's bounds as the library's does.
            urls.add(image.getUrl());
        }
        mIntent.putStringArrayListExtra(GPreviewActivity.EXTRA_URLS, urls);
        return this;
    }

    public GPreviewBuilder setCurrentIndex(int index) {
        mIntent.putExtra(GPreviewActivity.EXTRA_INDEX, index);
        return this;
    }

    public void start() {
        mActivity.startActivity(mIntent);
    }

    // The preview always closes on a tap, has no drag gesture and shows "n/m": accepted and ignored.
    public GPreviewBuilder setSingleFling(boolean singleFling) { return this; }
    public GPreviewBuilder setDrag(boolean drag) { return this; }
    public GPreviewBuilder setType(IndicatorType type) { return this; }
}
