package com.ixvera.wuxianlife.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.wuxianlife.AppTestCase;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.ui.mine.activity.IntegralOrderActivity;
import com.ixvera.wuxianlife.ui.mine.activity.OrderDetailActivity;
import com.ixvera.wuxianlife.ui.mine.activity.RefundDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class OrderListTest extends AppTestCase {

    /** The view of the tab page now shown. */
    private static View shown(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                return fragment.getView();
            }
        }
        return null;
    }

    private static View tab(IntegralOrderActivity activity, String title) {
        click(findByText(activity.findViewById(R.id.ll_tabs), title));
        return shown(activity);
    }

    @Test
    public void tabsPageAndListRefunds() throws Exception {
        login();
        for (int i = 0; i < 12; i++) {
            backend.db.insert("orders", backend.db.find("orders", "4").deepCopy());
        }
        IntegralOrderActivity activity = launch(IntegralOrderActivity.class);
        RecyclerView all = shown(activity).findViewById(R.id.rlv_order);
        waitUntil(() -> all.getAdapter().getItemCount() == 10);
        ((SmartRefreshLayout) shown(activity).findViewById(R.id.refresh_layout)).autoLoadMore();
        waitUntil(() -> all.getAdapter().getItemCount() == 19);

        View refunds = tab(activity, "退款/售后");
        waitUntil(() -> findByText(refunds, "有机西兰花2kg") != null);
        click(((RecyclerView) refunds.findViewById(R.id.rlv_order)).getChildAt(0));
        Intent detail = nextStarted(activity);
        assertEquals(RefundDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("id"));
    }

    @Test
    public void returningFromAChangedOrderReloadsAndEmptyPageShowsNoData() throws Exception {
        login();
        IntegralOrderActivity activity = launch(IntegralOrderActivity.class);
        View toConfirm = tab(activity, "待确认");
        RecyclerView list = toConfirm.findViewById(R.id.rlv_order);
        waitUntil(() -> findByText(toConfirm, "待确认") != null);
        click(list.getChildAt(0));
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(OrderDetailActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals("5", opened.intent.getStringExtra("id"));
        assertTrue(opened.intent.getBooleanExtra("isIntegral", false));

        backend.db.find("orders", "5").addProperty("orderStatus", "2");
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK, null);
        waitUntil(() -> toConfirm.findViewById(R.id.llyt_no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
