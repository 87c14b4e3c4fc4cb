package com.ixvera.wuxianlife.shop;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.ixvera.wuxianlife.AppTestCase;

import org.robolectric.shadows.ShadowDialog;

/** Helpers of the shop tests: typing, picking an image, the city picker, the loading dialog. */
abstract class ShopTestCase extends AppTestCase {

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Waits until no loading dialog is showing. */
    static void waitLoading() {
        waitUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Taps the image view, picks one new picture in the gallery and waits for its upload. */
    static void pickImage(Activity activity, int id) throws Exception {
        click(activity.findViewById(id));
        pickImages(activity, 1);
        nextStarted(activity);// drops the gallery from the started screens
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
