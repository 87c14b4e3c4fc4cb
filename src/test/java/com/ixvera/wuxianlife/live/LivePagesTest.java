package com.ixvera.wuxianlife.live;

import static com.ixvera.wuxianlife.home.Rows.count;
import static com.ixvera.wuxianlife.home.Rows.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixvera.wuxianlife.AppTestCase;
import com.ixvera.wuxianlife.MyApplication;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.server.Db;
import com.ixvera.wuxianlife.ui.LoginActivity;
import com.ixvera.wuxianlife.ui.MainActivity;
import com.ixvera.wuxianlife.ui.live.CreateLiveActivity;
import com.ixvera.wuxianlife.ui.live.LookLiveActivity;
import com.ixvera.wuxianlife.ui.mine.activity.OpenShopActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LivePagesTest extends AppTestCase {

    private MainActivity liveTab() {
        MainActivity main = launch(MainActivity.class);
        main.showLive();
        return main;
    }

    private static Intent started(Activity activity) {
        Intent[] intent = new Intent[1];
        waitUntil(() -> (intent[0] = nextStarted(activity)) != null);
        return intent[0];
    }

    private int goodsIn(String stream) {
        return backend.db.where("liveGoods", "stream", stream).size();
    }

    @Test
    public void liveListFillsTwoColumnsAndAsksToSignInBeforeOpeningALive() {
        MainActivity main = liveTab();
        RecyclerView list = main.findViewById(R.id.rlv_list);
        waitUntil(() -> count(list) == backend.db.table("lives").size());
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        click(row(list, 0));
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void publishWithAnOpenShopGoesLive() throws Exception {
        login();
        MainActivity main = liveTab();
        click(main.findViewById(R.id.iv_fabu));
        assertEquals(CreateLiveActivity.class.getName(), started(main).getComponent().getClassName());
        assertEquals("1", MyApplication.mPreferenceProvider.getShopId());
    }

    @Test
    public void publishWithoutAShopPromptsToOpenOne() throws Exception {
        login("13900000000");
        MainActivity main = liveTab();
        click(main.findViewById(R.id.iv_fabu));
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(prompt.isShowing());
        click(prompt.getContentView().findViewById(R.id.tv_submit));
        assertEquals(OpenShopActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void anchorsTapRemovesAGoodsAndViewersTapRemovesNothing() throws Exception {
        login();
        CreateLiveActivity mine = launch(CreateLiveActivity.class);
        waitUntil(() -> mine.findViewById(R.id.rlv_livegoods) != null && count(mine.findViewById(R.id.rlv_livegoods)) == goodsIn("live_1"));
        RecyclerView goods = mine.findViewById(R.id.rlv_livegoods);
        int before = goodsIn("live_1");
        click(row(goods, 0));
        waitUntil(() -> count(goods) == before - 1);
        assertEquals(before - 1, goodsIn("live_1"));
        for (JsonObject link : backend.db.where("liveGoods", "stream", "live_1")) {
            assertNotEquals("1", Db.str(link, "goodsId"));
        }

        Intent intent = new Intent().putExtra("liveinfoId", "3");
        LookLiveActivity other = launch(LookLiveActivity.class, intent);
        waitUntil(() -> other.findViewById(R.id.rlv_livegoods) != null && count(other.findViewById(R.id.rlv_livegoods)) == goodsIn("live_3"));
        assertEquals("产地直发 新鲜水果", ((TextView) other.findViewById(R.id.tv_live_title)).getText().toString());
        int viewed = goodsIn("live_3");
        RecyclerView shown = other.findViewById(R.id.rlv_livegoods);
        click(row(shown, 0));
        assertEquals(viewed, count(shown));
        assertEquals(viewed, goodsIn("live_3"));
    }
}
