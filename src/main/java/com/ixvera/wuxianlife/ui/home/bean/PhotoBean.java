/*
 * Holds one grid image path and a video flag; the flag is only written, through setVideo.
 */
package com.ixvera.wuxianlife.ui.home.bean;

/**
 * 九宫格里的一张图（路径）
 */
public class PhotoBean {

    private String img;
    private boolean video;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }
}
