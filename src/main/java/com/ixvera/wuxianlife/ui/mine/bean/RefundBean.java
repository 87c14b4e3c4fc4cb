/*
 * Holds one text value, configValue; nothing sets it, so it stays null unless filled reflectively.
 */
package com.ixvera.wuxianlife.ui.mine.bean;

/**
 * 申请退款的回复：客服联系前的工作日数
 */
public class RefundBean {

    private String configValue;

    public String getConfigValue() {
        return configValue;
    }
}
