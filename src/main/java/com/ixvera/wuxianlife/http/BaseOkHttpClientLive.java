package com.ixvera.wuxianlife.http;

import com.ixvera.wuxianlife.api.NetUrlUtils;

/**
 * 直播服务的请求：同 BaseOkHttpClient，地址为直播服务地址，参数用 json() 以 JSON 发送
 */
public class BaseOkHttpClientLive {

    public static BaseOkHttpClient.Builder newBuilder() {
        return new BaseOkHttpClient.Builder(NetUrlUtils.sLiveUrl);
    }
}
