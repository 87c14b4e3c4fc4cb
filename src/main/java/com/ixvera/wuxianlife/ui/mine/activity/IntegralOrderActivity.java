/*
 * Builds one tab per order status and, on each tap, replaces the order container with a new
 * IntegralOrderFragment that carries that status's index. TITLES and INDEXES are parallel arrays,
 * so tab i shows status INDEXES[i]; for example, the fourth tab sends 5. Activity results are
 * passed to every attached fragment.
 */
package com.ixvera.wuxianlife.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.base.BaseActivity;
import com.ixvera.wuxianlife.ui.home.fragment.IntegralOrderFragment;

import butterknife.BindView;

/**
 * 积分订单：每个状态一页
 */
public class IntegralOrderActivity extends BaseActivity {

    /**
     * TITLES and INDEXES must keep the same length and order, because showTab indexes both with
     * the same tab number.
     */
    private static final String[] TITLES = {"全部", "待收货", "已完成", "退款/售后", "已取消", "待确认"};
    //IntegralOrderFragment 的 index
    private static final int[] INDEXES = {0, 1, 2, 5, 6, 9};

    @BindView(R.id.ll_tabs)
    LinearLayout llTabs;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_order;
    }

    @Override
    protected void initData() {
        initTitle("积分订单");
        for (int i = 0; i < TITLES.length; i++) {
            final int tab = i;
            // The view is inflated without attaching so it can be labelled before addView. llTabs
            // must end up holding only these tabs, in TITLES order, because showTab selects them
            // by child position.
            TextView tvTab = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_main_tab, llTabs, false);
            tvTab.setText(TITLES[i]);
            tvTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(tab);
                }
            });
            llTabs.addView(tvTab);
        }
        showTab(0);
    }

    private void showTab(int tab) {
        for (int i = 0; i < TITLES.length; i++) {
            // Exactly one tab is marked selected, and the others are cleared.
            llTabs.getChildAt(i).setSelected(i == tab);
        }
        IntegralOrderFragment fragment = new IntegralOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", INDEXES[tab]);
        fragment.setArguments(bundle);
        // commitNow attaches the new fragment at once. Each tap builds a new fragment instead of
        // reusing the previous one, which is replaced.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_orders, fragment).commitNow();
    }

    /**
     * 订单详情由列表行从本页打开，结果交给各页，请求码 101 时它们刷新
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment the manager currently holds receives the same request code, result code
        // and intent.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
