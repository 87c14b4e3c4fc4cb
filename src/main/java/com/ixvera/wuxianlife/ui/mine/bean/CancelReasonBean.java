/*
 * Neither field has a setter, so both keep the values the object was created with.
 */
package com.ixvera.wuxianlife.ui.mine.bean;

/**
 * 取消/退款原因：显示 title，提交 value
 */
public class CancelReasonBean {

    private String title;
    private String value;

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
