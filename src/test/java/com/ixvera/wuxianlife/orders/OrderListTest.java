/*
 * Tests the order list screen, whose tabs each show an IntegralOrderFragment page. page finds that
 * fragment's view among the screen's fragments, and tab taps a tab title and returns the page then
 * shown. The tests check paging in the all-orders tab, the refund tab's link to refund details,
 * and that coming back from a changed order reloads the tab.
 */
package com.ixvera.wuxianlife.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.wuxianlife.AppTestCase;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.ui.home.fragment.IntegralOrderFragment;
import com.ixvera.wuxianlife.ui.mine.activity.IntegralOrderActivity;
import com.ixvera.wuxianlife.ui.mine.activity.OrderDetailActivity;
import com.ixvera.wuxianlife.ui.mine.activity.RefundDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class OrderListTest extends AppTestCase {

    /** The tab page now shown (the screen also holds the image loader's headless fragment). */
    private static View page(IntegralOrderActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Only the tab page is an IntegralOrderFragment; null comes back if no such fragment
            // is attached.
            if (fragment instanceof IntegralOrderFragment) {
                return fragment.getView();
            }
        }
        return null;
    }

    private static View tab(IntegralOrderActivity activity, String title) {
        click(findByText(activity.findViewById(R.id.ll_tabs), title));
        return page(activity);
    }

    @Test
    public void tabsPageAndListRefunds() throws Exception {
        login();
        for (int i = 0; i < 12; i++) {
            // Twelve copies of order 4 bring the all-orders tab to 19 rows, more than one page.
            backend.db.insert("orders", backend.db.find("orders", "4").deepCopy());
        }
        IntegralOrderActivity activity = launch(IntegralOrderActivity.class);
        View all = page(activity);
        RecyclerView orders = all.findViewById(R.id.rlv_order);
        // The first page shows 10 rows; loading more appends the other 9, for 19.
        waitUntil(() -> count(orders) == 10);
        ((SmartRefreshLayout) all.findViewById(R.id.refresh_layout)).autoLoadMore();
        waitUntil(() -> count(orders) == 19);

        RecyclerView refunds = tab(activity, "退款/售后").findViewById(R.id.rlv_order);
        waitUntil(() -> count(refunds) == 1);
        click(row(refunds, 0));
        // A refund row opens the refund detail for refund record 1.
        assertEquals("1", started(activity, RefundDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void returningFromAChangedOrderReloadsAndEmptyPageShowsNoData() throws Exception {
        login();
        IntegralOrderActivity activity = launch(IntegralOrderActivity.class);
        View toConfirm = tab(activity, "待确认");
        RecyclerView list = toConfirm.findViewById(R.id.rlv_order);
        waitUntil(() -> count(list) == 1);
        click(row(list, 0));
        // The detail is started for result so the list can reload when it returns.
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(OrderDetailActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals("5", opened.intent.getStringExtra("id"));
        assertTrue(opened.intent.getBooleanExtra("isIntegral", false));

        // Order 5 leaves the to-confirm status before the result comes back, so the reload finds
        // nothing and the tab shows its no-data view.
        backend.db.find("orders", "5").addProperty("orderStatus", "2");
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK, null);
        waitUntil(() -> toConfirm.findViewById(R.id.llyt_no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, count(list));
    }
}
