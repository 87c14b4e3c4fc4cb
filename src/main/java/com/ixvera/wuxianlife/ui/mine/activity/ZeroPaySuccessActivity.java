/*
 * Displays the order number and price passed in as the string extras "orderId" and "price". The
 * price is run through ArithUtils.saveSecond and prefixed with ¥.
 */
package com.ixvera.wuxianlife.ui.mine.activity;

import android.widget.TextView;

import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.base.BaseActivity;
import com.ixvera.wuxianlife.utils.ArithUtils;

import butterknife.BindView;

/**
 * 支付成功：订单号和金额
 */
public class ZeroPaySuccessActivity extends BaseActivity {

    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_price)
    TextView tvPrice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zero_pay_success;
    }

    @Override
    protected void initData() {
        initTitle("支付成功");
        // Both values are read once in initData, so the screen does not refresh them later.
        tvOrderNumber.setText("订单编号：" + getIntent().getStringExtra("orderId"));
        tvPrice.setText("¥" + ArithUtils.saveSecond(getIntent().getStringExtra("price")));
    }
}
