/*
 * Walks the goods detail page's purchase paths against the in-process test backend: picking a spec
 * and quantity, exchanging a points-mall goods through to payment, joining or starting a team,
 * signing in from a signed-out page, and the shop and report links. Each test signs in (except the
 * signed-out one) and opens the page through the GoodsTestCase helpers. It then asserts on the
 * views shown, on the Intent extras handed to the next activity, or on rows written to backend.db.
 * Where a test goes on into the next screen, it launches that activity itself from the captured
 * Intent.
 */
package com.ixvera.wuxianlife.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.pop.GoodsSpecPopup;
import com.ixvera.wuxianlife.pop.GroupMemberPopup;
import com.ixvera.wuxianlife.pop.StartGroupPopup;
import com.ixvera.wuxianlife.server.Db;
import com.ixvera.wuxianlife.ui.LoginActivity;
import com.ixvera.wuxianlife.ui.MainActivity;
import com.ixvera.wuxianlife.ui.home.activity.GoodsDetailActivity;
import com.ixvera.wuxianlife.ui.home.activity.ShopActivity;
import com.ixvera.wuxianlife.ui.mine.activity.IntegralGoodsActivity;
import com.ixvera.wuxianlife.ui.mine.activity.IntegralOrderActivity;
import com.ixvera.wuxianlife.ui.mine.activity.PayIntegralActivity;
import com.ixvera.wuxianlife.ui.mine.activity.ReportActivity;
import com.ixvera.wuxianlife.ui.mine.activity.SubmitOrderActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class GoodsBuyTest extends GoodsTestCase {

    @Test
    public void buyPicksSpecAndNumberWithinStockThenOpensSubmitOrder() throws Exception {
        login();
        GoodsDetailActivity activity = open("1", false);
        click(activity.findViewById(R.id.tv_buy));
        View spec = popup(GoodsSpecPopup.class);
        // Before a spec is chosen the stock line shows the goods-wide 50. Choosing "黑色 L" switches
        // both price and stock to that spec's values, 79.00 and 2.
        assertEquals("库存50件", text(spec, R.id.tv_stock));
        click(findByText(spec, "黑色 L"));
        assertEquals("¥79.00", text(spec, R.id.tv_price));
        assertEquals("库存2件", text(spec, R.id.tv_stock));
        // Minus at quantity 1 leaves it at 1, so the count cannot drop below one.
        click(spec.findViewById(R.id.tv_minus));
        assertEquals("1", text(spec, R.id.tv_num));
        // From 1, the first add reaches 2, which equals the spec's stock. The second add is
        // refused with the "库存不足" toast, so the number stays 2.
        click(spec.findViewById(R.id.tv_add));
        click(spec.findViewById(R.id.tv_add));
        assertEquals("2", text(spec, R.id.tv_num));
        assertEquals("库存不足", toast());
        click(spec.findViewById(R.id.tv_confirm));
        assertFalse(latestPopup().isShowing());
        // These extras are what SubmitOrderActivity receives for a plain single purchase: quantity
        // 2, the chosen spec's id "2", orderType "0" and isTeam 0.
        Intent order = started(activity, SubmitOrderActivity.class);
        assertEquals("1", order.getStringExtra("type"));
        assertEquals(2, order.getIntExtra("number", 0));
        assertEquals("2", order.getStringExtra("specId"));
        assertEquals("0", order.getStringExtra("orderType"));
        assertEquals(0, order.getIntExtra("isTeam", 0));
    }

    @Test
    public void pointsMallGoodsAreExchangedAndPaidInPoints() throws Exception {
        login();
        // Gives user 1 10000 points so the 3000-point exchange can be paid; the balance check
        // below expects 10000 − 3000 = 7000.
        backend.db.find("users", "1").addProperty("integral", 10000);
        MainActivity main = launch(MainActivity.class);
        click(main.findViewById(R.id.tv_integral_goods));
        IntegralGoodsActivity mall = launch(IntegralGoodsActivity.class, started(main, IntegralGoodsActivity.class));
        RecyclerView list = mall.findViewById(R.id.rlv_order);
        // The mall list fills from a backend request after launch, so the test waits for both
        // points goods before reading rows.
        waitUntil(() -> count(list) == 2);
        assertEquals("厨房纸巾6卷（积分兑换）", text(row(list, 0), R.id.tv_name));
        assertEquals("3000.00积分", text(row(list, 0), R.id.tv_price));
        assertEquals("5000.00积分", text(row(list, 1), R.id.tv_price));
        click(row(list, 0));
        Intent goods = started(mall, GoodsDetailActivity.class);
        assertTrue(goods.getBooleanExtra("isIntegral", false));

        // Reopens the detail page with isIntegral true, as the mall passed it, so the page shows
        // the points price and the "立即兑换" label instead of money values.
        GoodsDetailActivity points = open(goods.getStringExtra("id"), true);
        assertEquals("3000.00积分", text(points, R.id.tv_price));
        assertEquals("立即兑换", text(points, R.id.tv_buy));
        click(points.findViewById(R.id.tv_buy));
        View spec = popup(GoodsSpecPopup.class);
        // The spec popup drops the decimals that the page shows: "3000积分" here against "3000.00积分"
        // on the page.
        assertEquals("3000积分", text(spec, R.id.tv_price));
        click(spec.findViewById(R.id.tv_confirm));
        SubmitOrderActivity order = launch(SubmitOrderActivity.class, started(points, SubmitOrderActivity.class));
        // Submitting waits until the confirm-order page has its price back from the backend.
        waitUntil(() -> !text(order, R.id.tv_real_price).isEmpty());
        click(order.findViewById(R.id.llyt_submit));
        PayIntegralActivity pay = launch(PayIntegralActivity.class, started(order, PayIntegralActivity.class));
        click(pay.findViewById(R.id.tv_submit));
        waitUntil(pay::isFinishing);
        // The payment page finishing is taken as the points payment having gone through; the
        // user's stored balance must then be exactly 7000.
        assertEquals(7000, (int) Db.num(backend.db.find("users", "1"), "integral"));

        RecyclerView orders = launch(IntegralOrderActivity.class).findViewById(R.id.rlv_order);
        waitUntil(() -> count(orders) > 0);
        // Row 0 of the points order list must be the order just paid, matched by the orderNo extra
        // that the payment page was started with.
        assertEquals("订单编号：" + pay.getIntent().getStringExtra("orderNo"), text(row(orders, 0), R.id.tv_order_no));
    }

    @Test
    public void joiningATeamGoesThroughMoreTeamsTeamDetailAndSpec() throws Exception {
        login();
        GoodsDetailActivity activity = open("3", false);
        click(activity.findViewById(R.id.llyt_group_more));
        // The "more teams" popup lists goods 3's two open teams; row 1 is the one user 1 has
        // already joined.
        ViewGroup teams = popup(GroupMemberPopup.class).findViewById(R.id.rv_list);
        assertEquals(2, teams.getChildCount());
        // User 1 is already in team 2: only a toast.
        click(teams.getChildAt(1).findViewById(R.id.tv_join));
        assertEquals("您已参团，请耐心等待开团", toast());
        // Tapping team 0's row itself, not its join button, opens that team's detail popup.
        click(teams.getChildAt(0));

        View team = popup(StartGroupPopup.class);
        assertEquals("团长：新用户", text(team, R.id.tv_name));
        // A 3-person team with one member (its leader) needs 3 − 1 = 2 more.
        assertEquals("还差2人拼成", text(team, R.id.tv_need));
        click(team.findViewById(R.id.tv_submit));
        View spec = popup(GoodsSpecPopup.class);
        assertEquals("¥49.00", text(spec, R.id.tv_price));
        click(spec.findViewById(R.id.tv_confirm));
        Intent order = started(activity, SubmitOrderActivity.class);
        // Joining an existing team passes isTeam 1 together with that team's id "1" and the
        // default spec "4".
        assertEquals(1, order.getIntExtra("isTeam", 0));
        assertEquals("1", order.getStringExtra("teamId"));
        assertEquals("4", order.getStringExtra("specId"));

        // Starting a new team: team price, isTeam without a team id.
        click(activity.findViewById(R.id.tv_group_buy));
        // Confirms with the spec popup's default choice, at the team price.
        click(popup(GoodsSpecPopup.class).findViewById(R.id.tv_confirm));
        order = started(activity, SubmitOrderActivity.class);
        assertEquals(1, order.getIntExtra("isTeam", 0));
        assertNull(order.getStringExtra("teamId"));
    }

    @Test
    public void signedOutTapsOpenSignIn() {
        GoodsDetailActivity activity = open("1", false);
        // Every one of the four entries (buy, shop, report, coupons) must start LoginActivity
        // while signed out. The return value of started is not used; only the start is looked for.
        for (int id : new int[]{R.id.tv_buy, R.id.tv_business, R.id.iv_report, R.id.llyt_discount}) {
            click(activity.findViewById(id));
            started(activity, LoginActivity.class);
        }
    }

    @Test
    public void shopOpensShopAndReportPostsThenCloses() throws Exception {
        login();
        GoodsDetailActivity activity = open("1", false);
        click(activity.findViewById(R.id.tv_business));
        // Goods 1 belongs to shop "1", which is the id the shop page receives.
        assertEquals("1", started(activity, ShopActivity.class).getStringExtra("id"));
        click(activity.findViewById(R.id.iv_report));
        Intent intent = started(activity, ReportActivity.class);
        // A goods report carries type 1, the goods' shop id and the goods id as contentId, here
        // all "1".
        assertEquals(1, intent.getIntExtra("type", 0));
        assertEquals("1", intent.getStringExtra("shopId"));
        assertEquals("1", intent.getStringExtra("contentId"));

        ReportActivity report = launch(ReportActivity.class, intent);
        // Submitting with no reason chosen only toasts and posts nothing.
        click(report.findViewById(R.id.tv_submit));
        assertEquals("请选择举报原因", toast());
        click(report.findViewById(R.id.tv_select));
        // Picks the first entry of the reason dialog, which fills edt_reason with "虚假宣传".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("虚假宣传", text(report, R.id.edt_reason));
        ((EditText) report.findViewById(R.id.edt_content)).setText("图片与实物不符");
        click(report.findViewById(R.id.tv_submit));
        waitUntil(report::isFinishing);
        assertEquals("举报成功，我们会尽快处理", toast());
        // get(0) expects this report to be the first row of the reports table; userId "1" is the
        // signed-in user.
        JsonObject row = backend.db.table("reports").get(0);
        assertEquals("虚假宣传", Db.str(row, "reason"));
        assertEquals("图片与实物不符", Db.str(row, "content"));
        assertEquals("1", Db.str(row, "userId"));
    }
}
