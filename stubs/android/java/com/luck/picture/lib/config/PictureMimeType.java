// Stand-in for PictureSelector 2.x (com.luck.picture.lib): the gallery kind and mime type tests.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static int ofImage() {
        return 1;
    }

    public static boolean isHasImage(String mimeType) {
        return mimeType.startsWith("image");
    }

    public static boolean isHasVideo(String mimeType) {
        return mimeType.startsWith("video");
    }

    public static boolean isHasAudio(String mimeType) {
        return mimeType.startsWith("audio");
    }
}
