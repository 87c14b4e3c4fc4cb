/*
 * Shows at most one loading dialog, which can't be cancelled, through a shared instance. Each
 * loading call first closes the previous dialog, and dismissLoading always clears the reference.
 */
package com.ixvera.commoncore.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 加载中对话框
 */
public class StyledDialogUtils {

    private static final StyledDialogUtils INSTANCE = new StyledDialogUtils();
    private Dialog mLoading;

    public static StyledDialogUtils getInstance() {
        return INSTANCE;
    }

    public void loading(Context context) {
        // Without this step, a second call would leave the first dialog on screen with nothing
        // left to close it.
        dismissLoading();
        mLoading = new Dialog(context);
        mLoading.setTitle("加载中...");
        mLoading.setContentView(new ProgressBar(context));
        mLoading.setCancelable(false);
        mLoading.show();
    }

    /**
     * 没有显示中的对话框时什么也不做
     */
    public void dismissLoading() {
        if (mLoading != null && mLoading.isShowing()) {
            try {
                mLoading.dismiss();
            } catch (IllegalArgumentException e) {
                // 所在窗口已关闭
            }
        }
        mLoading = null;
    }
}
