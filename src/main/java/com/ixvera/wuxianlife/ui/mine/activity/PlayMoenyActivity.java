/*
 * Cashier screen for a money order. It shows the order id and amount from the extras, counts down
 * to the order's endTime, and offers balance, Alipay and WeChat payment. Balance payment is a
 * server POST; Alipay runs PayTask and checks the returned status; WeChat only sends a request.
 * Balance and Alipay success both go through paySuccess. The balance option stays visible only
 * when the isBalance extra is "1".
 */
package com.ixvera.wuxianlife.ui.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ixvera.commoncore.utils.DateUtils;
import com.ixvera.commoncore.utils.StyledDialogUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.wuxianlife.MyApplication;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.api.NetUrlUtils;
import com.ixvera.wuxianlife.base.BaseActivity;
import com.ixvera.wuxianlife.http.BaseCallBack;
import com.ixvera.wuxianlife.http.BaseOkHttpClient;
import com.ixvera.wuxianlife.utils.ArithUtils;
import com.ixvera.wuxianlife.utils.TimerUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.Call;

/**
 * 收银台：余额、支付宝、微信支付订单
 */
public class PlayMoenyActivity extends BaseActivity {

    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_balance)
    TextView tvBalance;

    private String mOrderId;
    private String mOrderMoney;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_money;
    }

    @Override
    protected void initData() {
        initTitle("收银台");
        mOrderId = getIntent().getStringExtra("orderId");
        mOrderMoney = getIntent().getStringExtra("orderMoney");
        tvOrderNumber.setText("订单编号：" + mOrderId);
        // The amount extra is formatted by saveSecond and shown after a currency sign.
        tvPrice.setText("¥" + ArithUtils.saveSecond(mOrderMoney));

        // Remaining time in milliseconds, computed as endTime parsed as year-month-day
        // hour-minute-second minus now. For example, an endTime 30 minutes ahead gives about
        // 1,800,000. It is stored in TimerUtil's static field before the timer is built on the
        // next line.
        TimerUtil.millisInFuture = DateUtils.getTime(DateUtils.YmdHmsToDate(getIntent().getStringExtra("endTime"))) - System.currentTimeMillis();
        new TimerUtil(tvTime, "剩余支付时间").halfHourTimers();

        // Any other value, including a missing extra, hides the balance option.
        if (!"1".equals(getIntent().getStringExtra("isBalance"))) {
            tvBalance.setVisibility(View.GONE);
        }
    }

    //点支付方式即用它支付
    @OnClick({R.id.tv_balance, R.id.tv_alipay, R.id.tv_wechat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_balance:
                payBalance();
                break;
            case R.id.tv_alipay:
                // The order string is built from the id and amount. The second argument, true,
                // asks PayTask to show its own loading view.
                Map<String, String> result = new PayTask(mContext).payV2("out_trade_no=" + mOrderId + "&total_amount=" + mOrderMoney, true);
                // Only a resultStatus of "9000" leads to paySuccess; any other value shows a toast
                // and leaves the cashier open.
                if ("9000".equals(result.get("resultStatus"))) {
                    paySuccess();
                } else {
                    toast("支付未完成，请重新支付");
                }
                break;
            default:
                //发起成功后由微信回调结果
                if (!WXAPIFactory.createWXAPI(mContext, null).sendReq(new PayReq())) {
                    toast("支付未完成，请重新支付");
                }
        }
    }

    private void payBalance() {
        StyledDialogUtils.getInstance().loading(mContext);
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.ORDER_PAY_BALANCE)
                .addParam("orderNo", mOrderId + "")
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        paySuccess();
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

    /**
     * The success screen gets the same order id and amount. finish removes the cashier, so going
     * back does not return to it.
     */
    private void paySuccess() {
        toast("支付成功");
        Bundle bundle = new Bundle();
        bundle.putString("orderId", mOrderId);
        bundle.putString("price", mOrderMoney);
        MyApplication.openActivity(mContext, ZeroPaySuccessActivity.class, bundle);
        finish();
    }
}
