/*
 * Turns the live room screen into the user's own room by reading the anchor id from the stored
 * user id instead of the Intent.
 */
package com.ixvera.wuxianlife.ui.live;

import android.content.Context;
import android.content.Intent;

import com.ixvera.wuxianlife.MyApplication;

/**
 * 开直播：主播自己的直播间，点直播间商品即移除
 */
public class CreateLiveActivity extends LookLiveActivity {

    public static void startWithActiveId(Context context, int activeId) {
        context.startActivity(new Intent(context, CreateLiveActivity.class));
    }

    @Override
    protected String getAnchorId() {
        return MyApplication.mPreferenceProvider.getId();
    }

    @Override
    protected String getOpenLive() {
        // A non-null value also switches the screen title to 我的直播 and is passed to the goods
        // fragment as its openLive argument.
        return "openLive";
    }
}
