/*
 * Exercises the live tab and live rooms. It covers the two-column live list, the sign-in gate, the
 * no-data view after an odd reply, and publishing with and without a shop. It also covers removing
 * goods from a room's list as anchor versus viewer. Counts of a room's goods come from
 * backend.db's liveGoods rows for its stream and are read again after each action, so they reflect
 * what the backend has stored.
 */
package com.ixvera.wuxianlife.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixvera.wuxianlife.AppTestCase;
import com.ixvera.wuxianlife.MyApplication;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.api.NetUrlUtils;
import com.ixvera.wuxianlife.server.Db;
import com.ixvera.wuxianlife.ui.LoginActivity;
import com.ixvera.wuxianlife.ui.MainActivity;
import com.ixvera.wuxianlife.ui.live.CreateLiveActivity;
import com.ixvera.wuxianlife.ui.live.LookLiveActivity;
import com.ixvera.wuxianlife.ui.mine.activity.OpenShopActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

public class LivePagesTest extends AppTestCase {

    private MainActivity liveTab() {
        MainActivity main = launch(MainActivity.class);
        main.showLive();
        return main;
    }

    private int goodsIn(String stream) {
        // Counted from the backend at call time, so it drops as removals are stored.
        return backend.db.where("liveGoods", "stream", stream).size();
    }

    /** The live's goods list, once it shows the stream's goods. */
    private RecyclerView goodsList(LookLiveActivity live, String stream) {
        // The goods list may not be in the view tree yet, so the wait checks it exists before
        // comparing its count.
        waitUntil(() -> live.findViewById(R.id.rlv_livegoods) != null && count(live.findViewById(R.id.rlv_livegoods)) == goodsIn(stream));
        return live.findViewById(R.id.rlv_livegoods);
    }

    @Test
    public void liveListFillsTwoColumnsAndAsksToSignInBeforeOpeningALive() {
        MainActivity main = liveTab();
        RecyclerView list = main.findViewById(R.id.rlv_list);
        // The list shows every live without sign-in; only opening one asks for it.
        waitUntil(() -> count(list) == backend.db.table("lives").size());
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        click(row(list, 0));
        started(main, LoginActivity.class);

        // A reply that is no live list leaves the refreshed page with its no-data view.
        backend.on(NetUrlUtils.LIVE_SPMALL_LIST, r -> "直播列表维护中");
        ((SmartRefreshLayout) main.findViewById(R.id.stf_layout)).autoRefresh();
        waitUntil(() -> main.findViewById(R.id.view_no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void publishWithAnOpenShopGoesLive() throws Exception {
        login();
        MainActivity main = liveTab();
        click(main.findViewById(R.id.iv_fabu));
        started(main, CreateLiveActivity.class);
        // A signed-in publish with an open shop stores shop id "1" in preferences.
        assertEquals("1", MyApplication.mPreferenceProvider.getShopId());
    }

    @Test
    public void publishWithoutAShopPromptsToOpenOne() throws Exception {
        // Signs in as a different phone number, whose user has no shop.
        login("13900000000");
        MainActivity main = liveTab();
        click(main.findViewById(R.id.iv_fabu));
        waitUntil(() -> latestPopup() != null);
        PopupWindow prompt = latestPopup();
        assertTrue(prompt.isShowing());
        // The prompt's confirm button leads to opening a shop.
        click(prompt.getContentView().findViewById(R.id.tv_submit));
        started(main, OpenShopActivity.class);
    }

    @Test
    public void anchorsTapRemovesAGoodsAndViewersTapRemovesNothing() throws Exception {
        login();
        // CreateLiveActivity goes through goodsList, which takes a LookLiveActivity, so the anchor
        // page is a LookLiveActivity subtype.
        CreateLiveActivity mine = launch(CreateLiveActivity.class);
        RecyclerView goods = goodsList(mine, "live_1");
        int before = goodsIn("live_1");
        // Two quick taps, both sent before either reply comes back, remove the two tapped goods.
        View first = row(goods, 0), second = row(goods, 1);
        first.performClick();
        second.performClick();
        waitUntil(() -> count(goods) == before - 2);
        assertEquals(before - 2, goodsIn("live_1"));
        for (JsonObject link : backend.db.where("liveGoods", "stream", "live_1")) {
            assertNotEquals("1", Db.str(link, "goodsId"));
            assertNotEquals("2", Db.str(link, "goodsId"));
        }
        // With the first two goods gone, the former third row now comes first.
        assertEquals("女士高腰直筒牛仔裤", text(row(goods, 0), R.id.tv_goods_name));

        // Opens live 3 as a viewer, not as its anchor.
        LookLiveActivity other = launch(LookLiveActivity.class, new Intent().putExtra("liveinfoId", "3"));
        RecyclerView shown = goodsList(other, "live_3");
        assertEquals("产地直发 新鲜水果", text(other, R.id.tv_live_title));
        int viewed = goodsIn("live_3");
        click(row(shown, 0));
        // Nothing is expected to change, so the test waits a fixed 500 ms and then checks that
        // both the list and the stored rows still hold every goods.
        long settled = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > settled);
        assertEquals(viewed, count(shown));
        assertEquals(viewed, goodsIn("live_3"));
    }
}
