package com.ixvera.wuxianlife.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvera.wuxianlife.AppTestCase;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.ui.home.activity.GoodsDetailActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the goods tests: open a goods page, read texts, lay out views, reach the popups. */
abstract class GoodsTestCase extends AppTestCase {

    /** Opens the goods page and waits until the fragment shows the goods. */
    static GoodsDetailActivity open(String id, boolean isIntegral) {
        GoodsDetailActivity activity = launch(GoodsDetailActivity.class,
                new Intent().putExtra("id", id).putExtra("isIntegral", isIntegral));
        waitUntil(() -> activity.findViewById(R.id.tv_title) != null && !text(activity, R.id.tv_title).isEmpty());
        layout(activity.getWindow().getDecorView());
        return activity;
    }



    /** Measures and lays out the view tree at a phone size, so lists have their rows. */

    /** The popup shown last, checked to be of the given class and showing; its content laid out. */
    static View popup(Class<? extends PopupWindow> cls) {
        waitUntil(() -> cls.isInstance(latestPopup()) && latestPopup().isShowing());
        View content = latestPopup().getContentView();
        layout(content);
        return content;
    }



    /** The next started screen, checked to be the given class. */
}
