/*
 * Adds a list of member entries to the group-buy record it extends, and each entry carries only a
 * nickname; neither class here declares setters.
 */
package com.ixvera.wuxianlife.pop.bean;

import com.ixvera.wuxianlife.ui.home.bean.GroupMemberBean;

import java.util.List;

/**
 * 拼团详情：正在拼单的团（团长、还差人数、截止时间）加上成员
 */
public class GroupMemberDetailBean extends GroupMemberBean {

    private List<UserInfoBean> userInfoList;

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
