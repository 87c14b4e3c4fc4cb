package com.ixvera.wuxianlife.goods;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.ixvera.wuxianlife.AppTestCase;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.ui.home.activity.GoodsDetailActivity;

/** Helpers of the goods tests: open a goods page, see what it shows, reach the popups. */
abstract class GoodsTestCase extends AppTestCase {

    /** Opens the goods page, waits until it shows the goods and lays it out at the screen size. */
    static GoodsDetailActivity open(String id, boolean isIntegral) {
        GoodsDetailActivity activity = launch(GoodsDetailActivity.class,
                new Intent().putExtra("id", id).putExtra("isIntegral", isIntegral));
        waitUntil(() -> activity.findViewById(R.id.tv_title) != null && !text(activity, R.id.tv_title).isEmpty());
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, screen.widthPixels, screen.heightPixels);
        return activity;
    }

    /** Whether some of the view shows in the visible part of the scrolling page. */
    static boolean inView(View view) {
        ScrollView page = findFirst(view.getRootView(), ScrollView.class);
        int[] at = new int[2];
        int[] visible = new int[2];
        view.getLocationInWindow(at);
        page.getLocationInWindow(visible);
        return view.getHeight() > 0 && at[1] < visible[1] + page.getHeight() && at[1] + view.getHeight() > visible[1];
    }

    /** The popup shown last, checked to be of the given class and showing; its content laid out. */
    static View popup(Class<? extends PopupWindow> cls) {
        waitUntil(() -> cls.isInstance(latestPopup()) && latestPopup().isShowing());
        View content = latestPopup().getContentView();
        layout(content);
        return content;
    }
}
