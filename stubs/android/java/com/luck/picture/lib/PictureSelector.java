// Stand-in for PictureSelector 2.x (com.luck.picture.lib): opens the gallery and the previews, reads the gallery's result.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;
import com.previewlibrary.GPreviewActivity;
import com.tencent.liteav.demo.videoediter.common.videopreview.TCVideoPreviewActivity;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    static final String EXTRA_RESULT = "extra_result_media";
    static final String EXTRA_MEDIA = "media";

    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** Accepted and ignored: the previews keep the app's theme. */
    public PictureSelector themeStyle(int themeStyleId) {
        return this;
    }

    /** The gallery lists images only, whatever the kind. */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(mActivity);
    }

    public void openExternalPreview(int position, List<LocalMedia> medias) {
        ArrayList<String> paths = new ArrayList<>();
        for (LocalMedia media : medias) {
            paths.add(media.getPath());
        }
        mActivity.startActivity(new Intent(mActivity, PictureExternalPreviewActivity.class)
                .putStringArrayListExtra(GPreviewActivity.EXTRA_URLS, paths)
                .putExtra(GPreviewActivity.EXTRA_INDEX, position));
    }

    /** Plays the file in the video player stand-in. */
    public void externalPictureVideo(String path) {
        mActivity.startActivity(new Intent(mActivity, TCVideoPreviewActivity.class).putExtra("path", path));
    }

    public void externalPictureAudio(String path) {
        externalPictureVideo(path);
    }

    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        return (List<LocalMedia>) data.getSerializableExtra(EXTRA_RESULT);
    }
}
