package com.ixvera.wuxianlife;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvera.wuxianlife.ui.MainActivity;

import org.junit.Test;

/**
 * The start (README): runs the app's launcher screen in Robolectric against the stand-in backend
 * on a free loopback port and prints the texts the first screen shows. Not part of the test run
 * (its name matches no test pattern): mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
public class Start extends AppTestCase {

    @Test
    public void start() {
        System.out.println("backend stand-in at " + backend.url());
        MainActivity activity = launch(MainActivity.class);
        LinearLayout tabs = activity.findViewById(R.id.ll_tabs);
        // the category tabs arrive from the backend after 精选
        waitUntil(() -> tabs.getChildCount() > 1);
        StringBuilder out = new StringBuilder("MainActivity shows:\n");
        print(activity.getWindow().getDecorView(), out);
        System.out.println(out);
    }

    private static void print(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
