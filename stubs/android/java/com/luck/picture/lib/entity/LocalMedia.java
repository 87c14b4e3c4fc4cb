// Stand-in for PictureSelector 2.x (com.luck.picture.lib): one picked file.
package com.luck.picture.lib.entity;

import java.io.Serializable;

/**
 * Serializable here, where the library's LocalMedia is Parcelable.
 */
public class LocalMedia implements Serializable {

    private String path;
    private String mimeType;

    public LocalMedia(String path, String mimeType) {
        this.path = path;
        this.mimeType = mimeType;
    }

    public String getPath() {
        return path;
    }

    public String getMimeType() {
        return mimeType;
    }
}
