/*
 * Shows a web page whose title and content come from the intent extras "title", "url" and
 * "isHtmlText".
 */
package com.ixvera.wuxianlife.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.base.BaseActivity;

import butterknife.BindView;

/**
 * 网页：url 为网址，isHtmlText 为 true 时 url 是要显示的 HTML 文本
 */
public class NormalWebViewActivity extends BaseActivity {

    @BindView(R.id.wv_view)
    WebView wvView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_normal_web_view;
    }

    @Override
    protected void initData() {
        initTitle(getIntent().getStringExtra("title"));
        String url = getIntent().getStringExtra("url");
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        wvView.setWebViewClient(new WebViewClient());
        if (getIntent().getBooleanExtra("isHtmlText", false)) {
            // With a null base URL the string is rendered as an HTML document, and relative links
            // have no site to resolve against.
            wvView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
        } else {
            wvView.loadUrl(url);
        }
    }
}
