package com.ixvera.wuxianlife.home;

import static com.ixvera.wuxianlife.home.Rows.count;
import static com.ixvera.wuxianlife.home.Rows.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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

import java.util.List;

public class HomePagesTest extends AppTestCase {

    /** Money goods of a category (or sub-category), as the stand-in holds them now. */
    private int goodsOf(String categoryId) {
        int n = 0;
        for (JsonObject goods : backend.db.table("goods")) {
            if (!"1".equals(Db.str(goods, "isIntegral")) && (categoryId == null
                    || categoryId.equals(Db.str(goods, "categoryId")) || categoryId.equals(Db.str(goods, "subCategoryId")))) {
                n++;
            }
        }
        return n;
    }

    private static Intent tap(MainActivity main, View view) {
        click(view);
        return nextStarted(main);
    }

    @Test
    public void selectedPageFillsAndItsTapsOpenGoodsLiveAndTabs() throws Exception {
        login();
        MainActivity main = launch(MainActivity.class);
        RecyclerView recommend = main.findViewById(R.id.rv_recommend);
        waitUntil(() -> count(recommend) > 0);
        assertEquals("热卖爆款", ((TextView) main.findViewById(R.id.tv_hot_title)).getText().toString());
        assertEquals("品质好货", ((TextView) main.findViewById(R.id.tv_good_title)).getText().toString());
        assertEquals(3, count(main.findViewById(R.id.rv_classify)));
        assertEquals(backend.db.where("goods", "seckill", "1").size(), count(main.findViewById(R.id.home_gridView)));
        String left = ((TextView) main.findViewById(R.id.tv_time)).getText().toString();
        assertTrue(left, left.matches("\\d\\d:\\d\\d:\\d\\d") && !left.equals("00:00:00"));
        assertEquals("夏季新款穿搭", ((TextView) main.findViewById(R.id.tv_live_title_1)).getText().toString());
        assertEquals(backend.db.table("lives").size() - 2, count(main.findViewById(R.id.rv_live)));

        Intent goods = tap(main, main.findViewById(R.id.iv_hot1));
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("1", goods.getStringExtra("id"));
        assertEquals("7", tap(main, main.findViewById(R.id.rlyt_hot1)).getStringExtra("id"));
        assertEquals("4", tap(main, main.findViewById(R.id.iv_good2)).getStringExtra("id"));
        assertEquals("8", tap(main, main.findViewById(R.id.rlyt_hot2)).getStringExtra("id"));
        GoodsRecommendBean first = ((AFinalRecyclerViewAdapter<GoodsRecommendBean>) recommend.getAdapter()).getList().get(0);
        assertEquals(first.getId(), tap(main, row(recommend, 0)).getStringExtra("id"));

        Intent live = tap(main, main.findViewById(R.id.cv_img_1));
        assertEquals(LookLiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("1", live.getStringExtra("liveinfoId"));
        assertEquals("4", tap(main, row(main.findViewById(R.id.rv_live), 0)).getStringExtra("liveinfoId"));

        click(row(main.findViewById(R.id.rv_classify), 1));
        assertEquals("2", visibleOther(main).getArguments().getString("id"));
        click(main.findViewById(R.id.ll_go_live));
        assertEquals(View.VISIBLE, main.findViewById(R.id.fl_live).getVisibility());
    }

    private static HomeOtherFragment visibleOther(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeOtherFragment && !fragment.isHidden()) {
                return (HomeOtherFragment) fragment;
            }
        }
        throw new AssertionError("no category page shown");
    }

    @Test
    public void categoryPageListsItsGoodsAndFiltersBySubCategory() {
        MainActivity main = launch(MainActivity.class);
        main.showCategory("1");
        View page = visibleOther(main).getView();
        RecyclerView goods = page.findViewById(R.id.rv_recommend);
        RecyclerView subs = page.findViewById(R.id.rv_classify);
        waitUntil(() -> count(goods) == goodsOf("1") && count(subs) == 2);

        click(row(subs, 0));
        waitUntil(() -> count(goods) == goodsOf("11"));
        List<GoodsRecommendBean> shown = ((AFinalRecyclerViewAdapter<GoodsRecommendBean>) goods.getAdapter()).getList();
        for (GoodsRecommendBean bean : shown) {
            assertEquals("11", Db.str(backend.db.find("goods", bean.getId()), "subCategoryId"));
        }
        Intent detail = tap(main, row(goods, 0));
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(shown.get(0).getId(), detail.getStringExtra("id"));

        click(row(subs, 0));
        waitUntil(() -> count(goods) == goodsOf("1"));
    }

    @Test
    public void loadMoreAppendsThenShowsTheEnd() {
        for (int i = 0; i < 12; i++) {
            JsonObject goods = new JsonObject();
            goods.addProperty("goodsName", "测试商品" + i);
            goods.addProperty("price", 10);
            goods.addProperty("monthlySales", 0);
            goods.addProperty("isIntegral", "0");
            backend.db.insert("goods", goods);
        }
        int total = goodsOf(null);
        MainActivity main = launch(MainActivity.class);
        RecyclerView recommend = main.findViewById(R.id.rv_recommend);
        View end = main.findViewById(R.id.llyt_load_more_no_data);
        SmartRefreshLayout refresh = main.findViewById(R.id.refresh_layout);
        waitUntil(() -> count(recommend) == 10);
        assertEquals(View.GONE, end.getVisibility());
        while (count(recommend) < total) {
            int before = count(recommend);
            assertTrue(refresh.autoLoadMore());
            waitUntil(() -> count(recommend) > before);
        }
        assertEquals(total, count(recommend));
        assertEquals(View.VISIBLE, end.getVisibility());
        assertFalse(refresh.autoLoadMore());
    }
}
