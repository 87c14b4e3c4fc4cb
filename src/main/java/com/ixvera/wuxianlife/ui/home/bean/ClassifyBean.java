/*
 * Holds one category's id, name and icon path; ClassifyAdapter compares the id with its selected
 * id to choose the name color.
 */
package com.ixvera.wuxianlife.ui.home.bean;

/**
 * 商品分类
 */
public class ClassifyBean {

    private String id;
    private String name;
    private String icon;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
