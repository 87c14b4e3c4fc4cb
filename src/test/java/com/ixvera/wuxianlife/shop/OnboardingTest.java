/*
 * Walks the shop-opening flow through the real screens against the test backend. The first test
 * fills OpenShopActivity's form with a seven-digit phone. It checks that the next tap is refused
 * with a toast and opens nothing. It then corrects the phone and checks that every field reaches
 * StoreActivity's intent extras. The second test starts from StoreActivity with such extras, then
 * goes through the agreement page, the logo check and the signature popup, and submits. It checks
 * that returning to the mine tab finishes the whole chain and that the backend stored the
 * application and a shop in state "0".
 */
package com.ixvera.wuxianlife.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.api.NetUrlUtils;
import com.ixvera.wuxianlife.server.Db;
import com.ixvera.wuxianlife.ui.MainActivity;
import com.ixvera.wuxianlife.ui.mine.activity.OpenShopActivity;
import com.ixvera.wuxianlife.ui.mine.activity.ShopAgreementActivity;
import com.ixvera.wuxianlife.ui.mine.activity.StoreActivity;
import com.ixvera.wuxianlife.ui.mine.activity.SubmitActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class OnboardingTest extends ShopTestCase {

    @Test
    public void openShopRefusesAMistakeThenOpensStore() throws Exception {
        // The account's number is also the valid phone the form is corrected to later.
        login("13900000000");
        OpenShopActivity open = launch(OpenShopActivity.class);
        type(open, R.id.edt_name, "张三");
        type(open, R.id.edt_card, "410105199001011234");
        // Seven digits: the phone is the only bad field, so the first tap on next must be refused
        // by the phone rule.
        type(open, R.id.edt_phone, "1390000");
        pickCity(open, R.id.tv_province);
        type(open, R.id.edt_address, "金水路1号");
        // Each pickImage waits for its upload, so the extras below can hold the uploaded paths
        // under files/.
        pickImage(open, R.id.iv_positive);
        pickImage(open, R.id.iv_side);
        type(open, R.id.edt_qc, "时令水果");
        // The category list may not be ready at launch, so the tap is retried until an AlertDialog
        // is showing; clickOnItem(0) then takes its first item.
        waitUntil(() -> {
            click(open.findViewById(R.id.tv_category));
            return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
        });
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);

        click(open.findViewById(R.id.tv_next));
        assertEquals("请输入正确的手机号", toast());
        // Besides the toast, the refused tap must start no activity.
        assertNull(nextStarted(open));

        type(open, R.id.edt_phone, "13900000000");
        click(open.findViewById(R.id.tv_next));
        Intent store = started(open, StoreActivity.class);
        // The test sets no entry type, so this is what the screen sends for the personal form.
        assertEquals("个人入驻", store.getStringExtra("type"));
        assertEquals("张三", store.getStringExtra("name"));
        assertEquals("13900000000", store.getStringExtra("phone"));
        // pickCity confirms index 0 of both wheels, and the first province and its first city are
        // both 北京市 in the backend data.
        assertEquals("北京市", store.getStringExtra("province"));
        assertEquals("北京市", store.getStringExtra("city"));
        assertEquals("时令水果", store.getStringExtra("shopQc"));
        assertTrue(store.getStringExtra("positive").startsWith("files/"));
        assertTrue(store.getStringExtra("side").startsWith("files/"));
        // The test expects the dialog's first item to be the table's first top-level category, the
        // one with parentId "0".
        JsonObject category = backend.db.where("categories", "parentId", "0").get(0);
        assertEquals(Db.str(category, "id"), store.getStringExtra("shopCategoryId"));
    }

    @Test
    public void storeSubmitsTheApplication() throws Exception {
        login("13900000000");
        // Kept open only so the end of the test can check that leaving the submit screen finishes
        // it as well.
        OpenShopActivity open = launch(OpenShopActivity.class);
        // These are the extras OpenShopActivity passes on, with category "1".
        StoreActivity store = launch(StoreActivity.class, new Intent().putExtra("type", "个人入驻")
                .putExtra("name", "张三").putExtra("phone", "13900000000").putExtra("shopCategoryId", "1"));
        type(store, R.id.edt_store_name, "张三的果园");
        click(store.findViewById(R.id.tv_agreement));
        // The agreement screen is launched from the intent the store screen started, and its
        // WebView fills through loadDataWithBaseURL, which waitUntil polls for.
        ShopAgreementActivity agreement = launch(ShopAgreementActivity.class, started(store, ShopAgreementActivity.class));
        WebView page = agreement.findViewById(R.id.wv_agreement);
        waitUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("商家入驻协议"));
        pickCity(store, R.id.tv_store_province);
        assertEquals("北京市", text(store, R.id.tv_store_province));
        type(store, R.id.edt_store_id, "金水路1号");
        click(store.findViewById(R.id.tv_store_submit));
        // With name, city and address filled, the logo is what the toast names as missing.
        assertEquals("请选择店铺LOGO", toast());
        pickImage(store, R.id.iv_store_logo);

        click(store.findViewById(R.id.tv_sign_up));
        PopupWindow popup = latestPopup();
        View content = popup.getContentView();
        click(content.findViewById(R.id.tv_submit));
        // Submitting an empty signature pad is refused and leaves the popup open.
        assertEquals("请先签名", toast());
        // The drawing pad is the first child of the fl_sign frame.
        View pad = ((ViewGroup) content.findViewById(R.id.fl_sign)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // A stroke from (10,10) to (80,40) over 100 ms: all three events share downTime now, and
        // only the event times grow.
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 80, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 80, 40, 0));
        click(content.findViewById(R.id.tv_submit));
        // A drawn signature closes the popup, and its upload runs behind a loading dialog that
        // waitLoading outlasts.
        assertFalse(popup.isShowing());
        waitLoading();

        // A direct API call with no logo is refused too, so the backend checks the logo and not
        // only the screen.
        assertEquals("请上传店铺LOGO", call(NetUrlUtils.MINE_APPLY_SHOP, "shopName", "张三的果园").get("msg").getAsString());
        click(store.findViewById(R.id.tv_store_submit));
        // This time the submit succeeds and starts SubmitActivity.
        SubmitActivity submitted = launch(SubmitActivity.class, started(store, SubmitActivity.class));
        click(submitted.findViewById(R.id.tv_back_mine));
        assertTrue(submitted.isFinishing());
        // Going back to the mine tab starts MainActivity with mine=true and finishes all three
        // screens of the flow.
        assertTrue(started(submitted, MainActivity.class).getBooleanExtra("mine", false));
        assertTrue(store.isFinishing());
        assertTrue(open.isFinishing());
        JsonObject application = backend.db.table("shopApplications").get(0);
        // User "2" is the logged-in account: its users row carries the new shopId used below.
        assertEquals("2", Db.str(application, "userId"));
        assertEquals("张三的果园", Db.str(application, "shopName"));
        // The personal entry type "个人入驻" is stored as applyType "1".
        assertEquals("1", Db.str(application, "applyType"));
        assertTrue(Db.str(application, "shopLogo").startsWith("files/"));
        assertTrue(Db.str(application, "autographUrl").startsWith("files/"));
        JsonObject shop = backend.db.find("shops", Db.str(backend.db.find("users", "2"), "shopId"));
        assertEquals("0", Db.str(shop, "shopState"));
    }
}
