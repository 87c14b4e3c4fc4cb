/*
 * Sign-in gate: check reports whether the saved token is empty, and showLogin opens LoginActivity,
 * which the tests show happening when a guarded entry is tapped before signing in.
 */
package com.ixvera.wuxianlife.utils;

import android.content.Context;

import com.ixvera.commoncore.utils.StringUtils;
import com.ixvera.wuxianlife.MyApplication;
import com.ixvera.wuxianlife.ui.LoginActivity;

public class LoginCheckUtils {

    /**
     * 未登录返回 true
     */
    public static boolean check() {
        return StringUtils.isEmpty(MyApplication.mPreferenceProvider.getToken());
    }

    public static void showLogin(Context context) {
        MyApplication.openActivity(context, LoginActivity.class);
    }
}
