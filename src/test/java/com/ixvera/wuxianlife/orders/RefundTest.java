/*
 * Tests applying for a refund and viewing a refund record. apply opens the apply screen for an
 * order's first goods line, passing the whole order built from the stored row, and waits for the
 * loading dialog to close. pick chooses an item from the list dialog that a field opens, and
 * lastRefund reads the newest refund row. The tests cover loading the reasons, the required
 * fields, photos uploaded ahead of the request, and the refund detail's photos, address code popup
 * and chat.
 */
package com.ixvera.wuxianlife.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.wuxianlife.AppTestCase;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.pop.AddressCodePopup;
import com.ixvera.wuxianlife.server.Db;
import com.ixvera.wuxianlife.ui.message.activity.ChatActivity;
import com.ixvera.wuxianlife.ui.mine.activity.ApplyRefundActivity;
import com.ixvera.wuxianlife.ui.mine.activity.RefundDetailActivity;
import com.ixvera.wuxianlife.ui.mine.bean.OrderDetailBean;
import com.previewlibrary.GPreviewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class RefundTest extends AppTestCase {

    /** The refund screen for the order's first goods line, once its reasons have loaded. */
    private ApplyRefundActivity apply(String orderId) throws Exception {
        login();
        // The stored row is parsed into OrderDetailBean so both extras are the serializable beans
        // the screen reads.
        OrderDetailBean order = JSONUtils.jsonString2Bean(backend.db.find("orders", orderId).toString(), OrderDetailBean.class);
        ApplyRefundActivity activity = launch(ApplyRefundActivity.class, new Intent()
                .putExtra("bean", order.getOrderGoodsDetailsVOList().get(0)).putExtra("mDetailBean", order));
        // The reason list loads behind a progress dialog; once the dialog closes, loading has
        // finished or failed.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    private static void pick(Activity activity, int viewId, int item) {
        click(activity.findViewById(viewId));
        // The field opens a list AlertDialog, and item is the zero-based position clicked.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
    }

    private JsonObject lastRefund() {
        List<JsonObject> refunds = backend.db.table("refunds");
        return refunds.get(refunds.size() - 1);
    }

    @Test
    public void reasonsMustBeLoadedStateMustBePickedAndTheTipsShowTheWorkingDays() throws Exception {
        List<JsonObject> dicts = backend.db.table("dicts");
        List<JsonObject> saved = new ArrayList<>(dicts);
        // Emptying dicts while the screen starts makes its reason load come back empty; the rows
        // are restored right after so the next load can succeed.
        dicts.clear();
        ApplyRefundActivity activity = apply("2");
        dicts.addAll(saved);
        click(activity.findViewById(R.id.tv_reason));
        // With no reasons loaded, the tap toasts and loads them again, so the following pick finds
        // the list.
        assertEquals("数据异常，请稍后再试...", toast());
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        pick(activity, R.id.tv_reason, 1);
        assertEquals("商品与描述不符", text(activity, R.id.tv_reason));

        click(activity.findViewById(R.id.tv_submit));
        // The goods status must be picked before submitting; the reason is not checked.
        assertEquals("请选择货物状态", toast());
        pick(activity, R.id.tv_status, 2);
        click(activity.findViewById(R.id.tv_submit));
        // The table already holds one refund, so a second row means the request was stored.
        waitUntil(() -> backend.db.table("refunds").size() == 2);
        assertEquals("商品与描述不符", Db.str(lastRefund(), "refundReason"));

        waitUntil(() -> latestPopup() != null);
        PopupWindow tips = latestPopup();
        // After success a tips popup gives the three-working-day note, and its confirm button sets
        // RESULT_OK.
        assertEquals("提交申请成功,3个工作日后客服会与你联系", text(tips.getContentView(), R.id.tv_title));
        click(tips.getContentView().findViewById(R.id.tv_submit));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void withoutAReasonAndWithPhotosTheUploadGoesFirst() throws Exception {
        ApplyRefundActivity activity = apply("3");
        pick(activity, R.id.tv_status, 0);
        // The first photo cell starts picking images.
        click(row(activity.findViewById(R.id.rlv_photo), 0));
        pickImages(activity, 2);

        // No reason picked: the request goes out with an empty one, as the screen allows.
        click(activity.findViewById(R.id.tv_submit));
        waitUntil(() -> backend.db.table("refunds").size() == 2);
        assertEquals("", Db.str(lastRefund(), "refundReason"));
        // The voucher is the comma-joined list of uploaded paths, each under files/ and present in
        // the backend's files directory, so the upload finished before the refund request.
        String[] voucher = Db.str(lastRefund(), "refundVoucher").split(",");
        assertEquals(2, voucher.length);
        for (String path : voucher) {
            assertTrue(Files.exists(backend.files.resolve(path.substring("files/".length()))));
        }
        click(activity.findViewById(R.id.rl_back));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refundDetailShowsTheRecordPreviewsAVoucherOpensTheCodeAndTheChat() throws Exception {
        login();
        RefundDetailActivity activity = launch(RefundDetailActivity.class, new Intent().putExtra("id", "1"));
        waitUntil(() -> "退款申请中".equals(text(activity, R.id.tv_statue)));
        // An application still pending shows no countdown text.
        assertEquals("", text(activity, R.id.tv_down_time));

        RecyclerView photos = activity.findViewById(R.id.rv_photo);
        assertEquals(2, count(photos));
        click(row(photos, 1));
        // Tapping a photo opens the preview at that photo's index.
        assertEquals(1, started(activity, GPreviewActivity.class).getIntExtra("position", -1));

        click(activity.findViewById(R.id.rlyt_address));
        assertTrue(latestPopup() instanceof AddressCodePopup);

        click(activity.findViewById(R.id.llyt_bottom));
        // The bottom bar starts a chat with the shop's service account.
        ChatActivity chat = launch(ChatActivity.class, nextStarted(activity));
        assertEquals("田园鲜果小店", text(chat, R.id.center_title));
        assertEquals("客服账号：kf_shop2", text(chat, R.id.tv_account));
        ((EditText) chat.findViewById(R.id.edt_message)).setText("请问什么时候退款？");
        click(chat.findViewById(R.id.tv_send));
        // A sent message is added to the message list.
        assertNotNull(findByText(chat.findViewById(R.id.ll_message), "请问什么时候退款？"));
    }
}
