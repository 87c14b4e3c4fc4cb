package com.ixvera.wuxianlife.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.base.BaseActivity;
import com.ixvera.wuxianlife.ui.home.fragment.IntegralOrderFragment;

import butterknife.BindView;

/**
 * 积分订单：每个状态一页，第一次点到时才建
 */
public class IntegralOrderActivity extends BaseActivity {

    private static final String[] TITLES = {"全部", "待收货", "已完成", "退款/售后", "已取消", "待确认"};
    //IntegralOrderFragment 的 index
    private static final int[] INDEXES = {0, 1, 2, 5, 6, 9};

    @BindView(R.id.ll_tabs)
    LinearLayout llTabs;

    private final Fragment[] mFragments = new Fragment[TITLES.length];

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_order;
    }

    @Override
    protected void initData() {
        initTitle("积分订单");
        for (int i = 0; i < TITLES.length; i++) {
            final int tab = i;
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
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mFragments[tab] == null) {
            mFragments[tab] = new IntegralOrderFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("index", INDEXES[tab]);
            mFragments[tab].setArguments(bundle);
            transaction.add(R.id.fl_orders, mFragments[tab]);
        }
        for (int i = 0; i < mFragments.length; i++) {
            if (mFragments[i] != null && i != tab) {
                transaction.hide(mFragments[i]);
            }
            llTabs.getChildAt(i).setSelected(i == tab);
        }
        transaction.show(mFragments[tab]).commitNow();
    }

    /**
     * 本页发起的请求结果也交给各页（页面自己发起的已由系统送到）
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode >> 16) == 0) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
