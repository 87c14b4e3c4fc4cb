// Stand-in for PictureSelector 2.x (com.luck.picture.lib): opens the gallery and the preview, reads the result.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PictureSelector {

    static final String EXTRA_RESULT = "extra_result_media";
    static final String EXTRA_MEDIA = "media";
    static final String EXTRA_POSITION = "position";
    static final String EXTRA_THEME = "theme";

    /** Set by PictureSelectionModel.imageEngine; kept for the preview, which is opened without one. */
    static ImageEngine sImageEngine;

    private final Activity mActivity;
    private final Fragment mFragment;
    private int mTheme;

    private PictureSelector(Activity activity, Fragment fragment) {
        mActivity = activity;
        mFragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    public PictureSelector themeStyle(int themeStyleId) {
        mTheme = themeStyleId;
        return this;
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType, mTheme);
    }

    /** Shows the list from position; images in an ImageView, video and audio in a VideoView. */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        Intent intent = new Intent(mActivity, PictureExternalPreviewActivity.class);
        intent.putExtra(EXTRA_MEDIA, new ArrayList<>(medias));
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_THEME, mTheme);
        start(intent, -1);
    }

    public void externalPictureVideo(String path) {
        openExternalPreview(0, Collections.singletonList(new LocalMedia(path, "video/mp4")));
    }

    public void externalPictureAudio(String path) {
        openExternalPreview(0, Collections.singletonList(new LocalMedia(path, "audio/mpeg")));
    }

    /** The files chosen in the gallery; an empty list when the intent holds none. */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> list = data == null ? null : (List<LocalMedia>) data.getSerializableExtra(EXTRA_RESULT);
        return list == null ? new ArrayList<LocalMedia>() : list;
    }

    Activity getActivity() {
        return mActivity;
    }

    void start(Intent intent, int requestCode) {
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, requestCode);
        } else {
            mActivity.startActivityForResult(intent, requestCode);
        }
    }

    static void loadImage(Context context, String path, ImageView imageView) {
        if (sImageEngine != null) {
            sImageEngine.loadImage(context, path, imageView);
        } else {
            imageView.setImageURI(path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path)));
        }
    }
}
