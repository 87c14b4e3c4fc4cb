// Stand-in for PictureSelector 2.x (com.luck.picture.lib): the gallery's options, then forResult opens it.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {

    static final String EXTRA_MAX = "max";
    static final String EXTRA_MODE = "mode";
    static ImageEngine sEngine;

    private final Activity mActivity;
    private final Intent mIntent;

    PictureSelectionModel(Activity activity) {
        mActivity = activity;
        mIntent = new Intent(activity, PictureSelectorActivity.class);
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        mIntent.putExtra(EXTRA_MAX, maxSelectNum);
        return this;
    }

    public PictureSelectionModel selectionMode(int mode) {
        mIntent.putExtra(EXTRA_MODE, mode);
        return this;
    }

    /** The files already chosen: the gallery opens with them ticked. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selected) {
        // PictureSelector accepts null here and uses an empty list; this stub copies the list, so
        // null throws.
        mIntent.putExtra(PictureSelector.EXTRA_MEDIA, new ArrayList<>(selected));
        return this;
    }

    public void forResult(int requestCode) {
        mActivity.startActivityForResult(mIntent, requestCode);
    }

    /** The gallery loads its thumbnails through the app's engine. */
    public PictureSelectionModel imageEngine(ImageEngine engine) {
        sEngine = engine;
        return this;
    }

    // The gallery shows jpg, png and webp files 4 a row and has no camera, crop, compression,
    // minimum, image preview or sound: these options are accepted and ignored.
    public PictureSelectionModel theme(int themeStyleId) { return this; }
    public PictureSelectionModel minSelectNum(int minSelectNum) { return this; }
    public PictureSelectionModel imageSpanCount(int spanCount) { return this; }
    public PictureSelectionModel isGif(boolean gif) { return this; }
    public PictureSelectionModel previewImage(boolean enable) { return this; }
    public PictureSelectionModel previewVideo(boolean enable) { return this; }
    public PictureSelectionModel enablePreviewAudio(boolean enable) { return this; }
    public PictureSelectionModel isCamera(boolean enable) { return this; }
    public PictureSelectionModel isZoomAnim(boolean enable) { return this; }
    public PictureSelectionModel enableCrop(boolean enable) { return this; }
    public PictureSelectionModel compress(boolean enable) { return this; }
    public PictureSelectionModel synOrAsy(boolean sync) { return this; }
    public PictureSelectionModel glideOverride(int width, int height) { return this; }
    public PictureSelectionModel hideBottomControls(boolean hide) { return this; }
    public PictureSelectionModel freeStyleCropEnabled(boolean enable) { return this; }
    public PictureSelectionModel circleDimmedLayer(boolean enable) { return this; }
    public PictureSelectionModel showCropFrame(boolean show) { return this; }
    public PictureSelectionModel showCropGrid(boolean show) { return this; }
    public PictureSelectionModel openClickSound(boolean enable) { return this; }
    public PictureSelectionModel minimumCompressSize(int kb) { return this; }
}
