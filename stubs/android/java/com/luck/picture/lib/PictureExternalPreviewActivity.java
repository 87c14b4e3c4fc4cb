// Stand-in for PictureSelector 2.x (com.luck.picture.lib): the preview of picked files, the image preview's pager loading them with Glide.
package com.luck.picture.lib;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.previewlibrary.GPreviewActivity;

public class PictureExternalPreviewActivity extends GPreviewActivity {

    @Override
    protected void load(String path, ImageView image) {
        Glide.with(this).load(path).into(image);
    }
}
