package com.ixvera.wuxianlife.ui.mine.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.ixvera.commoncore.utils.ImageUtils;
import com.ixvera.commoncore.utils.StringUtils;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.api.NetUrlUtils;
import com.ixvera.wuxianlife.base.BaseActivity;
import com.ixvera.wuxianlife.http.BaseCallBack;
import com.ixvera.wuxianlife.http.BaseOkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import butterknife.BindView;
import okhttp3.Call;

/*
商家入驻协议：传了 photo 时显示该图片，否则显示后台配置的协议
 */
public class ShopAgreementActivity extends BaseActivity {

    @BindView(R.id.wv_agreement)
    WebView wvAgreement;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_agreement;
    }

    @Override
    protected void initData() {
        initTitle("商家入驻协议");
        String photo = getIntent().getStringExtra("photo");
        if (!StringUtils.isEmpty(photo)) {
            wvAgreement.setVisibility(View.GONE);
            ImageUtils.getPic(NetUrlUtils.createPhotoUrl(photo), ivPhoto, mContext, R.mipmap.ic_default_wide);
            return;
        }
        ivPhoto.setVisibility(View.GONE);
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.GET_RULE_INFO)
                .addParam("configName", "shopAgreement")
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        try {
                            // 协议是 URL 编码的 HTML
                            String html = URLDecoder.decode(new JSONObject(data).getString("shopAgreement"), "UTF-8");
                            wvAgreement.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                        } catch (JSONException | UnsupportedEncodingException e) {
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
