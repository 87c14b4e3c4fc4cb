/*
 * Sets up shared state at startup: the preference wrapper, the two server base URLs and the
 * image-preview loader. Offers static helpers to start activities and to read the screen width.
 * The static members set here are only valid after onCreate has run.
 */
package com.ixvera.wuxianlife;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixvera.commoncore.utils.PreferenceProvider;
import com.ixvera.wuxianlife.api.NetUrlUtils;
import com.ixvera.wuxianlife.widget.ImageLoader;
import com.luck.picture.lib.entity.LocalMedia;
import com.previewlibrary.ZoomMediaLoader;

public class MyApplication extends Application {

    public static PreferenceProvider mPreferenceProvider;
    private static MyApplication sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        // getWidth reads resources through this reference, so it can be used only after onCreate.
        sInstance = this;
        mPreferenceProvider = new PreferenceProvider(this);
        // 服务地址：系统属性优先，否则取资源里的设置
        NetUrlUtils.sServerUrl = System.getProperty("wuxianlife.server", getString(R.string.server_url));
        NetUrlUtils.sLiveUrl = System.getProperty("wuxianlife.live", getString(R.string.live_server_url));
        // 大图预览的图片加载
        ZoomMediaLoader.getInstance().init(new ImageLoader());
    }

    public static void openActivity(Context context, Class<?> cls) {
        openActivity(context, cls, null);
    }

    public static void openActivity(Context context, Class<?> cls, Bundle extras) {
        Intent intent = new Intent(context, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // The platform requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
        // that is not an activity, such as the application or a service.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openActivityForResult(Activity activity, Class<?> cls, Bundle extras, int requestCode) {
        Intent intent = new Intent(activity, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // The result comes back to this activity's onActivityResult with the same requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getWidth() {
        return sInstance.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 选中图片的本地路径
     */
    public static String selectPhotoShow(Context context, LocalMedia media) {
        return media.getPath();
    }
}
