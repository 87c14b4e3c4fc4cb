/*
 * Drives the order confirmation page against the in-process backend. Each test logs in, opens the
 * page through buyNow, then toggles points, picks a coupon or address, or sets team options, and
 * checks both the repriced text and the rows the backend wrote. The first test follows one money
 * order to the payment screen. The second covers a zero total and a points-goods order paid in
 * points. The third starts a team order and joins it through the API until the team is full,
 * relying on the shop, goods, SKUs and coupon seeded by CheckoutTestCase.
 */
package com.ixvera.wuxianlife.order.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.server.Db;
import com.ixvera.wuxianlife.ui.NormalWebViewActivity;
import com.ixvera.wuxianlife.ui.mine.activity.AddressActivity;
import com.ixvera.wuxianlife.ui.mine.activity.PayIntegralActivity;
import com.ixvera.wuxianlife.ui.mine.activity.PlayMoenyActivity;
import com.ixvera.wuxianlife.ui.mine.activity.SubmitOrderActivity;
import com.ixvera.wuxianlife.ui.mine.activity.ZeroPaySuccessActivity;

import org.junit.Test;

public class BuyNowTest extends CheckoutTestCase {

    @Test
    public void totalsFollowPointsCouponAndAddressThenSubmitOpensPayment() throws Exception {
        login();
        // SKU 901 is bought as one unit with the default options: paid in money, not a team order.
        SubmitOrderActivity activity = buyNow("901");
        View shop = row(activity.findViewById(R.id.rlv_order), 0);
        assertEquals("测试小店", text(shop, R.id.tv_shop_name));
        assertEquals("¥100.00", text(shop, R.id.tv_price));
        assertEquals("张三(男)", text(activity, R.id.tv_name));
        // 100 - 20 (2000 points) + 8 freight (free from 300)
        assertEquals("¥88.00", text(activity, R.id.tv_real_price));
        // The ordinary member's 1% commission of 100
        assertEquals("赚钱¥1.0", text(activity, R.id.tv_return_money));
        // The switch turns the points deduction off, so the 20 comes back (100 + 8 = 108); the
        // second tap turns it on again before the coupon is chosen.
        click(activity.findViewById(R.id.st_open));
        assertEquals("¥108.00", text(activity, R.id.tv_real_price));
        click(activity.findViewById(R.id.st_open));

        click(activity.findViewById(R.id.tv_discount));
        // The first coupon in the popup is coupon 901, 5 off from 50, which the 100 order passes:
        // 88 - 5 = 83; the total is recomputed asynchronously, hence the wait.
        click(((ViewGroup) latestPopup().getContentView().findViewById(R.id.ll_list)).getChildAt(0));
        waitUntil(() -> "¥83.00".equals(text(activity, R.id.tv_real_price)));

        click(activity.findViewById(R.id.tv_rule));
        NormalWebViewActivity rules = launch(NormalWebViewActivity.class, started(activity, NormalWebViewActivity.class));
        WebView web = rules.findViewById(R.id.wv_view);
        // The rules page is loaded as HTML data rather than a URL, so the loaded data is checked
        // for the rate of 100 points per yuan behind the 20 deduction.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("100积分可抵扣1元"));

        // The other address reprices (the user now has 500 points).
        user("1").addProperty("integral", 500);
        // The picker is handed the current address id and marks that entry, the first row, as
        // selected.
        click(activity.findViewById(R.id.rlyt_address));
        Intent pick = started(activity, AddressActivity.class);
        assertEquals("1", pick.getStringExtra("addressId"));
        AddressActivity book = launch(AddressActivity.class, pick);
        RecyclerView list = book.findViewById(R.id.rlv_address);
        waitUntil(() -> count(list) == 2);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_select).getVisibility());
        click(row(list, 1));
        assertEquals(Activity.RESULT_OK, shadowOf(book).getResultCode());
        // Robolectric does not deliver the picker's result by itself, so it is fed back with
        // request code 101, which the order page handles by showing the new address and repricing.
        shadowOf(activity).callOnActivityResult(101, Activity.RESULT_OK, shadowOf(book).getResultIntent());
        assertEquals("李四(女)", text(activity, R.id.tv_name));
        // With 500 points only 5 is deducted: 100 - 5 coupon - 5 points + 8 freight = 98.
        waitUntil(() -> "¥98.00".equals(text(activity, R.id.tv_real_price)));

        // The discount detail lists the figures and submits from its own button.
        click(activity.findViewById(R.id.tv_discount_detail));
        View detail = latestPopup().getContentView();
        assertTrue(text(detail, R.id.tv_detail).endsWith("优惠券：-¥5.00\n积分抵扣：-¥5.00\n立减：-¥0.00\n实付金额：¥98.00\n赚钱：¥1.00"));
        // Submitting from the popup creates the order, so its row is read afterwards with last.
        click(detail.findViewById(R.id.tv_submit));
        Intent pay = started(activity, PlayMoenyActivity.class);
        JsonObject order = last("orders");
        assertEquals(Db.str(order, "orderNo"), pay.getStringExtra("orderId"));
        assertEquals("98.00", pay.getStringExtra("orderMoney"));
        assertEquals("2", Db.str(order.getAsJsonObject("address"), "id"));
        assertEquals("901", Db.str(order, "couponId"));
        // All 500 points went to the 5 deduction, and the one unit bought took stock from 5 to 4.
        assertEquals(0, (int) Db.num(user("1"), "integral"));
        assertEquals(4, (int) Db.num(backend.db.find("skus", "901"), "stock"));
    }

    @Test
    public void nothingDueIsPaidAtOnceAndPointsGoodsPayInPoints() throws Exception {
        login();
        // 20000 points cover the whole 100 at 100 points per yuan, and lowering free freight to 50
        // drops the 8, so nothing is due.
        user("1").addProperty("integral", 20000);
        backend.db.find("shops", "901").addProperty("freeFreight", 50);
        SubmitOrderActivity free = buyNow("901");
        assertEquals("¥0.00", text(free, R.id.tv_real_price));
        // A zero total skips the payment screen and goes straight to the success page, with the
        // order already at status 2.
        click(free.findViewById(R.id.llyt_submit));
        Intent paid = started(free, ZeroPaySuccessActivity.class);
        assertEquals(Db.str(last("orders"), "orderNo"), paid.getStringExtra("orderId"));
        assertEquals("订单编号：" + paid.getStringExtra("orderId"), text(launch(ZeroPaySuccessActivity.class, paid), R.id.tv_order_number));
        assertEquals("2", Db.str(last("orders"), "orderStatus"));
        // Only the 10000 points needed for the 100 were taken.
        assertEquals(10000, (int) Db.num(user("1"), "integral"));

        // true marks a points purchase, so the price and total show in points rather than yuan.
        SubmitOrderActivity points = buyNow("902", true, 0, null);
        assertEquals("300.00积分", text(points, R.id.tv_real_price));
        assertEquals("300.00积分", text(row(points.findViewById(R.id.rlv_order), 0), R.id.tv_price));
        click(points.findViewById(R.id.llyt_submit));
        Intent exchange = started(points, PayIntegralActivity.class);
        assertEquals("300.00", exchange.getStringExtra("integral"));
        assertEquals(Db.str(last("orders"), "orderNo"), exchange.getStringExtra("orderNo"));

        // The pay screen checks the points only when tapped: 100 points fail against 300, and the
        // same screen then succeeds with 1000, leaving 700.
        user("1").addProperty("integral", 100);
        PayIntegralActivity pay = launch(PayIntegralActivity.class, exchange);
        click(pay.findViewById(R.id.tv_submit));
        waitUntil(() -> "积分不足".equals(toast()));
        user("1").addProperty("integral", 1000);
        click(pay.findViewById(R.id.tv_submit));
        waitUntil(pay::isFinishing);
        assertEquals("2", Db.str(last("orders"), "orderStatus"));
        assertEquals(700, (int) Db.num(user("1"), "integral"));
    }

    @Test
    public void teamOrderCreatesTheTeamWhichOthersJoinUntilFull() throws Exception {
        login();
        // isTeam 1 with an empty team id starts a new team, charged at the team price.
        SubmitOrderActivity leader = buyNow("901", false, 1, "");
        // team price 60 - 20 + 8
        assertEquals("¥48.00", text(leader, R.id.tv_real_price));
        click(leader.findViewById(R.id.llyt_submit));
        started(leader, PlayMoenyActivity.class);
        // The new team row and the leader's order are tied by teamFundId, which later finds every
        // member order of the team.
        JsonObject team = last("teams");
        assertEquals("1", Db.str(team, "leaderId"));
        assertEquals(Db.str(team, "id"), Db.str(last("orders"), "teamFundId"));
        String teamId = Db.str(team, "id");

        // User 2 has no address yet: neither the discount detail nor the page submits.
        login("13900000000");
        // This phone logs in as user 2, who joins the leader's team.
        SubmitOrderActivity member = buyNow("901", false, 1, teamId);
        click(member.findViewById(R.id.tv_discount_detail));
        click(latestPopup().getContentView().findViewById(R.id.tv_submit));
        assertEquals("请选择收货地址", toast());
        click(member.findViewById(R.id.llyt_submit));
        assertEquals("请选择收货地址", toast());
        // Address 902 is put straight into the table for user 2 so the API calls below can use it.
        row("addresses", "{id:'902', userId:'2', reciverName:'王五'}");
        String[] join = {"skuId", "901", "num", "1", "teamId", teamId, "addressId", "902"};
        // Another user's address, or more than the stock, is refused.
        assertEquals("收货地址不存在", call("api/order/create", "skuId", "901", "num", "1", "addressId", "1").get("msg").getAsString());
        // Nine units exceed the SKU's stock, and the refusal names the goods.
        assertEquals("测试水杯库存不足", call("api/order/create", "skuId", "901", "num", "9", "addressId", "902").get("msg").getAsString());
        // The join fills the two-member team: its status turns 2 and each member order now lists
        // both members.
        assertEquals(200, call("api/team/order/create", join).get("code").getAsInt());
        assertEquals(2, (int) Db.num(team, "status"));
        for (JsonObject order : backend.db.where("orders", "teamFundId", teamId)) {
            assertEquals(2, (int) Db.num(order, "teamStatus"));
            assertEquals(2, order.getAsJsonArray("userInfoList").size());
        }
        // Repeating the same join is refused because the team is full.
        assertEquals("该团已结束或已满员", call("api/team/order/create", join).get("msg").getAsString());
        // Reopened for a third member, the team still refuses one of its own.
        team.addProperty("needNum", 3);
        team.addProperty("status", 1);
        assertEquals("您已在该团中", call("api/team/order/create", join).get("msg").getAsString());
    }
}
