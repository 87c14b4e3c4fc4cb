/*
 * Holds one open group as GroupMemberAdapter shows it; the adapter reads the leader's name and
 * avatar, needer, endTime and teamPartType, while teamId is not read there.
 */
package com.ixvera.wuxianlife.ui.home.bean;

import java.io.Serializable;

/**
 * 正在拼单的团
 */
public class GroupMemberBean implements Serializable {

    private String teamId;
    //1 当前用户已在团中
    private String teamPartType;
    //团长
    private String nickName;
    private String headImg;
    //还差几人
    private int needer;
    /**
     * A date-time string that the adapter parses for its countdown.
     */
    private String endTime;

    public String getTeamId() {
        return teamId;
    }

    public String getTeamPartType() {
        return teamPartType;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getNeeder() {
        return needer;
    }

    public String getEndTime() {
        return endTime;
    }
}
