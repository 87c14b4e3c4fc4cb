/*
 * Loads one product's detail by id, then installs ItemGoodsFragment with the parsed bean and
 * reveals the bottom buy bar, whose labels depend on whether the item is a points item or a
 * group-buy item. Both buy buttons first require login and then open GoodsSpecPopup, whose
 * callback forwards quantity, spec id and, for a group purchase, isTeam to SubmitOrderActivity. An
 * RxBus string subscription made in initData lets the fragment ask this activity to scroll to the
 * reviews, and onDestroy disposes it. A failed detail request closes the screen.
 */
package com.ixvera.wuxianlife.ui.home.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.RxBus;
import com.ixvera.commoncore.utils.StyledDialogUtils;
import com.ixvera.wuxianlife.MyApplication;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.api.NetUrlUtils;
import com.ixvera.wuxianlife.base.BaseActivity;
import com.ixvera.wuxianlife.http.BaseCallBack;
import com.ixvera.wuxianlife.http.BaseOkHttpClient;
import com.ixvera.wuxianlife.pop.GoodsSpecPopup;
import com.ixvera.wuxianlife.ui.home.bean.GoodsDetailBean;
import com.ixvera.wuxianlife.ui.home.fragment.ItemGoodsFragment;
import com.ixvera.wuxianlife.ui.mine.activity.SubmitOrderActivity;
import com.ixvera.wuxianlife.utils.LoginCheckUtils;

import java.io.IOException;

import butterknife.BindView;
import butterknife.OnClick;
import io.reactivex.disposables.Disposable;
import okhttp3.Call;

/**
 * 商品详情：加载详情后显示 ItemGoodsFragment，底部立即购买 / 单独购买、发起拼团
 */
public class GoodsDetailActivity extends BaseActivity {

    @BindView(R.id.llyt_bottom)
    LinearLayout llytBottom;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.tv_group_buy)
    TextView tvGroupBuy;

    //商品ID
    private String mId;
    //是否积分商品
    private boolean isIntegral;
    /**
     * Set from the detail response and read by the spec popup when a buy button is pressed.
     */
    private GoodsDetailBean mDetailBean;
    /**
     * Created in initData and disposed in onDestroy.
     */
    private Disposable mDisposable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    protected void initData() {
        initTitle("商品详情");
        mId = getIntent().getStringExtra("id");
        isIntegral = getIntent().getBooleanExtra("isIntegral", false);
        //点击“商品评价”时 ItemGoodsFragment 发出 "11"
        mDisposable = RxBus.getInstance().toObservable(String.class).subscribe(event -> {
            if ("11".equals(event)) {
                showEvaluate();
            }
        });
        getDetail();
    }

    private void getDetail() {
        StyledDialogUtils.getInstance().loading(mContext);
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.GOODS_DETAIL_DATA)
                .addParam("id", mId + "")
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        // The bean is kept here as well as passed to the fragment, because the
                        // spec popup needs it on click.
                        mDetailBean = JSONUtils.jsonString2Bean(data, GoodsDetailBean.class);
                        ItemGoodsFragment fragment = new ItemGoodsFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("id", mId);
                        bundle.putSerializable("bean", mDetailBean);
                        bundle.putBoolean("isIntegral", isIntegral);
                        fragment.setArguments(bundle);
                        // commitAllowingStateLoss lets the fragment be installed even when the
                        // response arrives after the activity has saved its state.
                        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commitAllowingStateLoss();

                        // The bottom bar stays hidden until the details have loaded.
                        llytBottom.setVisibility(View.VISIBLE);
                        // Points items always get the redeem label and no group button, even when
                        // isTeam is "1"; team items get the solo-buy label plus the group button.
                        if (isIntegral) {
                            tvBuy.setText("立即兑换");
                        } else if ("1".equals(mDetailBean.getIsTeam())) {
                            tvBuy.setText("单独购买");
                            tvGroupBuy.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        toast(msg);
                        finish();
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        toast(getString(R.string.toast_service_error));
                        finish();
                    }
                });
    }

    @OnClick({R.id.tv_buy, R.id.tv_group_buy})
    public void onViewClicked(View view) {
        // When check() returns true, the login screen opens and no popup is shown.
        if (LoginCheckUtils.check()) {
            LoginCheckUtils.showLogin(mContext);
            return;
        }
        GoodsSpecPopup specPopup = new GoodsSpecPopup(mContext, mDetailBean, new GoodsSpecPopup.OnSelectSpec() {
            @Override
            public void onCallback(int number, String specId, String type) {
                Bundle bundle = new Bundle();
                // Every purchase started here sends type "1" and orderType "0".
                bundle.putString("type", "1");
                bundle.putInt("number", number);
                bundle.putString("specId", specId);
                bundle.putString("orderType", "0");
                //发起拼团：不带 teamId，下单时开新团
                if ("1".equals(type)) {
                    bundle.putInt("isTeam", 1);
                }
                bundle.putBoolean("isIntegral", isIntegral);
                MyApplication.openActivity(mContext, SubmitOrderActivity.class, bundle);
            }
        }, isIntegral);
        // Only the group button flags the popup as a team purchase; the buy button leaves the
        // popup's own default.
        if (view.getId() == R.id.tv_group_buy) {
            specPopup.setmIsTeam("1");
        }
        specPopup.showAtLocation(tvBuy, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 把“商品评价”滚到页面顶部，评价列表随之进入视野
     */
    private void showEvaluate() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_content);
        if (fragment != null) {
            // Scrolls the fragment's root view by the evaluation header's top offset. getTop is
            // measured from the header's parent, so the header lands at the top when that parent
            // is the scrolled content.
            fragment.getView().scrollTo(0, fragment.getView().findViewById(R.id.tv_goods_evaluate).getTop());
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing before super stops bus events from reaching the destroyed activity.
        mDisposable.dispose();
        super.onDestroy();
    }
}
