/*
 * Opens the image-only gallery picker in single-selection mode with Glide thumbnails; the chosen
 * picture comes back through the activity's result callback under the given request code.
 */
package com.ixvera.wuxianlife.utils;

import android.app.Activity;

import com.ixvera.wuxianlife.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 从相册选一张图片，结果回到 onActivityResult(requestCode)
 */
public class PhotoSelectSingleUtile {

    public static void selectPhoto(Activity activity, List<LocalMedia> selectList, int requestCode) {
        // selectionMedia marks the items already in selectList, so passing the previous result
        // shows that picture as picked, with one pick at most.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .selectionMedia(selectList)
                .forResult(requestCode);
    }
}
