package com.ixvera.wuxianlife.ui.live;

import android.content.Context;
import android.content.Intent;

import com.ixvera.wuxianlife.MyApplication;

/**
 * 开直播：登录主播自己的直播间，同一块画面面板；点直播间商品即移除
 */
public class CreateLiveActivity extends LookLiveActivity {

    /**
     * activeId：直播关联的活动，-1 为没有
     */
    public static void startWithActiveId(Context context, int activeId) {
        Intent intent = new Intent(context, CreateLiveActivity.class);
        intent.putExtra("activeId", activeId);
        context.startActivity(intent);
    }

    @Override
    protected String getAnchorId() {
        return MyApplication.mPreferenceProvider.getId();
    }

    @Override
    protected String getOpenLive() {
        return "openLive";
    }
}
