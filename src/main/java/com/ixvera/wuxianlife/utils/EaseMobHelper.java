/*
 * Starts a chat screen by packing nickName, account and isService into a Bundle under those exact
 * keys and handing it to MyApplication.openActivity; the given activity class must read the same
 * keys.
 */
package com.ixvera.wuxianlife.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.ixvera.wuxianlife.MyApplication;

/**
 * 聊天入口：打开和 account 的聊天，isService 为 true 时对方是客服（聊天服务由 ChatActivity 代替）
 */
public class EaseMobHelper {

    public static void callChatIM(Context context, Class<? extends Activity> chatActivity, String nickName, String account, boolean isService) {
        Bundle bundle = new Bundle();
        bundle.putString("nickName", nickName);
        bundle.putString("account", account);
        bundle.putBoolean("isService", isService);
        MyApplication.openActivity(context, chatActivity, bundle);
    }
}
