/*
 * Wraps the list of live sessions found under the response's data key.
 */
package com.ixvera.wuxianlife.ui.live.bean;

import java.util.List;

public class LiveListBean {

    private List<LiveInfoBean> data;

    public List<LiveInfoBean> getData() {
        return data;
    }
}
