package com.ixvera.wuxianlife.ui.mine.activity;

import android.webkit.WebView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.api.NetUrlUtils;
import com.ixvera.wuxianlife.base.BaseActivity;
import com.ixvera.wuxianlife.http.BaseCallBack;
import com.ixvera.wuxianlife.http.BaseOkHttpClient;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import butterknife.BindView;
import okhttp3.Call;

/*
商家入驻协议（后台配置，URL 编码的 HTML）
 */
public class ShopAgreementActivity extends BaseActivity {

    @BindView(R.id.wv_agreement)
    WebView wvAgreement;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_agreement;
    }

    @Override
    protected void initData() {
        initTitle("商家入驻协议");
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.GET_RULE_INFO)
                .addParam("configName", "shopAgreement")
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        try {
                            String html = URLDecoder.decode(JSONUtils.getNoteJson(data, "shopAgreement"), "UTF-8");
                            wvAgreement.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                        } catch (UnsupportedEncodingException e) {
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
}
