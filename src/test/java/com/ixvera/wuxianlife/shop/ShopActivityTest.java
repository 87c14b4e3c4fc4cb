package com.ixvera.wuxianlife.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.adapter.AFinalRecyclerViewAdapter;
import com.ixvera.wuxianlife.server.Db;
import com.ixvera.wuxianlife.ui.home.activity.GoodsDetailActivity;
import com.ixvera.wuxianlife.ui.home.activity.ShopActivity;
import com.ixvera.wuxianlife.ui.home.bean.GoodsRecommendBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class ShopActivityTest extends ShopTestCase {

    private ShopActivity open(String shopId) throws Exception {
        login();
        ShopActivity activity = launch(ShopActivity.class, new Intent().putExtra("id", shopId));
        waitUntil(() -> !text(activity, R.id.tv_shop_name).isEmpty() && !ids(activity).isEmpty());
        return activity;
    }

    /** The shop's money goods in listing order, as the stand-in holds them. */
    private List<JsonObject> goods(String shopId) {
        return backend.db.where("goods", "shopId", shopId).stream()
                .filter(g -> !"1".equals(Db.str(g, "isIntegral"))).collect(Collectors.toList());
    }

    private static List<String> idsOf(List<JsonObject> goods) {
        return goods.stream().limit(10).map(g -> Db.str(g, "id")).collect(Collectors.toList());
    }

    @SuppressWarnings("unchecked")
    private static List<String> ids(ShopActivity activity) {
        RecyclerView rv = activity.findViewById(R.id.rv_shop);
        List<GoodsRecommendBean> list = ((AFinalRecyclerViewAdapter<GoodsRecommendBean>) rv.getAdapter()).getList();
        return list.stream().map(g -> g.getId() + "").collect(Collectors.toList());
    }

    @Test
    public void showsHeaderAndGoods() throws Exception {
        ShopActivity activity = open("1");
        assertEquals("无限优选旗舰店", text(activity, R.id.tv_shop_name));
        assertEquals("关注", text(activity, R.id.tv_collection));
        assertEquals(idsOf(goods("1")), ids(activity));
    }

    @Test
    public void followThenUnfollowChangesFansAndButton() throws Exception {
        ShopActivity activity = open("1");
        JsonObject shop = backend.db.find("shops", "1");
        click(activity.findViewById(R.id.tv_collection));
        waitUntil(() -> "已关注".equals(text(activity, R.id.tv_collection)));
        assertEquals("关注成功", toast());
        assertEquals(129, (int) Db.num(shop, "attentionNum"));
        click(activity.findViewById(R.id.tv_collection));
        waitUntil(() -> "关注".equals(text(activity, R.id.tv_collection)));
        assertEquals("已取消关注", toast());
        assertEquals(128, (int) Db.num(shop, "attentionNum"));
        assertTrue(backend.db.where("concerns", "shopId", "1").isEmpty());
    }

    @Test
    public void priceSortAscendsThenDescends() throws Exception {
        ShopActivity activity = open("1");
        List<JsonObject> byPrice = new ArrayList<>(goods("1"));
        byPrice.sort(Comparator.comparingDouble(g -> Db.num(g, "price")));
        click(activity.findViewById(R.id.llyt_price));
        waitUntil(() -> ids(activity).equals(idsOf(byPrice)));
        assertEquals("价格↑", text(activity, R.id.tv_price));
        byPrice.sort(Comparator.comparingDouble(g -> -Db.num(g, "price")));
        click(activity.findViewById(R.id.llyt_price));
        waitUntil(() -> ids(activity).equals(idsOf(byPrice)));
        assertEquals("价格↓", text(activity, R.id.tv_price));
    }

    @Test
    public void searchFiltersGoods() throws Exception {
        ShopActivity activity = open("1");
        String keyword = Db.str(goods("1").get(0), "goodsName");
        click(activity.findViewById(R.id.tv_search));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        firstEditText(dialog.getWindow().getDecorView()).setText(keyword);
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        List<JsonObject> found = goods("1").stream()
                .filter(g -> Db.str(g, "goodsName").contains(keyword)).collect(Collectors.toList());
        waitUntil(() -> ids(activity).equals(idsOf(found)));
        assertEquals(keyword, text(activity, R.id.tv_search));
    }

    @Test
    public void goodsTapOpensItsDetail() throws Exception {
        ShopActivity activity = open("1");
        RecyclerView rv = activity.findViewById(R.id.rv_shop);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        click(rv.getChildAt(0));
        Intent detail = nextStarted(activity);
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(ids(activity).get(0), detail.getStringExtra("id"));
    }

    private static EditText firstEditText(View root) {
        if (root instanceof EditText) {
            return (EditText) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
