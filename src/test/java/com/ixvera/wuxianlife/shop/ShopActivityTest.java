/*
 * Tests the shop page for shop 1 against the backend's data: the header, the goods list, follow
 * and unfollow, price sorting, search, opening a goods row, the coupon popup, report and share.
 * Each test starts with open(), which logs in and waits until the name and the first goods page
 * are shown. goods() rebuilds from the db the ids the page should list, and ids() reads what the
 * adapter actually holds. Most checks compare the two inside waitUntil, because the list reloads
 * after each action.
 */
package com.ixvera.wuxianlife.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.adapter.AFinalRecyclerViewAdapter;
import com.ixvera.wuxianlife.server.Db;
import com.ixvera.wuxianlife.ui.home.activity.GoodsDetailActivity;
import com.ixvera.wuxianlife.ui.home.activity.ShopActivity;
import com.ixvera.wuxianlife.ui.home.bean.GoodsRecommendBean;
import com.ixvera.wuxianlife.ui.mine.activity.ReportActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class ShopActivityTest extends ShopTestCase {

    private ShopActivity open() throws Exception {
        login();
        ShopActivity activity = launch(ShopActivity.class, new Intent().putExtra("id", "1"));
        // Both the header and the list fill in after launch, so tests would otherwise read empty
        // values.
        waitUntil(() -> !text(activity, R.id.tv_shop_name).isEmpty() && !ids(activity).isEmpty());
        return activity;
    }

    /** Ids of shop 1's money goods (first page), as the stand-in holds them, filtered and ordered. */
    private List<String> goods(Predicate<JsonObject> filter, Comparator<JsonObject> order) {
        // Drops goods whose isIntegral is "1", then filters, sorts and keeps 10 ids. Stream.sorted
        // is stable, so the order (a, b) -> 0 keeps the table order.
        return backend.db.where("goods", "shopId", "1").stream()
                .filter(g -> !"1".equals(Db.str(g, "isIntegral"))).filter(filter).sorted(order)
                .limit(10).map(g -> Db.str(g, "id")).collect(Collectors.toList());
    }

    @SuppressWarnings("unchecked")
    private static List<String> ids(ShopActivity activity) {
        RecyclerView rv = activity.findViewById(R.id.rv_shop);
        List<GoodsRecommendBean> list = ((AFinalRecyclerViewAdapter<GoodsRecommendBean>) rv.getAdapter()).getList();
        // Appending "" turns each id into a String, so it compares equal with the ids Db.str
        // gives.
        return list.stream().map(g -> g.getId() + "").collect(Collectors.toList());
    }

    @Test
    public void showsHeaderAndGoods() throws Exception {
        ShopActivity activity = open();
        assertEquals("无限优选旗舰店", text(activity, R.id.tv_shop_name));
        assertEquals("关注", text(activity, R.id.tv_collection));
        // The default list is expected in table order.
        assertEquals(goods(g -> true, (a, b) -> 0), ids(activity));
    }

    @Test
    public void followThenUnfollowChangesFansAndButton() throws Exception {
        ShopActivity activity = open();
        // Read once before the taps: the asserts below see the new counts, so the test relies on
        // find returning the stored object itself.
        JsonObject shop = backend.db.find("shops", "1");
        click(activity.findViewById(R.id.tv_collection));
        waitUntil(() -> "已关注".equals(text(activity, R.id.tv_collection)));
        assertEquals("关注成功", toast());
        // The seed has 128 fans: following adds one, and unfollowing returns to 128.
        assertEquals(129, (int) Db.num(shop, "attentionNum"));
        click(activity.findViewById(R.id.tv_collection));
        waitUntil(() -> "关注".equals(text(activity, R.id.tv_collection)));
        assertEquals("已取消关注", toast());
        assertEquals(128, (int) Db.num(shop, "attentionNum"));
        // Unfollowing deletes the row, which leaves no follower of shop 1 at all.
        assertTrue(backend.db.where("concerns", "shopId", "1").isEmpty());
    }

    @Test
    public void priceSortAscendsThenDescends() throws Exception {
        ShopActivity activity = open();
        // by the price the list shows: the promotion price where there is one
        Comparator<JsonObject> byPrice = Comparator.comparingDouble(
                g -> Db.num(g, "promotionPrice") > 0 ? Db.num(g, "promotionPrice") : Db.num(g, "price"));
        // The first tap sorts ascending and the second reverses. For example, a goods at price 20
        // with promotion 15 sorts as 15, and one with promotion 0 sorts by its price.
        click(activity.findViewById(R.id.llyt_price));
        waitUntil(() -> ids(activity).equals(goods(g -> true, byPrice)));
        assertEquals("价格↑", text(activity, R.id.tv_price));
        click(activity.findViewById(R.id.llyt_price));
        waitUntil(() -> ids(activity).equals(goods(g -> true, byPrice.reversed())));
        assertEquals("价格↓", text(activity, R.id.tv_price));
    }

    @Test
    public void searchFiltersGoods() throws Exception {
        ShopActivity activity = open();
        // The full name of the first shown goods is used, so the search must match at least that
        // one.
        String keyword = backend.db.find("goods", ids(activity).get(0)).get("goodsName").getAsString();
        click(activity.findViewById(R.id.tv_search));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The keyword goes into the dialog's first EditText and is confirmed with the positive
        // button.
        findFirst(dialog.getWindow().getDecorView(), EditText.class).setText(keyword);
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // The results are every goods whose name contains the keyword, kept in table order.
        waitUntil(() -> ids(activity).equals(goods(g -> Db.str(g, "goodsName").contains(keyword), (a, b) -> 0)));
        assertEquals(keyword, text(activity, R.id.tv_search));
    }

    @Test
    public void goodsTapOpensItsDetail() throws Exception {
        ShopActivity activity = open();
        click(row(activity.findViewById(R.id.rv_shop), 0));
        // The detail screen gets the tapped row's goods id.
        assertEquals(ids(activity).get(0), started(activity, GoodsDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void showsCouponsReportsAndShares() throws Exception {
        ShopActivity activity = open();
        click(activity.findViewById(R.id.tv_discount));
        // The coupon text is matched exactly, including the four spaces between the coupon's name
        // and its rule.
        assertNotNull(findByText(latestPopup().getContentView(), "新客专享券    满50减5"));

        click(activity.findViewById(R.id.iv_report));
        Intent report = started(activity, ReportActivity.class);
        assertEquals(2, report.getIntExtra("type", 0));
        // Reports use type 2 for a shop, with the shop id as contentId.
        assertEquals("1", report.getStringExtra("contentId"));

        click(activity.findViewById(R.id.iv_share));
        click(latestPopup().getContentView().findViewById(R.id.tv_share));
        // The share starts a chooser, and the send intent sits in its EXTRA_INTENT as
        // Intent.createChooser puts it.
        Intent send = nextStarted(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("店铺分享：无限优选旗舰店"));
        // With no share sheet to open, the popup reports a failure and the page says so.
        shadowOf(activity.getApplication()).checkActivities(true);
        click(activity.findViewById(R.id.iv_share));
        click(latestPopup().getContentView().findViewById(R.id.tv_share));
        assertEquals("分享失败", toast());
    }
}
