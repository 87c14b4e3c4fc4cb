/*
 * Shows a titled list dialog built from items and reports the tapped entry to the callback with
 * its text and index.
 */
package com.ixvera.wuxianlife.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

/**
 * 列表选择对话框
 */
public class ShowListUtils {

    public interface OnSelectItem {
        void onCallback(String data, int position);
    }

    public static void show(Context context, String title, final List<String> items, final OnSelectItem callback) {
        // The list is copied into an array for display while the click looks the entry up in the
        // list itself by index, so items must stay unchanged while the dialog is open.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onCallback(items.get(which), which);
                    }
                })
                .show();
    }
}
