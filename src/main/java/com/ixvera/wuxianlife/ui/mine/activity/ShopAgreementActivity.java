/*
 * Shows the shop-joining agreement in one of two ways, and initData picks the way once. When the
 * launching intent carries a "photo" extra, the web view is hidden and that picture is loaded into
 * the image view. Otherwise the agreement is fetched from the rule-info endpoint with configName
 * "shopAgreement", and its "shopAgreement" field is URL-decoded and rendered as HTML in the web
 * view. Request errors and failures are reported only by toast, so the web view stays blank.
 */
package com.ixvera.wuxianlife.ui.mine.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.ixvera.commoncore.utils.ImageUtils;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.StringUtils;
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
商家入驻协议（后台配置，URL 编码的 HTML）；传入 photo 时显示该图片
 */
public class ShopAgreementActivity extends BaseActivity {

    @BindView(R.id.wv_agreement)
    WebView wvAgreement;
    @BindView(R.id.iv_agreement)
    ImageView ivAgreement;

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
            ivAgreement.setVisibility(View.VISIBLE);
            // The photo path goes through NetUrlUtils.createPhotoUrl, with ic_default_wide as the
            // placeholder. The return below means no network request is made in this mode.
            ImageUtils.getPic(NetUrlUtils.createPhotoUrl(photo), ivAgreement, mContext, R.mipmap.ic_default_wide);
            return;
        }
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.GET_RULE_INFO)
                .addParam("configName", "shopAgreement")
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        // URLDecoder.decode with a named charset declares the checked
                        // UnsupportedEncodingException, so it must be caught. Here it is reported
                        // as the generic service error.
                        try {
                            // The field arrives percent-encoded, so it is decoded as UTF-8 before
                            // rendering. For example, "%3Cp%3EHi%3C%2Fp%3E" becomes "<p>Hi</p>".
                            String html = URLDecoder.decode(JSONUtils.getNoteJson(data, "shopAgreement"), "UTF-8");
                            // With a null base URL, relative links and images inside the HTML have
                            // no page address to resolve against.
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
