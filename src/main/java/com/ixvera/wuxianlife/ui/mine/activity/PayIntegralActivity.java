/*
 * Confirms a points payment. It shows the order number and points amount from the extras, and on
 * submit it posts the order number to the points-pay endpoint. Success shows the server message
 * and closes the screen. Errors and network failures show a toast and keep the screen open, so
 * submit can be pressed again.
 */
package com.ixvera.wuxianlife.ui.mine.activity;

import android.widget.TextView;

import com.ixvera.commoncore.utils.StyledDialogUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.api.NetUrlUtils;
import com.ixvera.wuxianlife.base.BaseActivity;
import com.ixvera.wuxianlife.http.BaseCallBack;
import com.ixvera.wuxianlife.http.BaseOkHttpClient;

import java.io.IOException;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.Call;

/**
 * 积分支付：用积分兑换积分商品订单
 */
public class PayIntegralActivity extends BaseActivity {

    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;

    /**
     * Taken from the "orderNo" extra. The string concatenation in the request turns a missing
     * value into the text "null".
     */
    private String mOrderNo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_integral;
    }

    @Override
    protected void initData() {
        initTitle("积分支付");
        mOrderNo = getIntent().getStringExtra("orderNo");
        tvOrderNumber.setText("订单编号：" + mOrderNo);
        // The points amount is shown exactly as passed in, with only the points suffix added.
        tvIntegral.setText(getIntent().getStringExtra("integral") + "积分");
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        // The loading dialog opened here is dismissed on all three callback paths.
        StyledDialogUtils.getInstance().loading(mContext);
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.ORDER_PAY_INTEGRAL)
                .addParam("orderNo", mOrderNo + "")
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        toast(msg);
                        // The screen finishes without setting a result.
                        finish();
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
}
