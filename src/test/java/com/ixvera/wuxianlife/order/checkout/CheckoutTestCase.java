/*
 * Shared base for the checkout tests: before each test it seeds one shop, a money goods with a
 * team price, a points goods and a shop coupon into the backend tables. It also offers small
 * helpers to add a row, read the newest row, a user or an address, and open the order page for an
 * immediate purchase once its totals have loaded.
 */
package com.ixvera.wuxianlife.order.checkout;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvera.wuxianlife.AppTestCase;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.ui.mine.activity.SubmitOrderActivity;
import com.ixvera.wuxianlife.ui.mine.bean.AddressBean;

import org.junit.Before;

import java.util.List;

/** Shop 901 (freight 8, free from 300) sells goods 901 (100, team of 2 at 60) and points goods 902 (300 points). */
abstract class CheckoutTestCase extends AppTestCase {

    /**
     * Runs before every test in the subclasses; the prices, freight and coupon here are the
     * figures their worked totals are computed from.
     */
    @Before
    public void seedGoods() {
        row("shops", "{id:'901', shopName:'测试小店', freight:8, freeFreight:300}");
        row("goods", "{id:'901', shopId:'901', goodsName:'测试水杯', isTeam:'1', teamSuNum:2, isIntegral:'0'}");
        row("skus", "{id:'901', goodsId:'901', skuName:'蓝色', price:100, teamPrice:60, stock:5}");
        row("goods", "{id:'902', shopId:'901', goodsName:'积分毛巾', isIntegral:'1'}");
        row("skus", "{id:'902', goodsId:'902', skuName:'白色', integral:300, stock:5}");
        row("coupons", "{id:'901', shopId:'901', couponName:'测试券', money:5, fullMoney:50}");
    }

    void row(String table, String json) {
        backend.db.table(table).add(JsonParser.parseString(json).getAsJsonObject());
    }

    /**
     * Rows are appended in insertion order, so the last element is the newest; on an empty table
     * get(-1) throws.
     */
    JsonObject last(String table) {
        List<JsonObject> rows = backend.db.table(table);
        return rows.get(rows.size() - 1);
    }

    JsonObject user(String id) {
        return backend.db.find("users", id);
    }

    /**
     * Converts the stored address row with Gson, so the row's field names must match
     * AddressBean's.
     */
    AddressBean address(String id) {
        return new Gson().fromJson(backend.db.find("addresses", id), AddressBean.class);
    }

    /** The order page for buying one of the SKU now, once its totals are shown. */
    static SubmitOrderActivity buyNow(String skuId, boolean integral, int isTeam, String teamId) {
        SubmitOrderActivity activity = launch(SubmitOrderActivity.class, new Intent().putExtra("type", "1")
                .putExtra("number", 1).putExtra("specId", skuId).putExtra("orderType", "0")
                .putExtra("isIntegral", integral).putExtra("isTeam", isTeam).putExtra("teamId", teamId));
        // The real price is filled in only after the backend has answered, so once it shows the
        // page's totals are ready to read.
        waitUntil(() -> !text(activity, R.id.tv_real_price).isEmpty());
        return activity;
    }

    static SubmitOrderActivity buyNow(String skuId) {
        return buyNow(skuId, false, 0, null);
    }
}
