// Stand-in for PictureSelector 2.x (com.luck.picture.lib): the gallery options, then forResult opens the gallery.
package com.luck.picture.lib;

import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Kind, theme, engine, min/max count, columns, single/multiple mode, gif and the pre-ticked list
 * are used. The gallery has no camera, crop, compression, zoom animation, click sound or image
 * preview, so those options are taken and have no effect.
 */
public class PictureSelectionModel {

    static final String EXTRA_MIME = "mime";
    static final String EXTRA_MAX = "max";
    static final String EXTRA_MIN = "min";
    static final String EXTRA_SPAN = "span";
    static final String EXTRA_MODE = "mode";
    static final String EXTRA_GIF = "gif";

    private final PictureSelector mSelector;
    private final int mMimeType;
    private int mTheme;
    private int mMaxSelectNum = 9;
    private int mMinSelectNum;
    private int mSpanCount = 4;
    private int mMode = PictureConfig.MULTIPLE;
    private boolean mGif;
    private List<LocalMedia> mSelected = new ArrayList<>();

    PictureSelectionModel(PictureSelector selector, int mimeType, int theme) {
        mSelector = selector;
        mMimeType = mimeType;
        mTheme = theme;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        mTheme = themeStyleId;
        return this;
    }

    public PictureSelectionModel imageEngine(ImageEngine engine) {
        PictureSelector.sImageEngine = engine;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        mMaxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        mMinSelectNum = minSelectNum;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int spanCount) {
        mSpanCount = spanCount;
        return this;
    }

    public PictureSelectionModel selectionMode(int mode) {
        mMode = mode;
        return this;
    }

    public PictureSelectionModel isGif(boolean gif) {
        mGif = gif;
        return this;
    }

    public PictureSelectionModel selectionMedia(List<LocalMedia> selected) {
        mSelected = selected == null ? new ArrayList<LocalMedia>() : selected;
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enable) {
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean enable) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean enable) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean enable) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enable) {
        return this;
    }

    public PictureSelectionModel compress(boolean enable) {
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean sync) {
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    public PictureSelectionModel hideBottomControls(boolean hide) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean enable) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean enable) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean show) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean show) {
        return this;
    }

    public PictureSelectionModel openClickSound(boolean enable) {
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int kb) {
        return this;
    }

    /** Opens the gallery; the chosen files come back to onActivityResult under requestCode. */
    public void forResult(int requestCode) {
        Intent intent = new Intent(mSelector.getActivity(), PictureSelectorActivity.class);
        intent.putExtra(PictureSelector.EXTRA_THEME, mTheme);
        intent.putExtra(EXTRA_MIME, mMimeType);
        intent.putExtra(EXTRA_MAX, mMaxSelectNum);
        intent.putExtra(EXTRA_MIN, mMinSelectNum);
        intent.putExtra(EXTRA_SPAN, mSpanCount);
        intent.putExtra(EXTRA_MODE, mMode);
        intent.putExtra(EXTRA_GIF, mGif);
        intent.putExtra(PictureSelector.EXTRA_MEDIA, new ArrayList<>(mSelected));
        mSelector.start(intent, requestCode);
    }
}
