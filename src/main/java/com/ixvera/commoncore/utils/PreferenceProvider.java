/*
 * Reads and writes the login token, user id and shop id as strings in one private
 * SharedPreferences file; each getter returns null if its value was never stored.
 */
package com.ixvera.commoncore.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的登录信息
 */
public class PreferenceProvider {

    private final SharedPreferences mPreferences;

    public PreferenceProvider(Context context) {
        mPreferences = context.getSharedPreferences("wuxianlife", Context.MODE_PRIVATE);
    }

    public String getToken() {
        return mPreferences.getString("token", null);
    }

    public void setToken(String token) {
        // apply() writes to disk in the background, but the next get call already sees the new
        // value in memory.
        mPreferences.edit().putString("token", token).apply();
    }

    /**
     * 当前用户 id
     */
    public String getId() {
        return mPreferences.getString("id", null);
    }

    public void setId(String id) {
        mPreferences.edit().putString("id", id).apply();
    }

    public String getShopId() {
        return mPreferences.getString("shopId", null);
    }

    public void setShopId(String shopId) {
        mPreferences.edit().putString("shopId", shopId).apply();
    }
}
