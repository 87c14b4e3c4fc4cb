/*
 * Lists the cart and sends all of it to checkout. initData attaches a CartAdapter, shows the
 * loading dialog and requests CART_LIST. Each of the three callbacks dismisses that dialog first,
 * and only onSuccess fills the adapter with the parsed goods. The settle button then reads
 * whatever list the adapter holds at the moment it is pressed and opens SubmitOrderActivity with
 * those ids.
 */
package com.ixvera.wuxianlife.ui.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.StyledDialogUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.wuxianlife.MyApplication;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.api.NetUrlUtils;
import com.ixvera.wuxianlife.base.BaseActivity;
import com.ixvera.wuxianlife.http.BaseCallBack;
import com.ixvera.wuxianlife.http.BaseOkHttpClient;
import com.ixvera.wuxianlife.ui.mine.adapter.CartAdapter;
import com.ixvera.wuxianlife.ui.mine.bean.ConfirmOrderBean;
import com.ixvera.wuxianlife.widget.CustomRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.Call;

/**
 * 购物车：结算全部商品
 */
public class ShoppingCartActivity extends BaseActivity {

    @BindView(R.id.rlv_cart)
    CustomRecyclerView rlvCart;

    private CartAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopping_cart;
    }

    @Override
    protected void initData() {
        initTitle("购物车");
        rlvCart.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new CartAdapter(mContext);
        rlvCart.setAdapter(mAdapter);
        // The dialog is shown before enqueue, and every callback path below dismisses it. Any new
        // exit path added to the callback must dismiss it too, or the dialog stays on screen.
        StyledDialogUtils.getInstance().loading(mContext);
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.CART_LIST)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        // The payload is parsed as a list of ConfirmOrderBean.GoodsBean. The ids
                        // of these rows are what settlement later joins into carId.
                        mAdapter.refreshList(JSONUtils.jsonString2Beans(data, ConfirmOrderBean.GoodsBean.class));
                    }

                    @Override
                    public void onError(int code, String msg) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        ToastUtils.show(mContext, getString(R.string.toast_service_error));
                    }
                });
    }

    //结算
    @OnClick(R.id.tv_settle)
    public void onViewClicked() {
        // Collects each row's id in display order.
        List<String> ids = new ArrayList<>();
        for (ConfirmOrderBean.GoodsBean goods : mAdapter.getList()) {
            ids.add(goods.getId());
        }
        // With no rows there is nothing to order, so the user is told the cart is empty and no
        // screen opens.
        if (ids.isEmpty()) {
            toast("购物车是空的");
            return;
        }
        Bundle bundle = new Bundle();
        // type "2" and carId are the extras SubmitOrderActivity is opened with. The ids are
        // comma-joined, so rows 12 and 15 give "12,15".
        bundle.putString("type", "2");
        bundle.putString("carId", TextUtils.join(",", ids));
        MyApplication.openActivity(mContext, SubmitOrderActivity.class, bundle);
    }
}
