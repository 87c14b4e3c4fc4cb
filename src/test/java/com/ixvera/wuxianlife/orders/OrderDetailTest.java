/*
 * Exercises the order detail screen for orders in different statuses, and the rules the backend
 * keeps on order changes. open logs in and waits for the order number to show, tap presses a
 * bottom-bar button by its label, and status reads the stored orderStatus back. Each test acts on
 * the screen and then checks the backend row. The final test calls the order endpoints directly to
 * check which changes an order's status and owner allow, and that a goods line can be refunded or
 * evaluated only once.
 */
package com.ixvera.wuxianlife.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixvera.wuxianlife.AppTestCase;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.api.NetUrlUtils;
import com.ixvera.wuxianlife.pop.CancelOrderPopup;
import com.ixvera.wuxianlife.server.Db;
import com.ixvera.wuxianlife.ui.mine.activity.ApplyRefundActivity;
import com.ixvera.wuxianlife.ui.mine.activity.LogisticsDetailActivity;
import com.ixvera.wuxianlife.ui.mine.activity.OrderDetailActivity;
import com.ixvera.wuxianlife.ui.mine.activity.PlayMoenyActivity;
import com.ixvera.wuxianlife.ui.mine.activity.PublicEvaluateActivity;
import com.ixvera.wuxianlife.ui.mine.activity.SubmitOrderActivity;
import com.ixvera.wuxianlife.ui.mine.bean.DetailGoodsBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

public class OrderDetailTest extends AppTestCase {

    private OrderDetailActivity open(String id) throws Exception {
        login();
        // isIntegral true is passed on every open, matching the extra the order list sends.
        OrderDetailActivity activity = launch(OrderDetailActivity.class, new Intent().putExtra("id", id).putExtra("isIntegral", true));
        // The order number fills in only after the detail has loaded, so tests act on a complete
        // screen.
        waitUntil(() -> text(activity, R.id.tv_order_number).length() > 0);
        return activity;
    }

    /**
     * Taps the bottom-bar button with this label (its id, tv_pay, is also the 评价 button of every goods row).
     */
    private static void tap(Activity activity, String label) {
        // Searching the decor view by text reaches the bottom-bar button without depending on the
        // shared id.
        click(findByText(activity.getWindow().getDecorView(), label));
    }

    private String status(String id) {
        return Db.str(backend.db.find("orders", id), "orderStatus");
    }

    @Test
    public void unpaidOrderPaysOrIsCancelledWithAReason() throws Exception {
        OrderDetailActivity activity = open("1");
        // An unpaid order's goods row hides its refund button.
        assertEquals(View.GONE, row(activity.findViewById(R.id.rlv_detail), 0).findViewById(R.id.tv_refund).getVisibility());
        tap(activity, "去付款");
        Intent pay = started(activity, PlayMoenyActivity.class);
        assertEquals("JF20240501001", pay.getStringExtra("orderId"));
        assertEquals("3000.0", pay.getStringExtra("orderMoney"));
        // The payment deadline passed on is the order's waitPayTime.
        assertEquals(Db.str(backend.db.find("orders", "1"), "waitPayTime"), pay.getStringExtra("endTime"));

        tap(activity, "取消订单");
        PopupWindow reasons = latestPopup();
        assertTrue(reasons instanceof CancelOrderPopup);
        // The cancel reasons load after the popup opens, so the test waits for the reason to
        // appear before tapping it.
        waitUntil(() -> findByText(reasons.getContentView(), "卖家缺货") != null);
        click(findByText(reasons.getContentView(), "卖家缺货"));
        waitUntil(activity::isFinishing);
        // Cancelling sets status 0, stores the chosen reason as its code, here 3, and closes the
        // screen.
        assertEquals("0", status("1"));
        assertEquals("3", Db.str(backend.db.find("orders", "1"), "cancelReason"));
    }

    @Test
    public void cancelledOrderIsBoughtAgainOrDeleted() throws Exception {
        OrderDetailActivity activity = open("4");
        // Buying again creates a cart row with the order's SKU and quantity, and opens the order
        // page in cart mode (type 2) with that row's id.
        tap(activity, "重新购买");
        Intent submit = started(activity, SubmitOrderActivity.class);
        assertEquals("2", submit.getStringExtra("type"));
        JsonObject cart = backend.db.find("carts", submit.getStringExtra("carId"));
        assertEquals("7", Db.str(cart, "skuId"));
        assertEquals("2", Db.str(cart, "num"));

        tap(activity, "删除订单");
        // Confirming in the delete popup removes the order and returns RESULT_OK so the caller can
        // reload.
        click(latestPopup().getContentView().findViewById(R.id.tv_submit));
        waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertNull(backend.db.find("orders", "4"));
    }

    @Test
    public void orderToReceiveShowsLogisticsCopiesItsNumberAndIsReceived() throws Exception {
        OrderDetailActivity activity = open("2");
        tap(activity, "查看物流");
        LogisticsDetailActivity tracking = launch(LogisticsDetailActivity.class, started(activity, LogisticsDetailActivity.class));
        // The tracking screen adds one view per logistics step, three for this order.
        waitUntil(() -> ((ViewGroup) tracking.findViewById(R.id.ll_steps)).getChildCount() == 3);
        assertEquals("运单编号：SF1402387561023", text(tracking, R.id.tv_number));

        click(activity.findViewById(R.id.tv_copy_code));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("JF20240502002", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", toast());
        ((TextView) activity.findViewById(R.id.tv_order_number)).setText("");
        // With the shown number blanked, copying toasts instead.
        click(activity.findViewById(R.id.tv_copy_code));
        assertEquals("订单编号为空", toast());

        tap(activity, "确认收货");
        click(latestPopup().getContentView().findViewById(R.id.tv_submit));
        waitUntil(activity::isFinishing);
        // Confirming receipt moves the order to status 4 and sets lastRefundTime, the deadline
        // that decides whether refunds are offered.
        assertEquals("4", status("2"));
        assertNotNull(Db.str(backend.db.find("orders", "2"), "lastRefundTime"));
    }

    @Test
    public void teamOrderShowsItsMembersAndNoRefundPastItsWindow() throws Exception {
        // A refund deadline a minute in the past means the refund window has closed.
        backend.db.find("orders", "6").addProperty("lastRefundTime", Db.minutesFromNow(-1));
        OrderDetailActivity activity = open("6");
        assertEquals("待发货  拼团中", text(activity, R.id.tv_statue));
        RecyclerView team = activity.findViewById(R.id.rlv_team);
        // The team list has three slots; the third has no member and shows the empty placeholder
        // image.
        assertEquals(3, count(team));
        ImageView empty = row(team, 2).findViewById(R.id.iv_head);
        assertEquals(R.mipmap.ic_team_empty, shadowOf(empty.getDrawable()).getCreatedFromResId());
        // Past lastRefundTime the refund button stays hidden, even though the order is still
        // waiting to be shipped.
        assertEquals(View.GONE, row(activity.findViewById(R.id.rlv_detail), 0).findViewById(R.id.tv_refund).getVisibility());
    }

    @Test
    public void orderToConfirmIsConfirmed() throws Exception {
        // An order without its shop still opens, with no shop name.
        backend.db.find("orders", "5").remove("shopDetailsVO");
        OrderDetailActivity activity = open("5");
        assertEquals("", text(activity, R.id.tv_shop_name));
        tap(activity, "确认订单");
        waitUntil(activity::isFinishing);
        // Confirming moves order 5 to status 2 and closes the screen.
        assertEquals("2", status("5"));
    }

    @Test
    public void orderToEvaluateIsEvaluatedReloadsAndOffersARefund() throws Exception {
        OrderDetailActivity activity = open("3");
        // On this order the left bar button reads as delete rather than cancel.
        assertEquals("删除订单", text(activity, R.id.tv_cancel));
        RecyclerView lines = activity.findViewById(R.id.rlv_detail);
        // tv_pay on a goods row is its evaluate button, which starts the evaluation screen for
        // result with that line's id.
        click(row(lines, 0).findViewById(R.id.tv_pay));
        ShadowActivity.IntentForResult evaluate = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("301", evaluate.intent.getStringExtra("id"));

        PublicEvaluateActivity publish = launch(PublicEvaluateActivity.class, evaluate.intent);
        ((EditText) publish.findViewById(R.id.edt_content)).setText("跑鞋很轻");
        click(publish.findViewById(R.id.tv_submit));
        waitUntil(publish::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());
        List<JsonObject> evaluations = backend.db.table("evaluations");
        JsonObject evaluation = evaluations.get(evaluations.size() - 1);
        // The evaluation records the line's goods id, 2, together with the entered text.
        assertEquals("2", Db.str(evaluation, "goodsId"));
        assertEquals("跑鞋很轻", Db.str(evaluation, "content"));

        shadowOf(activity).receiveResult(evaluate.intent, Activity.RESULT_OK, null);
        waitUntil(() -> row(lines, 0).findViewById(R.id.tv_pay).getVisibility() == View.GONE);
        assertEquals("4", status("3"));

        click(row(lines, 1).findViewById(R.id.tv_refund));
        ShadowActivity.IntentForResult refund = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ApplyRefundActivity.class.getName(), refund.intent.getComponent().getClassName());
        // The refund screen is started for result with request code 101 and receives the whole
        // line bean.
        assertEquals(101, refund.requestCode);
        assertEquals("302", ((DetailGoodsBean) refund.intent.getSerializableExtra("bean")).getId());
    }

    private static String msg(String path, String... params) throws Exception {
        return call(path, params).get("msg").getAsString();
    }

    @Test
    public void ordersChangeOnlyFromTheirStatusForTheirOwnerAndLinesRefundOnce() throws Exception {
        login("13900000000");
        // Another user asking for order 1 is told it does not exist.
        assertEquals("订单不存在", msg(NetUrlUtils.ORDER_DETAIL, "id", "1"));
        login();
        assertEquals("订单当前状态不能取消", msg(NetUrlUtils.ORDER_CANCEL_NO_PAY, "id", "2", "code", "1"));
        assertEquals("订单当前状态不能删除", msg(NetUrlUtils.ORDER_DELETE, "id", "2"));
        assertEquals("订单当前状态不能评价", msg(NetUrlUtils.ORDER_EVALUATE, "id", "201", "star", "5", "content", "好"));
        String[] refund = {"id", "201", "shippingStatus", "1", "refundRealMoney", "7900", "refundReason", "3"};
        assertEquals("提交成功", msg(NetUrlUtils.ORDER_APPLY_REFOUND, refund));
        assertEquals("该商品已申请退款", msg(NetUrlUtils.ORDER_APPLY_REFOUND, refund));
        // the order is done once every line is evaluated
        assertEquals("评价成功", msg(NetUrlUtils.ORDER_EVALUATE, "id", "301", "star", "4", "content", "好"));
        assertEquals("该商品已评价", msg(NetUrlUtils.ORDER_EVALUATE, "id", "301", "star", "4", "content", "好"));
        assertEquals("4", status("3"));
        // Evaluating the last open line, 302, moves the order from 4 to 5.
        msg(NetUrlUtils.ORDER_EVALUATE, "id", "302", "star", "5", "content", "很好");
        assertEquals("5", status("3"));
    }
}
