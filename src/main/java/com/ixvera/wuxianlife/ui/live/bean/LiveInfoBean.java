/*
 * Holds one live session parsed from JSON; field names follow the response's snake_case keys and
 * only getters are exposed.
 */
package com.ixvera.wuxianlife.ui.live.bean;

/**
 * 一场直播；user_id 为主播的用户 id，status 1 为直播中
 */
public class LiveInfoBean {

    private String user_id;
    /**
     * LookLiveActivity hands this value to the goods fragment as its stream argument.
     */
    private String stream;
    private String title;
    private String anchor;
    private String cover;
    private int status;
    private String start_time;
    private String content;

    public String getUser_id() {
        return user_id;
    }

    public String getStream() {
        return stream;
    }

    public String getTitle() {
        return title;
    }

    public String getAnchor() {
        return anchor;
    }

    public String getCover() {
        return cover;
    }

    public int getStatus() {
        return status;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getContent() {
        return content;
    }
}
