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
import com.tencent.mm.opensdk.openapi.IWXAPI;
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

    //微信开放平台的应用id
    private static final String WX_APP_ID = "wuxianlife";

    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_alipay)
    TextView tvAlipay;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.tv_pay_state)
    TextView tvPayState;

    private String mOrderId;
    private String mOrderMoney;
    //支付方式（1.余额 2.支付宝 3.微信）
    private int mPayWay = 2;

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
        tvPrice.setText("¥" + ArithUtils.saveSecond(mOrderMoney));

        long left = DateUtils.getTime(DateUtils.YmdHmsToDate(getIntent().getStringExtra("endTime"))) - System.currentTimeMillis();
        if (left > 0) {
            TimerUtil.millisInFuture = left;
            new TimerUtil(tvTime, "剩余支付时间").halfHourTimers();
        } else {
            tvTime.setText("订单已超时");
        }

        //可用余额时默认余额支付
        if ("1".equals(getIntent().getStringExtra("isBalance"))) {
            selectWay(1);
        } else {
            tvBalance.setVisibility(View.GONE);
            selectWay(2);
        }
    }

    @OnClick({R.id.tv_balance, R.id.tv_alipay, R.id.tv_wechat, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_balance:
                selectWay(1);
                break;
            case R.id.tv_alipay:
                selectWay(2);
                break;
            case R.id.tv_wechat:
                selectWay(3);
                break;
            case R.id.tv_pay:
                pay();
                break;
            default:
        }
    }

    private void selectWay(int way) {
        mPayWay = way;
        TextView[] ways = {tvBalance, tvAlipay, tvWechat};
        for (int i = 0; i < ways.length; i++) {
            ways[i].setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, way == i + 1 ? R.mipmap.ic_agree_selected : R.mipmap.ic_agree_no_select, 0);
        }
    }

    private void pay() {
        if (mPayWay == 1) {
            payBalance();
        } else if (mPayWay == 2) {
            Map<String, String> result = new PayTask(mContext).payV2("out_trade_no=" + mOrderId + "&total_amount=" + mOrderMoney, true);
            if ("9000".equals(result.get("resultStatus"))) {
                paySuccess();
            } else {
                payUnfinished();
            }
        } else {
            IWXAPI api = WXAPIFactory.createWXAPI(mContext, WX_APP_ID);
            PayReq req = new PayReq();
            req.appId = WX_APP_ID;
            req.prepayId = mOrderId;
            //发起成功后由微信回调结果
            if (!api.sendReq(req)) {
                payUnfinished();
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

    private void payUnfinished() {
        tvPayState.setText("支付未完成，请重新支付");
        tvPayState.setVisibility(View.VISIBLE);
        toast("支付未完成");
    }

    private void paySuccess() {
        toast("支付成功");
        Bundle bundle = new Bundle();
        bundle.putString("orderId", mOrderId);
        bundle.putString("price", mOrderMoney);
        MyApplication.openActivity(mContext, ZeroPaySuccessActivity.class, bundle);
        finish();
    }
}
