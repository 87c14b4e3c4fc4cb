/*
 * Shows shipping progress for one order. The goods image from the extras loads immediately, while
 * a GET with the order id returns JSON. Gson parses that JSON into a carrier name, a tracking
 * number and a list of steps. Each step becomes a plain TextView appended to llSteps, with its
 * description above its time. The loading dialog opened before the request is dismissed on all
 * three callback paths.
 */
package com.ixvera.wuxianlife.ui.mine.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvera.commoncore.utils.ImageUtils;
import com.ixvera.commoncore.utils.StyledDialogUtils;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.api.NetUrlUtils;
import com.ixvera.wuxianlife.base.BaseActivity;
import com.ixvera.wuxianlife.http.BaseCallBack;
import com.ixvera.wuxianlife.http.BaseOkHttpClient;

import java.io.IOException;

import butterknife.BindView;
import okhttp3.Call;

/**
 * 物流详情：订单 id 和商品图由上一页传入
 */
public class LogisticsDetailActivity extends BaseActivity {

    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.ll_steps)
    LinearLayout llSteps;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logistics_detail;
    }

    @Override
    protected void initData() {
        initTitle("物流详情");
        // The "img" extra is turned into a full URL by createPhotoUrl, and the default picture is
        // shown until it loads or if it fails.
        ImageUtils.getPic(NetUrlUtils.createPhotoUrl(getIntent().getStringExtra("img")), ivImg, mContext, R.mipmap.ic_default_pic);
        StyledDialogUtils.getInstance().loading(mContext);
        // The string concatenation turns a missing "id" extra into the text "null" instead of a
        // null parameter.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.ORDER_LOGISTICS)
                .addParam("id", "" + getIntent().getStringExtra("id"))
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String json, String msg) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        // The success payload is read as a JSON object with company, trackingNo
                        // and a steps array, where each entry has context and time.
                        JsonObject object = JsonParser.parseString(json).getAsJsonObject();
                        tvCompany.setText("物流公司：" + object.get("company").getAsString());
                        tvNumber.setText("运单编号：" + object.get("trackingNo").getAsString());
                        // Steps are appended in the order the server sends them, so that order is
                        // the order on screen.
                        for (JsonElement step : object.getAsJsonArray("steps")) {
                            TextView tvStep = new TextView(mContext);
                            // The padding values are in pixels: 16 above and 16 below each step.
                            tvStep.setPadding(0, 16, 0, 16);
                            tvStep.setText(step.getAsJsonObject().get("context").getAsString() + "\n" + step.getAsJsonObject().get("time").getAsString());
                            llSteps.addView(tvStep);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        toast(getString(R.string.toast_service_error));
                    }
                });
    }
}
