// Stand-in for ImagePreview (com.previewlibrary): the app's image loader the preview pages use.
package com.previewlibrary.loader;

import android.content.Context;
import android.widget.ImageView;

public interface IZoomMediaLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
