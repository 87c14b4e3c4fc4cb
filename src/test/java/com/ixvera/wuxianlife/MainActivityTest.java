package com.ixvera.wuxianlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixvera.wuxianlife.server.Db;
import com.ixvera.wuxianlife.ui.LoginActivity;
import com.ixvera.wuxianlife.ui.MainActivity;
import com.ixvera.wuxianlife.ui.home.fragment.HomeOtherFragment;
import com.ixvera.wuxianlife.ui.mine.activity.IntegralOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainActivityTest extends AppTestCase {

    @Test
    public void homeTabsComeFromTheBackendAndMineEntriesNeedASignIn() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        LinearLayout tabs = main.findViewById(R.id.ll_tabs);
        int firstLevel = backend.db.where("categories", "parentId", "0").size();
        // Tabs arrive asynchronously; the fixed first tab plus one per top-level category
        // (parentId "0") gives the expected count, so three categories mean four children.
        waitUntil(() -> tabs.getChildCount() == 1 + firstLevel);
        TextView tab = (TextView) tabs.getChildAt(1);
        // Index 1 is the first backend tab, named after the first top-level category row.
        assertEquals(Db.str(backend.db.where("categories", "parentId", "0").get(0), "name"), tab.getText().toString());

        click(tab);
        Fragment shown = null;
        // Keeps the last visible fragment in fl_home, which the tab click must have made a
        // HomeOtherFragment carrying the tab's tag as its id argument.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden() && fragment.getId() == R.id.fl_home) {
                shown = fragment;
            }
        }
        assertTrue(shown instanceof HomeOtherFragment);
        assertEquals(tab.getTag(), shown.getArguments().getString("id"));

        // back from the submitted shop application: 我的 shows
        controller.newIntent(new Intent().putExtra("mine", true));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_mine).getVisibility());
        click(main.findViewById(R.id.tv_integral_order));
        // Before login the tap opens LoginActivity; after login the same tap opens
        // IntegralOrderActivity, so the check runs on each tap.
        started(main, LoginActivity.class);
        login();
        click(main.findViewById(R.id.tv_integral_order));
        started(main, IntegralOrderActivity.class);
    }

    @Test
    public void signInStoresTheTokenOnlyForTheRightPassword() {
        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.edt_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.edt_password)).setText("654321");
        click(login.findViewById(R.id.tv_login));
        // Wrong password: the reply's error text becomes a toast and no token is saved.
        waitUntil(() -> "手机号或密码错误".equals(toast()));
        assertTrue(MyApplication.mPreferenceProvider.getToken() == null);

        ((EditText) login.findViewById(R.id.edt_password)).setText("123456");
        click(login.findViewById(R.id.tv_login));
        // Right password: the screen finishes, the seeded user's id 1 is stored and the token is
        // one the backend issued.
        waitUntil(login::isFinishing);
        assertEquals("1", MyApplication.mPreferenceProvider.getId());
        assertTrue(backend.db.tokens.containsKey(MyApplication.mPreferenceProvider.getToken()));
    }
}
