/*
 * Hosts three pages toggled by visibility: a home area with a row of category tabs over a fragment
 * container, a live fragment created on first use, and a "mine" menu of shortcuts. Home tabs start
 * with the built-in selected tab keyed by the empty string, and the server's top-level categories
 * are appended when the category request returns. Each category fragment is built on first view,
 * cached in mHomeFragments and afterwards only shown or hidden, so its state survives tab
 * switches. Shortcut entries other than login are gated on LoginCheckUtils.check(), which opens
 * the login screen when it returns true.
 */
package com.ixvera.wuxianlife.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ixvera.wuxianlife.MyApplication;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.api.NetUrlUtils;
import com.ixvera.wuxianlife.base.BaseActivity;
import com.ixvera.wuxianlife.http.BaseCallBack;
import com.ixvera.wuxianlife.http.BaseOkHttpClient;
import com.ixvera.wuxianlife.ui.home.fragment.HomeOtherFragment;
import com.ixvera.wuxianlife.ui.home.fragment.HomeSelectedFragment;
import com.ixvera.wuxianlife.ui.live.fragment.HomeLiveFragment;
import com.ixvera.wuxianlife.ui.mine.activity.AccountSecurityActivity;
import com.ixvera.wuxianlife.ui.mine.activity.AddressActivity;
import com.ixvera.wuxianlife.ui.mine.activity.IntegralGoodsActivity;
import com.ixvera.wuxianlife.ui.mine.activity.IntegralOrderActivity;
import com.ixvera.wuxianlife.ui.mine.activity.OpenShopActivity;
import com.ixvera.wuxianlife.ui.mine.activity.ShoppingCartActivity;
import com.ixvera.wuxianlife.utils.LoginCheckUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.Call;

/**
 * 首页：底部 首页 / 直播 / 我的。首页顶部为 精选 和各一级分类
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.ll_home)
    LinearLayout llHome;
    @BindView(R.id.ll_tabs)
    LinearLayout llTabs;
    @BindView(R.id.fl_live)
    FrameLayout flLive;
    @BindView(R.id.ll_mine)
    LinearLayout llMine;
    @BindView(R.id.tv_tab_home)
    TextView tvTabHome;
    @BindView(R.id.tv_tab_live)
    TextView tvTabLive;
    @BindView(R.id.tv_tab_mine)
    TextView tvTabMine;

    /**
     * 首页各页：分类 id → 页面（精选为 ""）
     */
    private final Map<String, Fragment> mHomeFragments = new HashMap<>();
    /**
     * Stays null until the first switch to page 1, then is kept for the activity's lifetime.
     */
    private HomeLiveFragment mLiveFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        // The selected tab has to exist before showCategory("") runs so that its view can be
        // marked selected; server categories are appended after it.
        addHomeTab("精选", "");
        showCategory("");
        getCategory();
    }

    /**
     * 其他页面带 mine=true 回到首页时显示 我的
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The extra defaults to false, so an intent without "mine" leaves the current page as it
        // is.
        if (intent.getBooleanExtra("mine", false)) {
            showPage(2);
        }
    }

    /**
     * 切到直播
     */
    public void showLive() {
        showPage(1);
    }

    /**
     * 切到首页的某个分类（"" 为精选）
     */
    public void showCategory(String categoryId) {
        // Makes the home page visible first, so callers such as the tab click listeners need not
        // switch pages themselves.
        showPage(0);
        Fragment fragment = mHomeFragments.get(categoryId);
        // On a cache miss the empty id builds the selected page, and any other id builds a
        // category page that receives the id through its "id" argument.
        if (fragment == null) {
            if ("".equals(categoryId)) {
                fragment = new HomeSelectedFragment();
            } else {
                fragment = new HomeOtherFragment();
                Bundle bundle = new Bundle();
                bundle.putString("id", categoryId);
                fragment.setArguments(bundle);
            }
            mHomeFragments.put(categoryId, fragment);
            // commitNow adds the fragment synchronously, so the show/hide transaction below finds
            // it already attached.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_home, fragment).commitNow();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hides every other cached fragment instead of replacing them, which keeps their views and
        // scroll positions.
        for (Fragment other : mHomeFragments.values()) {
            if (other != fragment) {
                transaction.hide(other);
            }
        }
        transaction.show(fragment).commitNow();
        for (int i = 0; i < llTabs.getChildCount(); i++) {
            View tab = llTabs.getChildAt(i);
            // Each tab carries its category id as its tag, so an id of "" marks the first tab as
            // selected and clears the rest.
            tab.setSelected(categoryId.equals(tab.getTag()));
        }
    }

    /**
     * 0 is home, 1 is live and 2 is mine; any other value hides all three pages and deselects
     * every bottom tab.
     */
    private void showPage(int page) {
        llHome.setVisibility(page == 0 ? View.VISIBLE : View.GONE);
        flLive.setVisibility(page == 1 ? View.VISIBLE : View.GONE);
        llMine.setVisibility(page == 2 ? View.VISIBLE : View.GONE);
        tvTabHome.setSelected(page == 0);
        tvTabLive.setSelected(page == 1);
        tvTabMine.setSelected(page == 2);
        // The live fragment is created only on the first switch to page 1; later calls find it
        // non-null and just toggle visibility.
        if (page == 1 && mLiveFragment == null) {
            mLiveFragment = new HomeLiveFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_live, mLiveFragment).commitNow();
        }
    }

    private void addHomeTab(String name, final String categoryId) {
        // Inflated with attachToRoot false so that layout params come from llTabs, and the view is
        // added explicitly at the end.
        TextView tab = (TextView) getLayoutInflater().inflate(R.layout.item_main_tab, llTabs, false);
        tab.setText(name);
        // showCategory compares this tag with the requested id to decide which tab is selected.
        tab.setTag(categoryId);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCategory(categoryId);
            }
        });
        llTabs.addView(tab);
    }

    /**
     * 一级分类做首页的页签
     */
    private void getCategory() {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.CATEGORY_LIST)
                .get().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                try {
                    // Expects a JSON array of objects that each have "name" and "id". A parse
                    // error stops at the failing element, and tabs added before it stay in place.
                    JSONArray array = new JSONArray(data);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject category = array.getJSONObject(i);
                        addHomeTab(category.getString("name"), category.getString("id"));
                    }
                } catch (JSONException e) {
                    toast(getString(R.string.toast_service_error));
                }
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast(getString(R.string.toast_service_error));
            }
        });
    }

    @OnClick({R.id.tv_tab_home, R.id.tv_tab_live, R.id.tv_tab_mine, R.id.tv_integral_order, R.id.tv_integral_goods, R.id.tv_cart,
            R.id.tv_address, R.id.tv_security, R.id.tv_open_shop, R.id.tv_login})
    void onViewClicked(View view) {
        // The first switch handles entries that need no login (the three bottom tabs and the login
        // button); every other id falls through to the login gate.
        switch (view.getId()) {
            case R.id.tv_tab_home:
                showPage(0);
                return;
            case R.id.tv_tab_live:
                showPage(1);
                return;
            case R.id.tv_tab_mine:
                showPage(2);
                return;
            case R.id.tv_login:
                LoginCheckUtils.showLogin(mContext);
                return;
            default:
        }
        // 其余入口需要登录
        if (LoginCheckUtils.check()) {
            LoginCheckUtils.showLogin(mContext);
            return;
        }
        // Only the shortcut ids reach this switch, and only after passing the login gate.
        switch (view.getId()) {
            case R.id.tv_integral_order:
                MyApplication.openActivity(mContext, IntegralOrderActivity.class);
                break;
            case R.id.tv_integral_goods:
                MyApplication.openActivity(mContext, IntegralGoodsActivity.class);
                break;
            case R.id.tv_cart:
                MyApplication.openActivity(mContext, ShoppingCartActivity.class);
                break;
            case R.id.tv_address:
                MyApplication.openActivity(mContext, AddressActivity.class);
                break;
            case R.id.tv_security:
                MyApplication.openActivity(mContext, AccountSecurityActivity.class);
                break;
            case R.id.tv_open_shop:
                MyApplication.openActivity(mContext, OpenShopActivity.class);
                break;
            default:
        }
    }
}
