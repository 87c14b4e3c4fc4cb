/*
 * Checks how orders get paid and how a cart becomes an order. The first test creates an order
 * through the API, opens the payment screen with the order's fields and tries each pay method,
 * then checks that points orders and money orders are each paid only in their own currency. The
 * second settles a one-line cart through the order page, then checks the stored order total and
 * that the cart was emptied.
 */
package com.ixvera.wuxianlife.order.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.server.Db;
import com.ixvera.wuxianlife.ui.mine.activity.PlayMoenyActivity;
import com.ixvera.wuxianlife.ui.mine.activity.ShoppingCartActivity;
import com.ixvera.wuxianlife.ui.mine.activity.SubmitOrderActivity;
import com.ixvera.wuxianlife.ui.mine.activity.ZeroPaySuccessActivity;

import org.junit.Test;

public class PaymentTest extends CheckoutTestCase {

    @Test
    public void balancePaysWhileAlipayAndWechatLeaveTheOrderUnpaid() throws Exception {
        login();
        JsonObject data = call("api/order/create", "skuId", "901", "num", "1", "addressId", "1").getAsJsonObject("data");
        // The payment screen takes its extras straight from the create response: order number,
        // amount, balance flag and deadline.
        Intent intent = new Intent().putExtra("orderId", Db.str(data, "orderNo")).putExtra("orderMoney", Db.str(data, "payMoney"))
                .putExtra("isBalance", Db.str(data, "isBalance")).putExtra("endTime", Db.str(data, "endTime"));
        PlayMoenyActivity pay = launch(PlayMoenyActivity.class, intent);
        // An order created through the API has no points deduction: 100 + 8 freight = 108.
        assertEquals("¥108.00", text(pay, R.id.tv_price));
        assertTrue(text(pay, R.id.tv_time).startsWith("剩余支付时间"));
        // Neither channel completes here: each ends in the retry toast, and the order stays at
        // status 1.
        for (int way : new int[]{R.id.tv_alipay, R.id.tv_wechat}) {
            click(pay.findViewById(way));
            assertEquals("支付未完成，请重新支付", toast());
        }
        assertEquals("1", Db.str(last("orders"), "orderStatus"));

        user("1").addProperty("balance", 100);
        click(pay.findViewById(R.id.tv_balance));
        // A balance of 100 is short of 108; with 500 the payment goes through and 500 - 108 = 392
        // remains.
        waitUntil(() -> "余额不足".equals(toast()));
        user("1").addProperty("balance", 500);
        click(pay.findViewById(R.id.tv_balance));
        assertEquals("108.00", started(pay, ZeroPaySuccessActivity.class).getStringExtra("price"));
        assertEquals("2", Db.str(last("orders"), "orderStatus"));
        assertEquals(392, (int) Db.num(user("1"), "balance"));

        // A points order is paid in points, also when it comes to the balance (the order page sends it there).
        double integral = Db.num(user("1"), "integral");
        String points = Db.str(call("api/order/integral/create", "skuId", "902", "num", "1", "addressId", "1").getAsJsonObject("data"), "orderNo");
        // The balance endpoint takes the points order and charges its 300 points, leaving the
        // money balance at 392.
        assertEquals("支付成功", call("api/order/pay/balance", "orderNo", points).get("msg").getAsString());
        assertEquals(392, (int) Db.num(user("1"), "balance"));
        assertEquals(integral - 300, Db.num(user("1"), "integral"), 0.001);
        String money = Db.str(call("api/order/create", "skuId", "901", "num", "1", "addressId", "1").getAsJsonObject("data"), "orderNo");
        // The reverse is refused: a money order cannot be paid with points.
        assertEquals("该订单不是积分订单", call("api/order/pay/integral", "orderNo", money).get("msg").getAsString());
    }

    @Test
    public void cartSettlesItsLinesAndEmptiesTheCart() throws Exception {
        login();
        // The cart is cleared so the single line below is all that the settle button sends.
        backend.db.table("carts").clear();
        row("carts", "{id:'901', userId:'1', skuId:'901', num:2}");
        ShoppingCartActivity cart = launch(ShoppingCartActivity.class);
        RecyclerView lines = cart.findViewById(R.id.rlv_cart);
        waitUntil(() -> count(lines) == 1);
        assertEquals("x2", text(row(lines, 0), R.id.tv_num));
        click(cart.findViewById(R.id.tv_settle));
        SubmitOrderActivity order = launch(SubmitOrderActivity.class, started(cart, SubmitOrderActivity.class));
        waitUntil(() -> !text(order, R.id.tv_real_price).isEmpty());
        // 200 - 20 (2000 points) + 8 freight
        assertEquals("¥188.00", text(order, R.id.tv_real_price));
        click(order.findViewById(R.id.llyt_submit));
        started(order, PlayMoenyActivity.class);
        // The stored order total matches the page's 188, and the settled lines leave user 1's cart
        // empty.
        assertEquals(188, (int) Db.num(last("orders"), "payMoney"));
        assertTrue(backend.db.where("carts", "userId", "1").isEmpty());
    }
}
