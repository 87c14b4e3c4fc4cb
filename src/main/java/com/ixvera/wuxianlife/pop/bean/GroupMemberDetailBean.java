package com.ixvera.wuxianlife.pop.bean;

import java.util.List;

/**
 * 拼团详情：团长、成员、还差人数、截止时间
 */
public class GroupMemberDetailBean {

    private String nickName;
    private String headImg;
    private int needer;
    private String endTime;
    private List<UserInfoBean> userInfoList;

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

    public List<UserInfoBean> getUserInfoList() {
        return userInfoList;
    }

    public static class UserInfoBean {
        private String nickName;

        public String getNickName() {
            return nickName;
        }
    }
}
