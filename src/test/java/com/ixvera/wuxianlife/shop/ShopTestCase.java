package com.ixvera.wuxianlife.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixvera.wuxianlife.AppTestCase;
import com.luck.picture.lib.entity.LocalMedia;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** Helpers of the shop tests: texts, the gallery result, the city picker, the loading dialog. */
abstract class ShopTestCase extends AppTestCase {


    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }


    /** Waits until no loading dialog is showing. */
    static void waitLoading() {
        waitUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Taps the image view, chooses a new picture file in the gallery stand-in and waits for its upload. */
    static void pickImage(Activity activity, int id) throws Exception {
        File file = new File(activity.getCacheDir(), "pick" + System.nanoTime() + ".png");
        Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        click(activity.findViewById(id));
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        chosen.add(new LocalMedia(file.getPath(), "image/png"));
        // The key under which the gallery stand-in returns its choice (read by PictureSelector.obtainMultipleResult).
        shadowOf(activity).receiveResult(nextStarted(activity), Activity.RESULT_OK,
                new Intent().putExtra("extra_result_media", chosen));
        waitLoading();
    }

    /** Taps the province view until the picker opens (the data may still be loading), then takes the first province and city. */
    static void pickCity(Activity activity, int id) {
        waitUntil(() -> {
            click(activity.findViewById(id));
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && findByText(dialog.getWindow().getDecorView(), "城市选择") != null;
        });
        View decor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        click(findByText(decor, "确定"));
    }
}
