/*
 * Shows a short toast built from the application context rather than from the context that was
 * passed in.
 */
package com.ixvera.commoncore.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
