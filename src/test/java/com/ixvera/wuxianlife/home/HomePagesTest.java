/*
 * Drives the home screen in MainActivity: the selected page's sections and taps, a category page
 * with sub-category filtering, and paging of the recommendation list. Expected counts are read
 * from backend.db at assertion time rather than fixed, so the tests follow whatever the seeded or
 * inserted data holds. Navigation is checked through the Intents captured after each tap; the
 * nextStarted helper reads them one at a time.
 */
package com.ixvera.wuxianlife.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixvera.wuxianlife.AppTestCase;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.adapter.AFinalRecyclerViewAdapter;
import com.ixvera.wuxianlife.server.Db;
import com.ixvera.wuxianlife.ui.MainActivity;
import com.ixvera.wuxianlife.ui.home.activity.GoodsDetailActivity;
import com.ixvera.wuxianlife.ui.home.bean.GoodsRecommendBean;
import com.ixvera.wuxianlife.ui.home.fragment.HomeOtherFragment;
import com.ixvera.wuxianlife.ui.live.LookLiveActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.List;

public class HomePagesTest extends AppTestCase {

    /** Money goods (not points goods) whose key holds the value, as the stand-in holds them now. */
    private long goodsOf(String key, String value) {
        // Counts at call time, so goods a test inserts are included; rows whose isIntegral is "1"
        // are points goods and are left out, as the money lists show none.
        return backend.db.where("goods", key, value).stream().filter(g -> !"1".equals(Db.str(g, "isIntegral"))).count();
    }

    private static Intent tap(MainActivity main, View view) {
        click(view);
        // Each call consumes one started Intent, so taps and reads must alternate in order.
        return nextStarted(main);
    }

    private static List<GoodsRecommendBean> shown(RecyclerView list) {
        // The unchecked cast assumes the list's adapter is an AFinalRecyclerViewAdapter of
        // recommendation beans; getList gives them in display order.
        return ((AFinalRecyclerViewAdapter<GoodsRecommendBean>) list.getAdapter()).getList();
    }

    @Test
    public void selectedPageFillsAndItsTapsOpenGoodsLiveAndTabs() throws Exception {
        login();
        MainActivity main = launch(MainActivity.class);
        RecyclerView recommend = main.findViewById(R.id.rv_recommend);
        waitUntil(() -> count(recommend) > 0);
        assertEquals("热卖爆款", text(main, R.id.tv_hot_title));
        assertEquals("品质好货", text(main, R.id.tv_good_title));
        assertEquals(3, count(main.findViewById(R.id.rv_classify)));
        assertEquals(backend.db.table("homeHeadlines").size(), ((ViewGroup) main.findViewById(R.id.upview2)).getChildCount());
        // The seckill grid shows one cell per goods marked seckill "1".
        assertEquals(backend.db.where("goods", "seckill", "1").size(), count(main.findViewById(R.id.home_gridView)));
        // The countdown runs to the same end time the goods detail shows.
        String end = backend.db.where("goods", "seckill", "1").stream()
                .map(g -> Db.str(g, "seckillEndTime")).min(String::compareTo).get();
        // Seconds from now to the earliest seckill end: an end 2 hours away gives 7200.
        long left = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(end).getTime() - System.currentTimeMillis()) / 1000;
        String[] hms = text(main, R.id.tv_time).split(":");
        // The longs widen to doubles here. The 2-second delta covers the time between the
        // countdown's render and this read.
        assertEquals(left, Long.parseLong(hms[0]) * 3600 + Long.parseLong(hms[1]) * 60 + Long.parseLong(hms[2]), 2);
        assertEquals("夏季新款穿搭", text(main, R.id.tv_live_title_1));
        assertEquals(backend.db.table("lives").size() - 2, count(main.findViewById(R.id.rv_live)));

        click(findFirst(main.findViewById(R.id.banner_home), ImageView.class));
        assertEquals("1", started(main, GoodsDetailActivity.class).getStringExtra("id"));
        assertEquals("1", tap(main, main.findViewById(R.id.iv_hot1)).getStringExtra("id"));
        assertEquals("7", tap(main, main.findViewById(R.id.rlyt_hot1)).getStringExtra("id"));
        assertEquals("4", tap(main, main.findViewById(R.id.iv_good2)).getStringExtra("id"));
        assertEquals("8", tap(main, main.findViewById(R.id.rlyt_hot2)).getStringExtra("id"));
        // The first recommendation opens the goods whose id its own bean holds.
        assertEquals(shown(recommend).get(0).getId(), tap(main, row(recommend, 0)).getStringExtra("id"));

        click(main.findViewById(R.id.cv_img_1));
        assertEquals("1", started(main, LookLiveActivity.class).getStringExtra("liveinfoId"));
        assertEquals("4", tap(main, row(main.findViewById(R.id.rv_live), 0)).getStringExtra("liveinfoId"));

        click(row(main.findViewById(R.id.rv_classify), 1));
        // Tapping the second category shows a HomeOtherFragment whose "id" argument is "2".
        assertEquals("2", visibleOther(main).getArguments().getString("id"));
        click(main.findViewById(R.id.ll_go_live));
        assertEquals(View.VISIBLE, main.findViewById(R.id.fl_live).getVisibility());
    }

    private static HomeOtherFragment visibleOther(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Returns the first HomeOtherFragment that is not hidden; the test fails with an
            // AssertionError if none is shown.
            if (fragment instanceof HomeOtherFragment && !fragment.isHidden()) {
                return (HomeOtherFragment) fragment;
            }
        }
        throw new AssertionError("no category page shown");
    }

    @Test
    public void categoryPageListsItsGoodsAndFiltersBySubCategory() {
        MainActivity main = launch(MainActivity.class);
        // Needs no sign-in: the category page is opened directly by its id.
        main.showCategory("1");
        View page = visibleOther(main).getView();
        RecyclerView goods = page.findViewById(R.id.rv_recommend);
        RecyclerView subs = page.findViewById(R.id.rv_classify);
        // Category 1 shows all its money goods and its two sub-categories.
        waitUntil(() -> count(goods) == goodsOf("categoryId", "1") && count(subs) == 2);

        // Tapping sub-category 0 filters to "11", and every shown goods must carry that
        // sub-category. The same tap at the end clears the filter back to the whole category.
        click(row(subs, 0));
        waitUntil(() -> count(goods) == goodsOf("subCategoryId", "11"));
        for (GoodsRecommendBean bean : shown(goods)) {
            assertEquals("11", Db.str(backend.db.find("goods", bean.getId()), "subCategoryId"));
        }
        click(row(goods, 0));
        assertEquals(shown(goods).get(0).getId(), started(main, GoodsDetailActivity.class).getStringExtra("id"));

        click(row(subs, 0));
        waitUntil(() -> count(goods) == goodsOf("categoryId", "1"));
    }

    @Test
    public void loadMoreAppendsThenShowsTheEnd() {
        // Twelve more money goods ensure the list needs more than one page of 10.
        for (int i = 0; i < 12; i++) {
            JsonObject goods = new JsonObject();
            goods.addProperty("goodsName", "测试商品" + i);
            goods.addProperty("price", 10);
            backend.db.insert("goods", goods);
        }
        long total = backend.db.table("goods").stream().filter(g -> !"1".equals(Db.str(g, "isIntegral"))).count();
        MainActivity main = launch(MainActivity.class);
        RecyclerView recommend = main.findViewById(R.id.rv_recommend);
        View end = main.findViewById(R.id.llyt_load_more_no_data);
        SmartRefreshLayout refresh = main.findViewById(R.id.refresh_layout);
        waitUntil(() -> count(recommend) == 10);
        assertEquals(View.GONE, end.getVisibility());
        // Loads page after page until every money goods is shown; each load must add rows, or the
        // wait does not end.
        while (count(recommend) < total) {
            int before = count(recommend);
            assertTrue(refresh.autoLoadMore());
            waitUntil(() -> count(recommend) > before);
        }
        assertEquals(total, count(recommend));
        assertEquals(View.VISIBLE, end.getVisibility());
        // Once everything is loaded the end marker shows, and a further load-more is not started.
        assertFalse(refresh.autoLoadMore());
    }
}
