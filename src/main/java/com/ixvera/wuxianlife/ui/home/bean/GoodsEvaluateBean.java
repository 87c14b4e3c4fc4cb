/*
 * Holds one review as GoodsEvaluateAdapter shows it: reviewer nickname and avatar path, an int
 * star count, the text, and the creation time kept as a String.
 */
package com.ixvera.wuxianlife.ui.home.bean;

import java.io.Serializable;

/**
 * 商品评价
 */
public class GoodsEvaluateBean implements Serializable {

    private String nickName;
    private String headImg;
    private int star;
    private String content;
    private String createTime;

    public String getNickName() {
        return nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getStar() {
        return star;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
